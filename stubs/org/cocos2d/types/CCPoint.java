package org.cocos2d.types;

/** cocos2d stand-in. */
public class CCPoint {
	public float x, y;
}
