/*
 * Holds two text offsets and, when run, posts a PageSwitchRunnable with them. The Handler is made
 * in the constructor, so construct this on the thread whose looper should do the scrolling.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

class PageSwitchTask implements Runnable {

	private final int offsetB;
	private final int offsetA;
	Handler handler;

	PageSwitchTask(MainActivity activity, int offsetA, int offsetB) {
		this.activity = activity;
		this.offsetA = offsetA;
		this.offsetB = offsetB;
		handler = new Handler();
	}

	@Override
	public void run() {
		handler.post(new PageSwitchRunnable(this, offsetA, offsetB));
	}

	final MainActivity activity;
}
