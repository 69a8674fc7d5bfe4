/*
 * Scrolls both document views to the text offsets stored at construction. ScrollTask posts it to
 * its Handler, so both scrolls run on that handler's thread.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class ScrollRunnable implements Runnable {

	private final int offsetB;
	private final int offsetA;
	final ScrollTask task;

	ScrollRunnable(ScrollTask scrollTask, int offsetA, int offsetB) {
		task = scrollTask;
		this.offsetA = offsetA;
		this.offsetB = offsetB;
	}

	@Override
	public void run() {
		// Values are text offsets; A first.
		task.activity.documentViewA.scrollToOffset(offsetA);
		task.activity.documentViewB.scrollToOffset(offsetB);
	}
}
