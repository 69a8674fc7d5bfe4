package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

class ScrollTask implements Runnable {

	private final int rightPage;
	private final int leftPage;
	Handler handler;

	ScrollTask(MainActivity activity, int leftPage, int rightPage) {
		this.activity = activity;
		this.leftPage = leftPage;
		this.rightPage = rightPage;
		// Created in the constructor, so the scroll runs on the constructing thread's looper.
		this.handler = new Handler();
	}

	@Override
	public void run() {
		handler.post(new ScrollRunnable(this, leftPage, rightPage));
	}

	final MainActivity activity;
}
