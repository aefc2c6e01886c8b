/*
 * Runs a second after a pull-up: sends the next page request, then ends the footer's loading state
 * at once rather than when the reply arrives.
 */
package com.tormeren.home.fragment;

class EntertainmentLoadMoreTask implements Runnable {
	
	final InfoEntertainmentFragment fragment;
    
    EntertainmentLoadMoreTask(InfoEntertainmentFragment fragment)
    {
    	this.fragment = fragment;
    }

	@Override
	public void run() {
	    fragment.requestData();
		fragment.mListView.stopLoadMore();
	}
}
