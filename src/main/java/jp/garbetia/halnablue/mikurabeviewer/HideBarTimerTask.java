/*
 * Timer task that, when it fires on the Timer thread, posts a HideBarRunnable to the given
 * Handler. The basing point view is then hidden on the handler's thread, not the timer's.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

import java.util.TimerTask;

class HideBarTimerTask extends TimerTask {
	private final Handler handler;
	final DocumentView reader;

	HideBarTimerTask(DocumentView documentView, Handler handler) {
		super();
		reader = documentView;
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.post(new HideBarRunnable(this));
	}
}
