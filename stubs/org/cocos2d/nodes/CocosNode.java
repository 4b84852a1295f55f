package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** cocos2d stand-in for the node. */
public class CocosNode {
	/**
	 * Nothing is drawn: position, scale, rotation and visibility are only stored to be read back,
	 * where cocos2d renders them.
	 */
	private final ArrayList<CocosNode> children = new ArrayList<>();
	/** Method name to {interval, time since its last call}. */
	private final HashMap<String, float[]> timers = new HashMap<>();
	private CocosNode parent;
	private int zOrder;
	protected float x, y, scaleX = 1, scaleY = 1, rotation;
	private boolean visible = true;

	public void addChild(CocosNode child) {
		addChild(child, 0);
	}

	/** Children are kept in drawing order: by z, then as added. A node has one parent. */
	public void addChild(CocosNode child, int z) {
		if (child.parent != null)
			throw new IllegalStateException("child already added");
		child.parent = this;
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
			i--;
		children.add(i, child);
	}

	public void removeChild(CocosNode child, boolean cleanup) {
		if (children.remove(child))
			child.parent = null;
		if (cleanup)
			child.timers.clear();
	}

	public List<CocosNode> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean getVisible() {
		return visible;
	}

	/** Calls the named method with the elapsed time every interval seconds. */
	public void schedule(String name, float interval) {
		timers.put(name, new float[] { interval, 0 });
	}

	public void unschedule(String name) {
		timers.remove(name);
	}

	/**
	 * Only passes the call on; timers stay set and just stop firing once the scene no longer runs,
	 * whereas cocos2d also stops the node's timers on exit.
	 */
	public void onExit() {
		for (CocosNode child : children)
			child.onExit();
	}

	void tick(float dt) {
		for (String name : new ArrayList<>(timers.keySet())) {
			float[] timer = timers.get(name);
			if (timer != null && (timer[1] += dt) >= timer[0]) {
				call(this, name, timer[1]);
				timer[1] = 0;
			}
		}
	}

	/** Front to back: later children first, each before its parent. */
	void frontToBack(List<CocosNode> out) {
		for (int i = children.size() - 1; i >= 0; i--)
			children.get(i).frontToBack(out);
		out.add(this);
	}

	/** Calls target's public method of that name, with dt unless it is null. */
	protected static void call(Object target, String name, Float dt) {
		try {
			if (dt == null)
				target.getClass().getMethod(name).invoke(target);
			else
				target.getClass().getMethod(name, float.class).invoke(target, dt);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(name, e);
		}
	}
}
