/*
 * Runs one game of pool against the phone on a 320 by 480 design-unit table, scaled to the screen
 * by scaleX and scaleY. A shot moves through shot_state. A touch sets the aim, or on the slider
 * the power (POWER), and releasing arms it (STICK_ACTION). The scheduled ball_process then fires
 * the white (SHORT), steps move_balls each tick (BALL_MOVE) and, once every ball stands, calls
 * end_shot (BALL_END). end_shot settles groups, the turn and the end of the game, and on the
 * phone's turn schedules phone_process, which aims and arms a shot itself. Ball state lives in
 * parallel arrays indexed by ball number, and update_sprites copies it to the sprites every tick.
 */
package com.ZalvaZa;

import java.io.IOException;
import java.util.ArrayList;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import org.cocos2d.layers.Layer;
import org.cocos2d.menus.Menu;
import org.cocos2d.menus.MenuItem;
import org.cocos2d.menus.MenuItemImage;
import org.cocos2d.nodes.Director;
import org.cocos2d.nodes.Scene;
import org.cocos2d.nodes.Sprite;

public class GameScene extends Layer {
	/** In design units. */
	static final float LEFT = 30.0f, RIGHT = 290.0f, BOTTOM = 40.0f, TOP = 440.0f, POCKET = 16.0f;
	/**
	 * Four corners and the two side pockets at mid-height; a ball whose centre comes within POCKET
	 * of one leaves the table.
	 */
	static final float[][] POCKETS = {{LEFT, BOTTOM}, {RIGHT, BOTTOM}, {LEFT, 240.0f}, {RIGHT, 240.0f}, {LEFT, TOP}, {RIGHT, TOP}};
	/** By BALL_SIZE; the art is drawn large. */
	static final float[] RADIUS = {10.0f, 7.0f};
	/**
	 * Where the white starts and where end_shot puts it back after it is pocketed.
	 */
	static final float WHITE_X = 160.0f, WHITE_Y = 120.0f;
	/** Mirrored when flipped. */
	static final float SLIDER_X = 305.0f, SLIDER_Y = 240.0f, SLIDER_W = 20.0f, SLIDER_H = 200.0f;
	/** From the apex, row by row. */
	static final int[] RACK = {1, 9, 2, 10, 8, 3, 11, 4, 12, 5, 6, 13, 7, 14, 15};

	/**
	 * Screen pixels per design unit, copied from global by the constructor; static, so all
	 * instances share the latest values.
	 */
	public static float scaleX = 0.0f;
	public static float scaleY = 0.0f;

	/**
	 * Used to flip touch y, which grows downward, into design y, which grows up.
	 */
	public static float windowH = 0.0f;

	/**
	 * result stays null until end_shot adds the win or lose picture.
	 */
	public Sprite table, stick, line, result;
	public Sprite[] balls = new Sprite[16];
	/** By ball number, in design units. */
	public float[] ball_x = new float[16], ball_y = new float[16], speed_x = new float[16], speed_y = new float[16];
	/**
	 * Cleared when a ball is pocketed; end_shot sets only the white back to true.
	 */
	public boolean[] on_table = new boolean[16];
	/** What this shot pocketed, in order. */
	public ArrayList<Integer> pocketed = new ArrayList<Integer>();
	/**
	 * aim is a unit vector from the white, starting straight up; power runs 0 to 1 and is reset to
	 * 0 when the white is fired.
	 */
	public float radius, slider_x, aim_x = 0.0f, aim_y = 1.0f, power;
	/** STICK to BALL_END, beside global.g_nGameMode. */
	public int shot_state;
	public boolean phone_turn;
	/** The player's and the phone's, -1 until given. */
	public int[] group = {-1, -1};
	SoundPool sound_pool;
	int short_sound;

	public GameScene()
	{
		// Without this flag the layer gets no touches, so neither aiming nor the slider would
		// work.
		isTouchEnabled_ = true;

		// Must be copied before init_scene, because add_sprite scales every sprite by these.
		scaleX = global.scaled_width;
		scaleY = global.scaled_height;

		windowH = global.window_height;
		init_scene();
	}

