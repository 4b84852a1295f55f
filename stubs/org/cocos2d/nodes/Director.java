package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.layers.Layer;
import org.cocos2d.opengl.CCGLSurfaceView;

/** cocos2d stand-in: a frame loop and touches for the running scene. */
public class Director {
	private static final Director shared = new Director();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = this::mainLoop;
	private CCGLSurfaceView view;
	private Scene runningScene;
	private boolean paused;
	private long lastTime;

	public static Director sharedDirector() {
		return shared;
	}

	public void attachInView(CCGLSurfaceView view) {
		this.view = view;
	}

	public Activity getActivity() {
		return (Activity) view.getContext();
	}

	public float winHeight() {
		return view.getHeight();
	}

	public Scene getRunningScene() {
		return runningScene;
	}

	public void runWithScene(Scene scene) {
		replaceScene(scene);
		startAnimation();
	}

	/** The scene left gets onExit; the new one runs from the next frame. */
	public void replaceScene(Scene scene) {
		if (runningScene != null)
			runningScene.onExit();
		runningScene = scene;
	}

	public void pause() {
		paused = true;
		handler.removeCallbacks(frame);
	}

	public void resume() {
		paused = false;
		startAnimation();
	}

	/** To the touch-enabled layers, front to back, until one takes it. */
	public void touchesEvent(MotionEvent event) {
		ArrayList<CocosNode> nodes = new ArrayList<>();
		runningScene.frontToBack(nodes);
		for (CocosNode node : nodes) {
			if (node instanceof Layer && ((Layer) node).isTouchEnabled_) {
				Layer layer = (Layer) node;
				int action = event.getActionMasked();
				// Only down and up reach layers here; cocos2d also delivers moves and cancels.
				if (action == MotionEvent.ACTION_DOWN ? layer.ccTouchesBegan(event) : action == MotionEvent.ACTION_UP && layer.ccTouchesEnded(event))
					return;
			}
		}
	}

	private void startAnimation() {
		handler.removeCallbacks(frame);
		lastTime = SystemClock.uptimeMillis();
		if (!paused)
			handler.postDelayed(frame, 16);
	}

	private void mainLoop() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTime) / 1000.0f;
		lastTime = now;
		// Frames come from a main-thread Handler every 16 ms instead of a GL render loop, so
		// Robolectric's looper clock drives them.
		handler.postDelayed(frame, 16);
		Scene scene = runningScene;
		ArrayList<CocosNode> nodes = new ArrayList<>();
		scene.frontToBack(nodes);
		for (int i = 0; i < nodes.size() && runningScene == scene; i++)
			nodes.get(i).tick(dt);
	}
}
