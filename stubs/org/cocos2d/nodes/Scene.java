package org.cocos2d.nodes;

/** cocos2d stand-in for the scene. */
public class Scene extends CocosNode {
	public static Scene node() {
		return new Scene();
	}
}
