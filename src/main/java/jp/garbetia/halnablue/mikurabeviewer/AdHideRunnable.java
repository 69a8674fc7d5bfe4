/*
 * Runs after the ad hide timer fires and is posted to the handler by AdHideTimerTask. It stops the
 * ad's animation, hides the ad only if shouldHide allows, then cancels and drops the timer.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class AdHideRunnable implements Runnable {
	final AdHideTimerTask task;

	AdHideRunnable(AdHideTimerTask adHideTimerTask) {
		task = adHideTimerTask;
	}

	@Override
	public void run() {
		task.ad.clearAnimation();
		if(task.ad.shouldHide()) {
			task.ad.hide();
		}
		task.ad.hideTimer.cancel();
		task.ad.hideTimer = null;
	}
}
