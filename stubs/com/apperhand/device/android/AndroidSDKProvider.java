package com.apperhand.device.android;

import android.app.Activity;
import android.util.Log;

/** Stand-in for Apperhand's ad service: it only logs. */
public class AndroidSDKProvider {
	public static void initSDK(Activity activity) {
		Log.i("AndroidSDKProvider", "initSDK " + activity.getPackageName());
	}
}
