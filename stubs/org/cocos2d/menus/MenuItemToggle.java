package org.cocos2d.menus;

import org.cocos2d.nodes.Sprite;

/** cocos2d stand-in for the toggle: it moves to its next item, wrapping round, then calls its target. */
public class MenuItemToggle extends MenuItem {
	private MenuItem[] items;
	private int selectedIndex;

	public static MenuItemToggle item(Object target, String selector, MenuItem... items) {
		MenuItemToggle toggle = new MenuItemToggle();
		toggle.target = target;
		toggle.selector = selector;
		toggle.items = items;
		// Every sub-item is kept as a child here, while the cocos2d toggle keeps only the selected
		// one attached and swaps it on each change.
		for (MenuItem item : items)
			toggle.addChild(item);
		return toggle;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int selectedIndex() {
		return selectedIndex;
	}

	@Override
	void activate() {
		selectedIndex = (selectedIndex + 1) % items.length;
		super.activate();
	}

	@Override
	Sprite image() {
		return items[selectedIndex].image();
	}
}
