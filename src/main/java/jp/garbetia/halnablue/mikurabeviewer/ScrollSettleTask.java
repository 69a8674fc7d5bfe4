/*
 * Timer task that moves each tick onto the handler created with the task, where
 * ScrollSettleRunnable compares the scroll samples kept in lastX and lastY.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

import java.util.TimerTask;

class ScrollSettleTask extends TimerTask {

	final ObservableScrollView scrollView;

	int lastX = 0;
	int lastY = 0;
	Handler handler = new Handler();

	ScrollSettleTask(ObservableScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void run() {
		handler.post(new ScrollSettleRunnable(this));
	}
}
