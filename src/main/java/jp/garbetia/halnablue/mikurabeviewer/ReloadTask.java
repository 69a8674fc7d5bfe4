package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

class ReloadTask implements Runnable {

	private final int rightPage;
	private final int leftPage;
	Handler handler;

	ReloadTask(MainActivity activity, int leftPage, int rightPage) {
		this.activity = activity;
		this.leftPage = leftPage;
		this.rightPage = rightPage;
		// Bound to the constructing thread's looper; run posts the reload there.
		handler = new Handler();
	}

	@Override
	public void run() {
		handler.post(new ReloadRunnable(this, leftPage, rightPage));
	}

	final MainActivity activity;
}
