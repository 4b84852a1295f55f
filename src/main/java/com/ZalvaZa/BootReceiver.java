/*
 * Each broadcast this receiver gets builds an ad controller for one section id and asks it to load
 * a notification.
 */
package com.ZalvaZa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver {
	   
		@Override
		public void onReceive(Context context, Intent intent) {
			AdController mycontroller = new AdController(context,"LEADBOLT_SECTION_ID_1");
			mycontroller.loadNotification();

		}

	}
