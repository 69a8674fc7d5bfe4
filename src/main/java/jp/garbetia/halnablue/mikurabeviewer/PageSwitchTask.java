package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

class PageSwitchTask implements Runnable {

	private final int rightPage;
	private final int leftPage;
	Handler handler;

	PageSwitchTask(MainActivity activity, int leftPage, int rightPage) {
		this.activity = activity;
		this.leftPage = leftPage;
		this.rightPage = rightPage;
		// Created in the constructor, so the switch runs on the constructing thread's looper.
		handler = new Handler();
	}

	@Override
	public void run() {
		handler.post(new PageSwitchRunnable(this, leftPage, rightPage));
	}

	final MainActivity activity;
}
