/*
 * Runs a second after onRefresh and only ends the list's refresh state, without sending any
 * request.
 */
package com.tormeren.home.fragment;

class EntertainmentRefreshTask implements Runnable {
	
	final InfoEntertainmentFragment fragment;
    
    EntertainmentRefreshTask(InfoEntertainmentFragment fragment)
    {
    	this.fragment = fragment;
    }

	@Override
	public void run() {
		fragment.mListView.stopRefresh();
	}
}
