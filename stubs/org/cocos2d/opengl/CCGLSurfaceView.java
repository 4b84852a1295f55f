package org.cocos2d.opengl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.cocos2d.nodes.Director;

/** cocos2d stand-in: hands touches to the Director. */
public class CCGLSurfaceView extends GLSurfaceView {
	public CCGLSurfaceView(Context context) {
		// No renderer is ever set, so nothing draws, unlike cocos2d, whose Director renders into
		// this view.
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Director.sharedDirector().touchesEvent(event);
		return true;
	}
}
