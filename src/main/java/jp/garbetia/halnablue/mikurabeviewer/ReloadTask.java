/*
 * Holds a Y position for each document and, when run, posts a ReloadRunnable. The Handler is made
 * in the constructor, so create this on the thread meant to scroll.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

class ReloadTask implements Runnable {

	private final int scrollPointB;
	private final int scrollPointA;
	Handler handler;

	ReloadTask(MainActivity activity, int scrollPointA, int scrollPointB) {
		this.activity = activity;
		this.scrollPointA = scrollPointA;
		this.scrollPointB = scrollPointB;
		handler = new Handler();
	}

	@Override
	public void run() {
		handler.post(new ReloadRunnable(this, scrollPointA, scrollPointB));
	}

	final MainActivity activity;
}
