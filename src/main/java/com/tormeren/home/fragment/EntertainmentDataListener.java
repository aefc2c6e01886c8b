/*
 * Passes each non-null response body from the Volley string request to
 * InfoEntertainmentFragment.processData, so a null body is dropped.
 */
package com.tormeren.home.fragment;

import com.android.volley.Response;

class EntertainmentDataListener implements Response.Listener<String> {
	
	final InfoEntertainmentFragment fragment;
    
    EntertainmentDataListener(InfoEntertainmentFragment fragment)
    {
    	this.fragment = fragment;
    }

	@Override
	public void onResponse(String response) {
		if (response != null)
		    fragment.processData(response);
	}	
}