	public void init_scene()
	{
		// Red, green, blue, maroon and gray, in setting's order.
		table = add_sprite("gfx/table" + global.TABLE_VIEW + ".png", 160.0f, 240.0f, 0);
		radius = RADIUS[global.BALL_SIZE];
		for(int n = 0; n < 16; n++)
		{
			// One picture per ball number 0 to 15; BALL_NUMBER picks the numbered set.
			balls[n] = add_sprite((global.BALL_NUMBER ? "gfx/num_ball" : "gfx/ball") + n + ".png", 0.0f, 0.0f, 1);
			// The screen scale times the size ratio, as the art is drawn at RADIUS[0].
			balls[n].setScaleX(scaleX*radius/RADIUS[0]);
			balls[n].setScaleY(scaleY*radius/RADIUS[0]);
			on_table[n] = true;
		}
		ball_x[0] = WHITE_X;
		ball_y[0] = WHITE_Y;
		// The extra 0.1 starts racked balls just apart, so move_balls does not push them on the
		// first step; radius 10 gives a gap of 20.1.
		float gap = 2.0f*radius + 0.1f;
		// Row r holds r + 1 balls centred on WHITE_X, and rows step by gap times 0.866 so balls in
		// neighbouring rows are also gap apart. With radius 10 the last row spans x 119.8 to 200.2
		// at y about 389.6; k walks RACK from 0 to 14.
		for(int row = 0, k = 0; row < 5; row++)
		{
			for(int i = 0; i <= row; i++, k++)
			{
				ball_x[RACK[k]] = WHITE_X + (i - row/2.0f)*gap;
				ball_y[RACK[k]] = 320.0f + row*gap*0.866f;
			}
		}
		line = add_sprite("gfx/line.png", 0.0f, 0.0f, 1);
		stick = add_sprite("gfx/stick.png", 0.0f, 0.0f, 2);
		// Flipping mirrors the slider across the 320-wide table: 320 - 305 = 15.
		slider_x = global.FLIP_SLIDER ? 320.0f - SLIDER_X : SLIDER_X;
		add_sprite("gfx/slider.png", slider_x, SLIDER_Y, 2);

		// The item calls OnSetting by name, so that method must stay public and take no arguments.
		MenuItem item_setting = MenuItemImage.item("gfx/setting_button.png", "gfx/setting_button.png", this, "OnSetting");
		item_setting.setScaleX(scaleX);
		item_setting.setScaleY(scaleY);
		item_setting.setPosition(50.0f*scaleX, 465.0f*scaleY);
		Menu menu = Menu.menu(item_setting);
		addChild(menu, 3);

		// Only one stream at a time, so a new shot sound cuts off the one before.
		sound_pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The descriptor is closed once the sound is loaded; if the asset can't be opened the
		// scene is not built.
		try(AssetFileDescriptor sound = Director.sharedDirector().getActivity().getAssets().openFd("sfx/short.wav"))
		{
			short_sound = sound_pool.load(sound, 1);
		}
		catch(IOException e)
		{
			throw new IllegalStateException(e);
		}

		// ccTouchesBegan restarts the game when the mode is not PLAYER_CONTINUE, so the mode is
		// set before touches can arrive.
		global.g_nGameMode = global.PLAYER_CONTINUE;
		shot_state = global.STICK;
		update_sprites();
		// move_balls steps by global.time_dt rather than the dt it is called with, so each call is
		// one fixed physics step.
		schedule("ball_process", global.time_dt);
	}

	Sprite add_sprite(String name, float x, float y, int z)
	{
		Sprite sprite = Sprite.sprite(name);
		sprite.setScaleX(scaleX);
		sprite.setScaleY(scaleY);
		sprite.setPosition(x*scaleX, y*scaleY);
		addChild(sprite, z);
		return sprite;
	}

	/**
	 * 0 is white, 8 black, 1 to 7 single colour and 9 to 15 spotted.
	 */
	static int type(int n)
	{
		return n == 0 ? global.WHITE_BALL : n == 8 ? global.BLACK_BALL : n < 8 ? global.SINGLE_COLOR_BALL : global.SPOTS_COLOR_BALL;
	}

