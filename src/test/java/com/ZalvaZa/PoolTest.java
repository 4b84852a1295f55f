/*
 * Drives the Pool activity under Robolectric on a 480 by 800 screen and checks the loading screen,
 * the ad logs, a shot made by touches, the pocketing and turn rules, the win and lose screens and
 * the settings scene. Frames and timers run only when a test advances the main looper with idle,
 * so each step idles long enough for the state it asserts. global is static and outlives each
 * test, so the settings the tests change are put back afterwards.
 */
package com.ZalvaZa;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.cocos2d.nodes.Director;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class PoolTest {
	ActivityController<Pool> pool;
	GameScene game;

	/**
	 * Restores the static settings the tests below change, so test order doesn't matter.
	 */
	@After
	public void restoreGlobals() {
		global.g_nGameMode = global.RESET;
		global.TABLE_VIEW = 0;
		global.DIRECTION_LINE = true;
		global.AI_LEVEL = 2;
	}

	/**
	 * Advances the looper clock and runs what falls due, including the frames the Director posts
	 * every 16 ms.
	 */
	void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * The layer the running scene holds first, which is where show puts it.
	 */
	Object running() {
		return Director.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/**
	 * Every message logged under that tag, joined by commas in order.
	 */
	String log(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.joining(", "));
	}

	void startGame() {
		pool = Robolectric.buildActivity(Pool.class).setup();
		// Long enough for the loading screen to give way to the game, as
		// startShowsTheLoadingScreenThenOneGame checks.
		idle(1100);
		game = (GameScene) running();
	}

	/** At a place in 320x480 design units, on the 480x800 screen. */
	void tap(float x, float y) {
		// Design x times 1.5, and design y measured up from the bottom of the 800-pixel view:
		// tap(160, 320) lands at pixel (240, 266.7). Down and up are sent one after the other to
		// the content view's first child.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			((ViewGroup) pool.get().findViewById(android.R.id.content)).getChildAt(0)
					.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * 1.5f, 800.0f - y * 800.0f / 480.0f, 0));
	}

	/** Until a shot may be taken or the game is over. */
	void settle() {
		// At most 600 steps of 100 ms, a minute of game time.
		for (int i = 0; i < 600 && game.shot_state != global.STICK && global.g_nGameMode == global.PLAYER_CONTINUE; i++)
			idle(100);
	}

	/** Into the bottom left pocket, as a shot of its own. */
	void pocket(int n) {
		// pocketed is cleared only when the white is fired, and this shot skips that step, so it
		// is cleared here.
		game.pocketed.clear();
		// Starts the ball at (42, 52), about 17 units from the bottom-left pocket and heading into
		// it, with the white left alone.
		game.ball_x[n] = GameScene.LEFT + 12.0f;
		game.ball_y[n] = GameScene.BOTTOM + 12.0f;
		game.speed_x[n] = game.speed_y[n] = -200.0f;
		game.shot_state = global.BALL_MOVE;
		settle();
	}

	@Test
	public void startShowsTheLoadingScreenThenOneGame() {
		pool = Robolectric.buildActivity(Pool.class).setup();
		assertEquals(1.5f, global.scaled_width, 1e-6f);
		assertEquals(800.0f / 480.0f, global.scaled_height, 1e-6f);
		assertEquals("initSDK com.ZalvaZa", log("AndroidSDKProvider"));
		assertEquals("loadNotification LEADBOLT_SECTION_ID_2, loadNotification LEADBOLT_SECTION_ID_1", log("AdController"));
		loading screen = (loading) running();
		assertEquals(240.0f, screen.loading_sprite.getPositionX(), 1e-3f);
		assertEquals(400.0f, screen.loading_sprite.getPositionY(), 1e-3f);
		idle(1100);
		GameScene first = (GameScene) running();
		// A full pause and resume must keep the same game rather than build a new one.
		pool.pause().stop().restart().resume();
		idle(1000);
		assertSame(first, running());
	}

	@Test
	public void theLoadingTimerWaitsWhilePaused() {
		pool = Robolectric.buildActivity(Pool.class).setup().pause();
		// 2000 ms paused is more than the 1100 ms the loading screen needs when running.
		idle(2000);
		assertTrue(running() instanceof loading);
		pool.resume();
		idle(1100);
		assertTrue(running() instanceof GameScene);
	}

	@Test
	public void bootRequestsANotification() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		ShadowLooper.shadowMainLooper().idle();
		assertEquals("loadNotification LEADBOLT_SECTION_ID_1", log("AdController"));
	}

	@Test
	public void aShotThroughTouchesBreaksTheRack() {
		startGame();
		// First tap aims along the line from the white up to (160, 320); the second lands low on
		// the slider, giving little power.
		tap(160.0f, 320.0f);
		tap(GameScene.SLIDER_X, 145.0f);
		assertEquals(global.STICK_ACTION, game.shot_state);
		// 200 ms covers the ticks that turn STICK_ACTION into a fired white.
		idle(200);
		assertTrue(game.ball_y[0] > GameScene.WHITE_Y);
		settle();
		assertEquals(global.STICK, game.shot_state);
		// The break pockets the 9: the player takes the spots and keeps the turn.
		assertEquals(Arrays.asList(9), game.pocketed);
		assertFalse(game.phone_turn);
	}

	@Test
	public void rulesForGroupsTheWhiteAndThePhone() {
		startGame();
		pocket(9);
		assertArrayEquals(new int[] { global.SPOTS_COLOR_BALL, global.SINGLE_COLOR_BALL }, game.group);
		assertFalse(game.phone_turn);
		// The white into the pocket is a foul: it is respotted and the turn passes.
		pocket(0);
		assertTrue(game.on_table[0]);
		assertEquals(GameScene.WHITE_X, game.ball_x[0], 0.0f);
		assertEquals(GameScene.WHITE_Y, game.ball_y[0], 0.0f);
		assertTrue(game.phone_turn);
		// On the phone's turn the tap must change nothing, so aim_y keeps its starting 1.
		tap(60.0f, 120.0f);
		assertEquals(1.0f, game.aim_y, 0.0f);
		// More than the one second end_shot waits before phone_process aims and arms.
		idle(1200);
		assertEquals(global.BALL_MOVE, game.shot_state);
		assertTrue(game.speed_x[0] != 0.0f || game.speed_y[0] != 0.0f);
	}

	@Test
	public void theBlackLosesWhileTheGroupIsLeftAndWinsOnceItIsCleared() {
		startGame();
		game.group = new int[] { global.SINGLE_COLOR_BALL, global.SPOTS_COLOR_BALL };
		// The black goes down while the player's singles are still on the table.
		pocket(8);
		assertEquals(global.IPHONE_WIN, global.g_nGameMode);
		assertEquals("gfx/lose.png", game.result.getPath());
		// Any touch after the result starts a fresh game.
		tap(160.0f, 240.0f);
		game = (GameScene) running();
		game.group = new int[] { global.SINGLE_COLOR_BALL, global.SPOTS_COLOR_BALL };
		// Clears balls 1 to 7 (toIndex 8 is exclusive), so the player's group is empty before the
		// black drops.
		Arrays.fill(game.on_table, 1, 8, false);
		pocket(8);
		assertEquals(global.PLAYER1_WIN, global.g_nGameMode);
		assertEquals("gfx/win.png", game.result.getPath());
	}

	@Test
	public void settingsToggleWrapAndSaveStartsAGameThatFollowsThem() {
		startGame();
		tap(50.0f, 465.0f);
		tap(253.0f, 33.0f);
		tap(256.0f, 403.0f);
		assertEquals(1, global.TABLE_VIEW);
		assertFalse(global.DIRECTION_LINE);
		// A toggle wraps round: hard (2) to easy.
		tap(253.0f, 209.0f);
		assertEquals(0, global.AI_LEVEL);
		tap(30.0f, 455.0f);
		GameScene fresh = (GameScene) running();
		assertNotSame(game, fresh);
		assertEquals("gfx/table1.png", fresh.table.getPath());
		assertFalse(fresh.line.getVisible());
	}
}
