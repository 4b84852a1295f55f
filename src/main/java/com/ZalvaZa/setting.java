/*
 * The options screen is built from background art, a save button and one menu toggle per option.
 * Each toggle starts on the value currently held in global. Tapping a toggle runs its named
 * handler, which either flips a boolean global or copies the toggle's new index into an int
 * global, so a change takes effect at once. Save only replaces the running scene with a new
 * GameScene and writes nothing to storage.
 */
package com.ZalvaZa;

import android.view.MotionEvent;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.menus.MenuItemToggle;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class setting extends Layer {
	
	public Sprite setting_background;
	public Sprite setting_1, setting_2;
	public Menu setting_menu;
	
	/**
	 * These five are fields because their handlers read selectedIndex back. The on/off toggles can
	 * stay local, since their handlers only invert the global.
	 */
	public MenuItemToggle item_ai_level;
	public MenuItemToggle item_cue_direction;
	public MenuItemToggle item_slider_direction;
	public MenuItemToggle item_ball_size;
	public MenuItemToggle item_table_view;
			
	 /**
	  * Static, so every setting instance writes over the same copy of the screen values.
	  */
	 public static float scaleX = 0.0f;
	 public static float scaleY = 0.0f;
	 
	 public static float windowW = 0.0f;
	 public static float windowH = 0.0f;

	 public setting()
	 {
		 // Enables touch input for this layer, which ccTouchesBegan then receives.
		 isTouchEnabled_ = true;
		
		 scaleX = global.scaled_width;
		 scaleY = global.scaled_height;
		 	
		 windowW = global.window_width;
		 windowH = global.window_height;
		 // Must run after the scale and window values are copied, because every sprite and item
		 // position below uses them.
		 init_scene();
	 }
	 
	public void init_scene()
	{
		setting_background = Sprite.sprite("gfx/setting.png");
		setting_background.setScaleX(scaleX);
		setting_background.setScaleY(scaleY);
			
		setting_background.setPosition(windowW/2.0f, windowH/2.0f);
		
		addChild(setting_background);
		
		setting_1 = Sprite.sprite("gfx/setting-1.png");
		setting_1.setScaleX(scaleX);
		setting_1.setScaleY(scaleY);
			
		setting_1.setPosition(windowW/2.0f, windowH*0.7f);
		addChild(setting_1);
		
		setting_2 = Sprite.sprite("gfx/setting-2.png");
		setting_2.setScaleX(scaleX);
		setting_2.setScaleY(scaleY);
			
		setting_2.setPosition(windowW/2.0f, windowH*0.25f);
		addChild(setting_2);
		
		MenuItem item_save = MenuItemImage.item("gfx/save.png", "gfx/save.png", this, "OnSave");
		item_save.setScaleX(scaleX);
		item_save.setScaleY(scaleY);
		// Positions use the 320 by 480 layout scaled to the screen, so on a 480 by 800 screen this
		// lands at 45 by about 758.
		item_save.setPosition(30.0f*scaleX, 455.0f*scaleY);

				
		MenuItem item_on = MenuItemImage.item("gfx/on.png", "gfx/on.png");
		MenuItem item_off = MenuItemImage.item("gfx/off.png", "gfx/off.png");
		
		// Item 0 is on and item 1 is off, which is why a true flag selects index 0 below.
		MenuItemToggle item_direction_line = MenuItemToggle.item(this, "OnDirectionLine", item_on, item_off);
		
		if(global.DIRECTION_LINE)
		{
			item_direction_line.setSelectedIndex(0);
		}
		else
		{
			item_direction_line.setSelectedIndex(1);
		}
		
		item_direction_line.setScaleX(scaleX);
		item_direction_line.setScaleY(scaleY);
		// This toggle is placed by window fractions, unlike the scaled fixed offsets below; on a
		// screen 480 pixels high, 0.84 gives about 403.
		item_direction_line.setPosition(windowW*0.8f, windowH*0.84f);
		
		MenuItemToggle item_ball_number = MenuItemToggle.item(this, "OnBallNumber", MenuItemImage.item("gfx/on.png", "gfx/on.png"), MenuItemImage.item("gfx/off.png", "gfx/off.png"));
		
		if(global.BALL_NUMBER)
		{
			item_ball_number.setSelectedIndex(0);
		}
		else
		{
			item_ball_number.setSelectedIndex(1);
		}
		
		item_ball_number.setScaleX(scaleX);
		item_ball_number.setScaleY(scaleY);
	
		item_ball_number.setPosition(windowW*0.8f, 360.0f*scaleY);
		
		MenuItemToggle item_flip_slider = MenuItemToggle.item(this, "OnFlipSlider", MenuItemImage.item("gfx/on.png", "gfx/on.png"), MenuItemImage.item("gfx/off.png", "gfx/off.png"));
		
		if(global.FLIP_SLIDER)
		{
			item_flip_slider.setSelectedIndex(0);
		}
		else
		{
			item_flip_slider.setSelectedIndex(1);
		}
		
		item_flip_slider.setScaleX(scaleX);
		item_flip_slider.setScaleY(scaleY);
	
		item_flip_slider.setPosition(windowW*0.8f, 316.0f*scaleY);
		
		MenuItemToggle item_sound = MenuItemToggle.item(this, "OnSound", MenuItemImage.item("gfx/on.png", "gfx/on.png"), MenuItemImage.item("gfx/off.png", "gfx/off.png"));
		if(global.SOUND)
		{
			item_sound.setSelectedIndex(0);
		}
		else
		{
			item_sound.setSelectedIndex(1);
		}
		
		item_sound.setScaleX(scaleX);
		item_sound.setScaleY(scaleY);
	
		item_sound.setPosition(windowW*0.8f, 273.0f*scaleY);
		
		MenuItem item_easy = MenuItemImage.item("gfx/easy.png", "gfx/easy.png");
		MenuItem item_normal = MenuItemImage.item("gfx/normal.png", "gfx/normal.png");
		MenuItem item_hard = MenuItemImage.item("gfx/hard.png", "gfx/hard.png");
		
		item_ai_level = MenuItemToggle.item(this, "OnAILevel", item_easy, item_normal, item_hard);
		// AI_LEVEL must lie in 0 to 2 to match the three items, and the default of 2 shows hard.
		item_ai_level.setSelectedIndex(global.AI_LEVEL);
		
		item_ai_level.setScaleX(scaleX);
		item_ai_level.setScaleY(scaleY);
	
		item_ai_level.setPosition(windowW*0.79f, 209.0f*scaleY);
		
		MenuItem item_from_tap = MenuItemImage.item("gfx/from_tap.png", "gfx/from_tap.png");
		MenuItem item_to_tap = MenuItemImage.item("gfx/to_tap.png", "gfx/to_tap.png");
		
		item_cue_direction = MenuItemToggle.item(this, "OnCueDirection", item_from_tap, item_to_tap);
		item_cue_direction.setSelectedIndex(global.CUE_DIRECTION);
		
		item_cue_direction.setScaleX(scaleX);
		item_cue_direction.setScaleY(scaleY);
	
		item_cue_direction.setPosition(windowW*0.79f, 165.0f*scaleY);
		
		MenuItem item_up = MenuItemImage.item("gfx/up.png", "gfx/up.png");
		MenuItem item_down = MenuItemImage.item("gfx/down.png", "gfx/down.png");
		
		item_slider_direction = MenuItemToggle.item(this, "OnSliderDirection", item_up, item_down);
		item_slider_direction.setSelectedIndex(global.SLIDER_DIRECTION);
		
		item_slider_direction.setScaleX(scaleX);
		item_slider_direction.setScaleY(scaleY);
	
		item_slider_direction.setPosition(windowW*0.79f, 121.0f*scaleY);
		
		MenuItem item_large = MenuItemImage.item("gfx/large.png", "gfx/large.png");
		MenuItem item_small = MenuItemImage.item("gfx/small.png", "gfx/small.png");
		
		item_ball_size = MenuItemToggle.item(this, "OnBallSize", item_large, item_small);
		item_ball_size.setSelectedIndex(global.BALL_SIZE);
		
		item_ball_size.setScaleX(scaleX);
		item_ball_size.setScaleY(scaleY);
	
		item_ball_size.setPosition(windowW*0.79f, 77.0f*scaleY);
		
		MenuItem item_red = MenuItemImage.item("gfx/red.png", "gfx/red.png");
		MenuItem item_green = MenuItemImage.item("gfx/green_.png", "gfx/green_.png");
		MenuItem item_blue = MenuItemImage.item("gfx/blue.png", "gfx/blue.png");
		MenuItem item_maroon = MenuItemImage.item("gfx/maroon.png", "gfx/maroon.png");
		MenuItem item_gray = MenuItemImage.item("gfx/gray.png", "gfx/gray.png");
		
		// Five colour items in this order, so TABLE_VIEW is an index from 0 to 4.
		item_table_view = MenuItemToggle.item(this, "OnTableView", item_red, 
				item_green, item_blue, item_maroon, item_gray);
		item_table_view.setSelectedIndex(global.TABLE_VIEW);
		
		item_table_view.setScaleX(scaleX);
		item_table_view.setScaleY(scaleY);
	
		item_table_view.setPosition(windowW*0.79f, 33.0f*scaleY);
		
		
		setting_menu = Menu.menu(item_save, item_direction_line, item_ball_number, item_flip_slider, item_sound, item_ai_level, item_cue_direction, item_slider_direction, item_ball_size, item_table_view);
		     	
		// The menu is placed at the origin so that each item's position is already in screen
		// pixels.
		setting_menu.setPosition(0.0f, 0.0f);
		// Z order 1 draws the menu above the three sprites, which were added without a z order.
		addChild(setting_menu,1);


	}
	public void OnDirectionLine()
	{
		// Inverting keeps the flag in step with the toggle only while the flag matched the item
		// shown when the screen was built.
		global.DIRECTION_LINE = !global.DIRECTION_LINE;
	}
	
	public void OnBallNumber()
	{
		global.BALL_NUMBER = !global.BALL_NUMBER;
	}
	
	public void OnFlipSlider()
	{
		global.FLIP_SLIDER = !global.FLIP_SLIDER;
	}
	
	public void OnSound()
	{
		global.SOUND = !global.SOUND;
	}
	
	public void OnAILevel()
	{
		// Copies the index the toggle has just moved to; a tap on hard wraps round to easy, so 2
		// becomes 0.
		global.AI_LEVEL = item_ai_level.selectedIndex();
	}
	
	public void OnCueDirection()
	{
		global.CUE_DIRECTION = item_cue_direction.selectedIndex();
	}
	
	public void OnSliderDirection()
	{
		global.SLIDER_DIRECTION = item_slider_direction.selectedIndex();
	}
	
	public void OnBallSize()
	{
		global.BALL_SIZE = item_ball_size.selectedIndex();
	}
	
	public void OnTableView()
	{
		global.TABLE_VIEW = item_table_view.selectedIndex();
	}
	
	public void OnSave()
	{
		// A new GameScene instance is created on each save, and the options take effect only
		// through the globals already written.
		Scene scene = Scene.node();
		scene.addChild(new GameScene(), 0);
		Director.sharedDirector().replaceScene(scene);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// Accepts every touch and does nothing with it; taps on items are handled by the menu.
		return true;
	}
	@Override
	public void onExit()
	{
		// Requests garbage collection as the layer leaves the scene, before the base onExit runs.
		System.gc();
		super.onExit();
	}
}
