/*
 * A full-screen activity hosts the game. On create it starts two ad controllers, builds the OpenGL
 * surface and stores the screen size and scale factors in global, where the layers read them. On
 * start it attaches the shared director to that surface and runs a scene holding the loading
 * layer, but only the first time. Pause, resume and destroy each clear all running actions and
 * cached textures from the shared managers.
 */
package com.ZalvaZa;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.Leadbolt.AdController;
import com.apperhand.device.android.AndroidSDKProvider;

import org.cocos2d.actions.ActionManager;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.TextureManager;
import org.cocos2d.opengl.CCGLSurfaceView;

public class Pool extends Activity {
	private CCGLSurfaceView mGLSurfaceView;
	/**
	 * Set on the first onStart and kept afterwards, so a later start only reattaches the view and
	 * keeps the running scene.
	 */
	private Scene scene;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		AndroidSDKProvider.initSDK(this);
		AdController myController = new AdController(this.getApplicationContext(),"LEADBOLT_SECTION_ID_2");
		myController.loadNotification();
		
		AdController myController2 = new AdController(this.getApplicationContext(),"LEADBOLT_SECTION_ID_1");
		myController2.loadNotification();
	
		
		// Android requires window features to be requested before setContentView, so these calls
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);
		
		// Runs before onStart creates the loading layer, which copies these globals in its
		// constructor.
		getScaledCoordinate();
		
		System.gc();
	
		 
	}
	
	private void getScaledCoordinate()
	{
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		global.window_width = dm.widthPixels;
		global.window_height = dm.heightPixels;
		// Scale factors are relative to a 320 by 480 layout, so a 480 by 800 screen gives 1.5 and
		// about 1.667.
		global.scaled_width = global.window_width / 320.0f;
		global.scaled_height = global.window_height / 480.0f;

	}
	

	@Override
	public void onStart()
	{
		super.onStart();
		Director.sharedDirector().attachInView(mGLSurfaceView);
		
		System.gc();
	
		
		if(scene != null)
			return;
		scene = Scene.node();
		scene.addChild(new loading());
		Director.sharedDirector().runWithScene(scene);
	}
	@Override 
	public void onPause() {
		super.onPause();
		Director.sharedDirector().pause();
	
		System.gc();
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();

	}


	@Override 
	public void onResume() {
		super.onResume();
		Director.sharedDirector().resume();
	
		System.gc();
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();

	}
	
	@Override public void onDestroy() {
		System.gc();
		ActionManager.sharedManager().removeAllActions();
		TextureManager.sharedTextureManager().removeAllTextures();


		super.onDestroy();
	}
}
