package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.CocosNode;
import org.cocos2d.nodes.Director;

/** cocos2d stand-in for the menu: a touch activates the item under it. */
public class Menu extends Layer {
	public static Menu menu(MenuItem... items) {
		Menu menu = new Menu();
		menu.isTouchEnabled_ = true;
		for (MenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/**
	 * Activates the item as soon as the finger goes down and never shows its selected image; the
	 * cocos2d menu only highlights on touch down and activates when the touch ends over the item.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		for (CocosNode child : getChildren()) {
			MenuItem item = (MenuItem) child;
			if (item.contains(event.getX() - x, Director.sharedDirector().winHeight() - event.getY() - y)) {
				item.activate();
				return true;
			}
		}
		return false;
	}
}
