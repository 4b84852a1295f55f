package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;

/** cocos2d stand-in for the image menu item. */
public class MenuItemImage extends MenuItem {
	private Sprite normal;

	public static MenuItemImage item(String normal, String selected) {
		return item(normal, selected, null, null);
	}

	public static MenuItemImage item(String normal, String selected, Object target, String selector) {
		MenuItemImage item = new MenuItemImage();
		item.normal = Sprite.sprite(normal);
		Sprite.sprite(selected); // loaded, never shown
		item.target = target;
		item.selector = selector;
		return item;
	}

	/**
	 * Always the normal sprite; cocos2d shows the selected image while pressed.
	 */
	@Override
	Sprite image() {
		return normal;
	}
}