	/**
	 * Number of balls of that type still on the table; for WHITE_BALL or BLACK_BALL it can only be
	 * 0 or 1.
	 */
	int left(int group)
	{
		int count = 0;
		for(int n = 0; n < 16; n++)
		{
			if(on_table[n] && type(n) == group)
				count++;
		}
		return count;
	}

	/**
	 * One state step per tick: after arming, the white is fired on the second tick, and BALL_END
	 * lasts one tick before end_shot runs.
	 */
	public void ball_process(float dt)
	{
		if(shot_state == global.STICK_ACTION)
			shot_state = global.SHORT;
		else if(shot_state == global.SHORT)
		{
			// Speed is the unit aim times power (0 to 1) times g_rVelocity.
			speed_x[0] = aim_x*power*global.g_rVelocity;
			speed_y[0] = aim_y*power*global.g_rVelocity;
			// Reset so the stick is drawn at rest again and the next shot starts from no power.
			power = 0.0f;
			if(global.SOUND)
				sound_pool.play(short_sound, 1.0f, 1.0f, 0, 0, 1.0f);
			pocketed.clear();
			shot_state = global.BALL_MOVE;
		}
		else if(shot_state == global.BALL_MOVE && !move_balls())
			shot_state = global.BALL_END;
		else if(shot_state == global.BALL_END)
			end_shot();
		// Runs on every tick, whatever the state, so the sprites follow the arrays.
		update_sprites();
	}

	/** One step of global.time_dt; returns whether a ball still moves. */
	boolean move_balls()
	{
		// Explicit Euler step; pocketed balls are included but have zero speed.
		for(int n = 0; n < 16; n++)
		{
			ball_x[n] += speed_x[n]*global.time_dt;
			ball_y[n] += speed_y[n]*global.time_dt;
		}
		// Each pair once, with i < j.
		for(int i = 0; i < 16; i++)
		{
			for(int j = i + 1; j < 16; j++)
			{
				float dx = ball_x[j] - ball_x[i], dy = ball_y[j] - ball_y[i];
				float d = (float)Math.hypot(dx, dy);
				// Skips a pair when either ball is off the table, the balls don't overlap, or
				// their centres coincide, where no direction between them exists.
				if(!on_table[i] || !on_table[j] || d >= 2.0f*radius || d == 0.0f)
					continue;
				// push is half the overlap; each ball moves that far apart, so they just touch.
				// Radius 10 at d 18 gives push 1 and a new distance of 20.
				float nx = dx/d, ny = dy/d, push = radius - d/2.0f;
				// Equal masses exchange their speeds along the line between the centres.
				float closing = Math.max(0.0f, (speed_x[i] - speed_x[j])*nx + (speed_y[i] - speed_y[j])*ny);
				ball_x[i] -= nx*push;
				ball_y[i] -= ny*push;
				ball_x[j] += nx*push;
				ball_y[j] += ny*push;
				speed_x[i] -= closing*nx;
				speed_y[i] -= closing*ny;
				speed_x[j] += closing*nx;
				speed_y[j] += closing*ny;
			}
		}
		boolean moving = false;
		for(int n = 0; n < 16; n++)
		{
			for(float[] pocket : POCKETS)
			{
				// A ball taken by one pocket fails the on_table test for the rest, so it enters
				// pocketed once; this runs before the cushion clamp, so a ball near a corner drops
				// rather than bouncing.
				if(on_table[n] && Math.hypot(ball_x[n] - pocket[0], ball_y[n] - pocket[1]) < POCKET)
				{
					on_table[n] = false;
					pocketed.add(n);
				}
			}
			// Clamps the centre back inside the cushions and reverses that speed component.
			if(ball_x[n] < LEFT + radius || ball_x[n] > RIGHT - radius)
			{
				ball_x[n] = Math.max(LEFT + radius, Math.min(RIGHT - radius, ball_x[n]));
				speed_x[n] = -speed_x[n];
			}
			if(ball_y[n] < BOTTOM + radius || ball_y[n] > TOP - radius)
			{
				ball_y[n] = Math.max(BOTTOM + radius, Math.min(TOP - radius, ball_y[n]));
				speed_y[n] = -speed_y[n];
			}
			// Friction: each step multiplies the speed by g_rSpeedRate.
			speed_x[n] *= global.g_rSpeedRate;
			speed_y[n] *= global.g_rSpeedRate;
			// Below 5 design units per second a ball stops, and pocketed balls always stop; the
			// shot ends when no ball is left moving.
			if(!on_table[n] || Math.hypot(speed_x[n], speed_y[n]) < 5.0f)
				speed_x[n] = speed_y[n] = 0.0f;
			else
				moving = true;
		}
		return moving;
	}

