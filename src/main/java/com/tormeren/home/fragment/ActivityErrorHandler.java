/*
 * On any Volley failure, shows a short toast with the system_err string, using the context
 * InfoActivityFragment stored in onAttach; the error is not inspected and nothing is retried.
 */
package com.tormeren.home.fragment;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.game.motionelf.R;

class ActivityErrorHandler implements Response.ErrorListener {
	
	final InfoActivityFragment fragment;
    
    ActivityErrorHandler(InfoActivityFragment fragment)
    {
    	this.fragment = fragment;
    }
	
	@Override
	public void onErrorResponse(VolleyError error) {
		Toast.makeText(fragment.context, fragment.context.getResources().getString(R.string.system_err), Toast.LENGTH_SHORT).show();
	}
}
