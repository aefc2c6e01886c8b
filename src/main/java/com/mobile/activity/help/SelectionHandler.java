/*
 * Receives result messages for the gamepad selection screen. Every message first re-enables the
 * two gamepad buttons. what 0 then opens the x9 connection screen and what 1 opens the x9
 * connected screen, and each of these closes the selection screen. Any other value only re-enables
 * the buttons.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SelectionHandler extends Handler
{
	final mobile_activity_gamepad_selection activity;
	
	SelectionHandler(mobile_activity_gamepad_selection activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		activity.x9Button.setEnabled(true);
		activity.x9etButton.setEnabled(true);
		
		switch(msg.what)
		{
		case 0:
			Intent intent = new Intent(activity, mobile_activity_gamepad_connection_x9.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 1:
			intent = new Intent(activity, mobile_activity_gamepad_connected_x9.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
