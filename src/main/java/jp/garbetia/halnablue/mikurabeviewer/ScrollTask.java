/*
 * Holds two text offsets and, when run, posts a ScrollRunnable with them. The Handler is made in
 * the constructor, so construct this on the thread meant to scroll.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

class ScrollTask implements Runnable {

	private final int offsetB;
	private final int offsetA;
	Handler handler;

	ScrollTask(MainActivity activity, int offsetA, int offsetB) {
		this.activity = activity;
		this.offsetA = offsetA;
		this.offsetB = offsetB;
		this.handler = new Handler();
	}

	@Override
	public void run() {
		handler.post(new ScrollRunnable(this, offsetA, offsetB));
	}

	final MainActivity activity;
}
