/*
 * Turns any Volley request error into message 1 on the skill activity's handler, so the failure is
 * handled on that handler's thread.
 */
package com.game.motionelf.activity.manager;

import android.os.Message;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SkillErrorListener implements Response.ErrorListener {

	final ActivityGameSkill skillActivity;
	
	SkillErrorListener(ActivityGameSkill activiy) {
		this.skillActivity = activiy;
	}
	
	@Override
	public void onErrorResponse(VolleyError response) {
		Message msg = new Message();  
		msg.what = 1;  
		skillActivity.handler.sendMessage(msg);  
	}	
}
