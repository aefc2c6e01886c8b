/*
 * Polls the activity every three seconds on its own thread until the activity's finished flag is
 * set. When a device is found connected it sets that flag itself and sends empty message 0 to the
 * activity's handler.
 */
package com.mobile.activity.help;

class ConnectionWatcher implements Runnable
{
	final mobile_activity_gamepad_connection_x9 activity;
	
	ConnectionWatcher(mobile_activity_gamepad_connection_x9 activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		while(!activity.finished)
		{
			try
			{
				Thread.sleep(3000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			
			
			if(activity.isDeviceConnected())
			{
				activity.finished = true;
				activity.handler.sendEmptyMessage(0);
			}
		}
	}
}