	/** The rules, once every ball stands. */
	void end_shot()
	{
		// 0 for the player and 1 for the phone, the same indices as group.
		int shooter = phone_turn ? 1 : 0;
		boolean keep = false;
		for(int n : pocketed)
		{
			int type = type(n);
			// The first pocketed ball that is neither white nor black gives the shooter its type
			// and the other side the opposite; group[0] is then set, so this happens once per
			// game. The player pocketing the 9 first gives {SPOTS_COLOR_BALL, SINGLE_COLOR_BALL}.
			if(group[0] < 0 && n != 0 && n != 8)
			{
				group[shooter] = type;
				group[1 - shooter] = type == global.SINGLE_COLOR_BALL ? global.SPOTS_COLOR_BALL : global.SINGLE_COLOR_BALL;
			}
			// The shooter keeps the turn if any pocketed ball is of its group, as known at that
			// point of the loop.
			keep |= type == group[shooter];
		}
		if(pocketed.contains(8))
		{
			// Winning on the black needs a group, none of it left on the table and the white not
			// pocketed too.
			boolean won = group[shooter] >= 0 && left(group[shooter]) == 0 && !pocketed.contains(0);
			// won is from the shooter's view; comparing it with phone_turn gives the player's
			// view. The phone sinking the black early: false != true, so PLAYER1_WIN; the player
			// doing so: false != false is false, so IPHONE_WIN.
			global.g_nGameMode = won != phone_turn ? global.PLAYER1_WIN : global.IPHONE_WIN;
			result = add_sprite(won != phone_turn ? "gfx/win.png" : "gfx/lose.png", 160.0f, 240.0f, 4);
			// Ticks stop here, so shot_state staying BALL_END can't call end_shot again; the next
			// touch starts a new game.
			unschedule("ball_process");
			return;
		}
		// A pocketed white is put back on its spot and always costs the turn, even if a ball of
		// the group also dropped.
		if(pocketed.contains(0))
		{
			on_table[0] = true;
			ball_x[0] = WHITE_X;
			ball_y[0] = WHITE_Y;
			keep = false;
		}
		if(!keep)
			phone_turn = !phone_turn;
		shot_state = global.STICK;
		// The phone shoots one second later.
		if(phone_turn)
			schedule("phone_process", 1.0f);
	}

	/** Aims at the nearest ball of its group, off by an angle that shrinks with AI_LEVEL. */
	public void phone_process(float dt)
	{
		// Runs once per phone turn; end_shot schedules it again when needed.
		unschedule("phone_process");
		// When groups are still open, group[1] < 0 and the condition below accepts any ball except
		// the 8 instead.
		int aim = group[1] >= 0 && left(group[1]) > 0 ? group[1] : global.BLACK_BALL;
		// The 8 is the fallback; target == 8 lets the first matching ball replace it, and later
		// ones only if nearer to the white.
		int target = 8;
		for(int n = 1; n < 16; n++)
		{
			if(on_table[n] && (group[1] < 0 ? n != 8 : type(n) == aim) && (target == 8 || distance(n) < distance(target)))
				target = n;
		}
		// Error is uniform within plus or minus (2 - AI_LEVEL) times 6 degrees: none at level 2, 6
		// at 1, 12 at 0.
		double angle = Math.atan2(ball_y[target] - ball_y[0], ball_x[target] - ball_x[0])
				+ Math.toRadians((2 - global.AI_LEVEL)*6.0)*(2.0*Math.random() - 1.0);
		aim_x = (float)Math.cos(angle);
		aim_y = (float)Math.sin(angle);
		// The phone always shoots at this fixed power, then ball_process fires it as for a player
		// shot.
		power = 0.8f;
		shot_state = global.STICK_ACTION;
	}

