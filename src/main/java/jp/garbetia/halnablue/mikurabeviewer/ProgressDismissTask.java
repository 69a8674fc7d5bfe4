/*
 * Disconnects the activity's billing helper and clears the field. The helper must not be null when
 * this runs.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class ProgressDismissTask implements Runnable {
	final MainActivity activity;

	ProgressDismissTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.billingHelper.disconnect();
		activity.billingHelper = null;
	}
}
