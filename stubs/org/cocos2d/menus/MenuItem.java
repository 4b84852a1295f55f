package org.cocos2d.menus;

import android.graphics.Bitmap;

import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Sprite;

/** cocos2d stand-in for the menu item: activating it calls its target's method by name. */
public abstract class MenuItem extends CocosNode {
	Object target;
	String selector;

	/** The image shown now, which sizes the item. */
	abstract Sprite image();

	/**
	 * No enabled check: the cocos2d item calls its target only while enabled, but this one always
	 * calls it.
	 */
	void activate() {
		if (target != null)
			call(target, selector, null);
	}

	/** Whether the image times the scale, around the position, holds the point. */
	boolean contains(float x, float y) {
		Bitmap image = image().texture();
		return Math.abs(x - this.x) * 2 <= image.getWidth() * scaleX && Math.abs(y - this.y) * 2 <= image.getHeight() * scaleY;
	}
}
