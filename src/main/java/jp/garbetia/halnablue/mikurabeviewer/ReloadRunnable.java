/*
 * Smoothly scrolls both document views to the Y positions captured at construction. ReloadTask
 * posts it to a Handler, so it runs on that handler's thread.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class ReloadRunnable implements Runnable {

	private final int scrollPointB;
	private final int scrollPointA;
	final ReloadTask task;

	ReloadRunnable(ReloadTask reloadTask, int scrollPointA, int scrollPointB) {
		task = reloadTask;
		this.scrollPointA = scrollPointA;
		this.scrollPointB = scrollPointB;
	}

	@Override
	public void run() {
		// Values are Y positions, scrolled smoothly.
		task.activity.documentViewA.smoothScrollToY(scrollPointA);
		task.activity.documentViewB.smoothScrollToY(scrollPointB);
	}
}
