package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

import java.util.TimerTask;

class HandlerTimerTask extends TimerTask {
	private final Handler handler;
	final ButtonBarView bar;

	HandlerTimerTask(ButtonBarView buttonBarView, Handler handler) {
		super();
		bar = buttonBarView;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Runs on the Timer thread; the bar is hidden on the handler's thread.
		handler.post(new BarHideRunnable(this));
	}
}
