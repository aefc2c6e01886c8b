/*
 * Volley POST request whose form body, built by getParams, asks for info data of type 3 for the
 * current user and the page after the fragment's pn, so with 2 pages loaded it asks for page 3.
 */
package com.tormeren.home.fragment;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.tormeren.home.misc.Utils;

import java.util.HashMap;

class EntertainmentDataRequest extends StringRequest {
	
	final InfoEntertainmentFragment fragment;
    
    EntertainmentDataRequest(InfoEntertainmentFragment fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
    	super(method, url, listener, errorListener);
    	this.fragment = fragment;
    }
    
	@Override
	protected HashMap getParams() {
		HashMap map = new HashMap();
		map.put("action", "getInfoData");
		map.put("uid", "" + Utils.getInstance().getCurrUid());
		map.put("type", "3");
		map.put("pn", "" + (fragment.pn + 1));				
		map.put("cookie", "");
		map.put("hmac", "");
		return map;
	}
}
