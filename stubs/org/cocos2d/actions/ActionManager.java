package org.cocos2d.actions;

/** cocos2d stand-in: it runs no actions. */
public class ActionManager {
	private static final ActionManager shared = new ActionManager();

	public static ActionManager sharedManager() {
		return shared;
	}

	/**
	 * Empty here, unlike cocos2d, whose manager stops and removes every running action.
	 */
	public void removeAllActions() {
	}
}
