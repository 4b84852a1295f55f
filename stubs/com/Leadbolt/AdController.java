package com.Leadbolt;

import android.content.Context;
import android.util.Log;

/** Stand-in for Leadbolt's ad service: it only logs. */
public class AdController {
	private final String sectionId;

	/**
	 * The context is dropped here; the real ad library needs it to show its notifications.
	 */
	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void loadNotification() {
		Log.i("AdController", "loadNotification " + sectionId);
	}
}
