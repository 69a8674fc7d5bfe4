package jp.garbetia.halnablue.mikurabeviewer;

import android.view.View;

class BarHideRunnable implements Runnable {
	final HandlerTimerTask task;

	BarHideRunnable(HandlerTimerTask handlerTimerTask) {
		task = handlerTimerTask;
	}

	@Override
	public void run() {
		// Ending a fade that is still running unlocks the bar (AnimationFlagListener).
		task.bar.clearAnimation();
		task.bar.setVisibility(View.INVISIBLE);
	}
}
