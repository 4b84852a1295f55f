package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CocosNode;

/** cocos2d stand-in: with isTouchEnabled_ a layer gets touches, returning true for one it takes. */
public class Layer extends CocosNode {
	public boolean isTouchEnabled_;

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
