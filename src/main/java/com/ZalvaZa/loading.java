/*
 * A splash sprite is scaled to the screen and centred. One second later the running scene is
 * replaced with a new scene holding GameScene.
 */
package com.ZalvaZa;

import org.cocos2d.layers.Layer;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class loading extends Layer {
	Sprite loading_sprite;
		
	 public static float scaleX = 0.0f;
	 public static float scaleY = 0.0f;
	 
	 public static float windowW = 0.0f;
	 public static float windowH = 0.0f;

		 
		public loading()
		 {
			 // Copies the globals that Pool fills, so this layer must be built after Pool has
			 // measured the screen.
			 scaleX = global.scaled_width;
			 scaleY = global.scaled_height;
			 	
			 windowW = global.window_width;
			 windowH = global.window_height;
			 
			 loading_sprite = Sprite.sprite("gfx/default.png");
			 loading_sprite.setScaleX(scaleX);
			 loading_sprite.setScaleY(scaleY);
		
			 loading_sprite.setPosition(windowW/2.0f, windowH/2.0f);
			 addChild(loading_sprite);
			 
			 // Calls time_process by name after one second, and the first call unschedules it, so
			 // the scene switch happens only once.
			 schedule("time_process", 1.0f);
			 
		 }
		public void time_process(float dt)
		{
			removeChild(loading_sprite, true);
			unschedule("time_process");
			
			Scene scene = Scene.node();
			scene.addChild(new GameScene(), 0);
			Director.sharedDirector().replaceScene(scene);
		}
		
		
		@Override
		public void onExit()
		{
			// Requests garbage collection as the layer leaves the scene, before the base onExit
			// runs.
			System.gc();
			super.onExit();
		}


}
