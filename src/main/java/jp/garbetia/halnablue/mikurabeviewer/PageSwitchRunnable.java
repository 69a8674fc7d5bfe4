/*
 * Scrolls both document views to their stored text offsets. PageSwitchTask posts it to its
 * Handler, so both moves run on that handler's thread.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class PageSwitchRunnable implements Runnable {

	private final int offsetB;
	private final int offsetA;
	final PageSwitchTask task;

	PageSwitchRunnable(PageSwitchTask pageSwitchTask, int offsetA,
			int offsetB) {
		task = pageSwitchTask;
		this.offsetA = offsetA;
		this.offsetB = offsetB;
	}

	@Override
	public void run() {
		// Document A first.
		task.activity.documentViewA.scrollToOffset(offsetA);
		task.activity.documentViewB.scrollToOffset(offsetB);
	}
}
