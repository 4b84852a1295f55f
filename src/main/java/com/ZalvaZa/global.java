/*
 * Mutable static state shared by the screens lives here. Pool writes the screen size and scale
 * factors before any layer is built. The setting layer reads the option values into its toggles
 * and writes them back when one is tapped. The rest are tuning numbers, integer codes and a list
 * of scene transition classes. None of these is final, so any code can change them at run time.
 */
package com.ZalvaZa;

import org.cocos2d.transitions.FadeTransition;
import org.cocos2d.transitions.JumpZoomTransition;
import org.cocos2d.transitions.MoveInBTransition;
import org.cocos2d.transitions.MoveInLTransition;
import org.cocos2d.transitions.MoveInRTransition;
import org.cocos2d.transitions.MoveInTTransition;
import org.cocos2d.transitions.RotoZoomTransition;
import org.cocos2d.transitions.ShrinkGrowTransition;
import org.cocos2d.transitions.SlideInBTransition;
import org.cocos2d.transitions.SlideInLTransition;
import org.cocos2d.transitions.SlideInRTransition;
import org.cocos2d.transitions.SlideInTTransition;

public class global {
	
	/**
	 * These stay zero until Pool measures the display, so a layer built before that would scale
	 * its sprites to zero.
	 */
	public static float 		scaled_width=0, scaled_height=0;
	public static float			window_width=0, window_height=0;
	
	public static int 			g_nScore=0;
	public static int			g_nGameMode=8;
	public static int			g_nPlayerMode=1;
	
	static public float 		g_rSpeedRate = 0.99f;
	static public float			g_rPhoneSpeedRateMax = 0.99f;
	static public float 		g_rPhoneSpeedRateMin = 0.97f;
	
	static public float 		g_rVelocity = 400.0f;
	
	static public float			g_rStickAndBallDiff = 109.5f;
	static public float			g_rLineAndBallDiff = 258.0f;
	static public float			g_rStickMove = 20.0f;
	
	/**
	 * Plain non-final ints used as codes. This group is numbered 0 to 5 and the result group below
	 * 0 to 8, with each value distinct within its group.
	 */
	static public int			STICK = 0, POWER = 1, STICK_ACTION = 2;
	static public int			SHORT = 3, BALL_MOVE = 4, BALL_END = 5;
	
	static public int			WHITE_BALL = 0, BLACK_BALL = 1;
	static public int			SINGLE_COLOR_BALL = 2, SPOTS_COLOR_BALL = 3;
	
	static public int			PLAYER1_WIN = 0, PLAYER2_WIN = 1;
	static public int			PLAYER1_WON = 2, PLAYER2_WON = 3;
	static public int			IPHONE_WIN = 4, IPHONE_WON = 5;
	static public int			PLAYER_CONTINUE = 6, GAME_OVER = 7;
	static public int			RESET = 8;
	
	/**
	 * Each flag backs an on/off toggle in setting, where index 0 is on, so true selects 0 and
	 * false selects 1.
	 */
	static public boolean		DIRECTION_LINE = true;
	static public boolean		BALL_NUMBER = false;
	static public boolean		FLIP_SLIDER = false;
	static public boolean		SOUND = true;
	
	/**
	 * These are used directly as toggle indices in setting. AI_LEVEL runs 0 to 2 for easy, normal
	 * and hard, and TABLE_VIEW 0 to 4 for the five colours. The other three are 0 or 1. The
	 * default AI_LEVEL of 2 selects hard.
	 */
	static public int			AI_LEVEL = 2;
	static public int			CUE_DIRECTION = 1;
	static public int			SLIDER_DIRECTION = 1;
	static public int			BALL_SIZE=0;
	static public int			TABLE_VIEW=0;
	
	static public float 		time_dt = 0.02f;
	static public float 		max_world_time_dt = 0.12f;
	static public float 		min_world_time_dt = 0.10f;
	
	/** List with transitions */
	 static Class<?>[] transitions = new Class<?>[] {
		 	   JumpZoomTransition.class,
		 	   FadeTransition.class,
		 	   ShrinkGrowTransition.class,
		 	   RotoZoomTransition.class,
		 	   MoveInLTransition.class,
		       MoveInRTransition.class,
		       MoveInTTransition.class,
		       MoveInBTransition.class,
		       SlideInLTransition.class,
		       SlideInRTransition.class,
		       SlideInTTransition.class,
		       SlideInBTransition.class
	};
	 
	 
}