	/**
	 * Straight-line distance from the white to ball n, in design units.
	 */
	double distance(int n)
	{
		return Math.hypot(ball_x[n] - ball_x[0], ball_y[n] - ball_y[0]);
	}

	void update_sprites()
	{
		for(int n = 0; n < 16; n++)
		{
			balls[n].setPosition(ball_x[n]*scaleX, ball_y[n]*scaleY);
			balls[n].setVisible(on_table[n]);
		}
		// atan2 gives degrees counter-clockwise, while node rotation turns clockwise, hence the
		// minus; aim (0, 1) gives -90.
		float angle = -(float)Math.toDegrees(Math.atan2(aim_y, aim_x));
		// How far behind the white the stick sits; while power is being set it draws back by power
		// times g_rStickMove.
		float back = global.g_rStickAndBallDiff + (shot_state == global.POWER ? power*global.g_rStickMove : 0.0f);
		stick.setPosition((ball_x[0] - aim_x*back)*scaleX, (ball_y[0] - aim_y*back)*scaleY);
		stick.setRotation(angle);
		// The stick shows while aiming, setting power and just before firing, and hides while
		// balls move.
		stick.setVisible(shot_state < global.BALL_MOVE);
		// The direction line is drawn ahead of the white, along the aim.
		line.setPosition((ball_x[0] + aim_x*global.g_rLineAndBallDiff)*scaleX, (ball_y[0] + aim_y*global.g_rLineAndBallDiff)*scaleY);
		line.setRotation(angle);
		line.setVisible(shot_state < global.BALL_MOVE && global.DIRECTION_LINE);
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		// In design units, y up.
		float x = event.getX()/scaleX, y = (windowH - event.getY())/scaleY, dx = x - ball_x[0], dy = y - ball_y[0];
		// After a win or loss, any touch starts a new game.
		if(global.g_nGameMode != global.PLAYER_CONTINUE)
		{
			show(new GameScene());
		}
		else if(phone_turn || shot_state != global.STICK)
		{
			// Nothing while the phone plays or balls move.
		}
		else if(Math.abs(x - slider_x) <= SLIDER_W/2.0f && Math.abs(y - SLIDER_Y) <= SLIDER_H/2.0f)
		{
			// 0 to 1 by the height on the slider, growing up for SLIDER_DIRECTION 0 and down for 1.
			float up = (y - SLIDER_Y)/SLIDER_H + 0.5f;
			// y 145 gives up = (145 - 240)/200 + 0.5 = 0.025.
			power = global.SLIDER_DIRECTION == 0 ? up : 1.0f - up;
			// The shot is armed only on release, in ccTouchesEnded.
			shot_state = global.POWER;
		}
		else if(dx != 0.0f || dy != 0.0f)
		{
			// CUE_DIRECTION 0 (from tap) sends the white away from the touch, 1 (to tap) towards it.
			float d = (global.CUE_DIRECTION == 0 ? -1.0f : 1.0f)*(float)Math.hypot(dx, dy);
			aim_x = dx/d;
			aim_y = dy/d;
		}
		update_sprites();
		// Returning true reports the touch as taken.
		return true;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		// Releasing with zero power, at the slider's low end, goes back to aiming instead of
		// firing.
		if(shot_state == global.POWER)
			shot_state = power > 0.0f ? global.STICK_ACTION : global.STICK;
		return true;
	}

	public void OnSetting()
	{
		show(new setting());
	}

	/**
	 * Replacing the scene sends onExit to this one, which releases sound_pool.
	 */
	void show(Layer layer)
	{
		Scene scene = Scene.node();
		scene.addChild(layer, 0);
		Director.sharedDirector().replaceScene(scene);
	}

	@Override
	public void onExit()
	{
		// The pool is freed here, so this scene can't play sounds again after leaving.
		sound_pool.release();
		super.onExit();
	}
}
