/*
 * When run, sets the document view's basingPointView to INVISIBLE. HideBarTimerTask posts it to a
 * Handler, so the change happens on that handler's thread.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.View;

class HideBarRunnable implements Runnable {
	final HideBarTimerTask task;

	HideBarRunnable(HideBarTimerTask hideBarTimerTask) {
		task = hideBarTimerTask;
	}

	@Override
	public void run() {
		task.reader.basingPointView.setVisibility(View.INVISIBLE);
	}
}
