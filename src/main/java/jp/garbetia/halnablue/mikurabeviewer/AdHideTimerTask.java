/*
 * Fires on the Timer's background thread and posts an AdHideRunnable to the given Handler, so the
 * ad view changes happen on that handler's thread.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

import java.util.TimerTask;

class AdHideTimerTask extends TimerTask {
	private final Handler handler;
	final HalnaAd ad;

	AdHideTimerTask(HalnaAd ad, Handler handler) {
		super();
		this.ad = ad;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new AdHideRunnable(this));
	}
}
