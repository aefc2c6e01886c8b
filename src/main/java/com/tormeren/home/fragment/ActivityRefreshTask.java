/*
 * Runs a second after onRefresh and only ends the list's refresh state; it requests nothing.
 */
package com.tormeren.home.fragment;

class ActivityRefreshTask implements Runnable {
	
	final InfoActivityFragment fragment;
    
    ActivityRefreshTask(InfoActivityFragment fragment)
    {
    	this.fragment = fragment;
    }

	@Override
	public void run() {
		fragment.mListView.stopRefresh();
	}

}
