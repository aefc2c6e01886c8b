/*
 * Passes each non-null response body from the Volley string request to
 * InfoActivityFragment.processData and drops a null one.
 */
package com.tormeren.home.fragment;

import com.android.volley.Response;

class ActivityDataListener implements Response.Listener<String> {
	
	final InfoActivityFragment fragment;
    
    ActivityDataListener(InfoActivityFragment fragment)
    {
    	this.fragment = fragment;
    }

	@Override
	public void onResponse(String response) {
		if (response != null)
		    fragment.processData(response);
	}
}
