package org.cocos2d.nodes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/** cocos2d stand-in for the texture cache. */
public class TextureManager {
	private static final TextureManager shared = new TextureManager();
	private final HashMap<String, Bitmap> textures = new HashMap<>();

	public static TextureManager sharedTextureManager() {
		return shared;
	}

	public Bitmap addImage(String path) {
		if (!textures.containsKey(path)) {
			try (InputStream in = Director.sharedDirector().getActivity().getAssets().open(path)) {
				// Kept as decoded bitmaps; no GL texture is made, unlike the cocos2d texture
				// cache.
				textures.put(path, BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new IllegalArgumentException(path, e);
			}
		}
		return textures.get(path);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
