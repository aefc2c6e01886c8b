/*
 * Runs a second after a pull-up: sends the next page request, then ends the footer's loading state
 * before any reply arrives.
 */
package com.tormeren.home.fragment;

class ActivityLoadMoreTask implements Runnable {
	
	final InfoActivityFragment fragment;
    
    ActivityLoadMoreTask(InfoActivityFragment fragment)
    {
    	this.fragment = fragment;
    }

	@Override
	public void run() {
	    fragment.requestData();
		fragment.mListView.stopLoadMore();
	}

}
