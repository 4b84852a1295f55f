package org.cocos2d.nodes;

import android.graphics.Bitmap;

/** cocos2d stand-in for the sprite. */
public class Sprite extends CocosNode {
	private final String path;

	private Sprite(String path) {
		this.path = path;
		texture();
	}

	public static Sprite sprite(String path) {
		return new Sprite(path);
	}

	public String getPath() {
		return path;
	}

	/** Loaded again after the TextureManager dropped it. */
	public Bitmap texture() {
		return TextureManager.sharedTextureManager().addImage(path);
	}
}
