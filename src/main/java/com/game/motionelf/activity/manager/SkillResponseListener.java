/*
 * Passes a Volley response to the skill activity's onSkillResponse as a JSONObject; any other
 * response type fails the cast with a ClassCastException.
 */
package com.game.motionelf.activity.manager;

import com.android.volley.Response;

import org.json.JSONObject;

class SkillResponseListener implements Response.Listener {

	final ActivityGameSkill skillActivity;
	
	SkillResponseListener(ActivityGameSkill activiy) {
		this.skillActivity = activiy;
	}
	
	public void handleResponse(JSONObject data) {
		skillActivity.onSkillResponse(data);		
	}
	
	@Override
	public void onResponse(Object response) {
		JSONObject data = (JSONObject) response;
		
		this.handleResponse(data);
	}	
}
