package jp.garbetia.halnablue.mikurabeviewer;

/**
 * Called on each timer tick. When the scroll position matches the previous tick's sample, it
 * reports the stop and cancels and clears the view's timer; otherwise it records the new sample.
 * For example, readings of y=300 on two ticks in a row fire onScrollStopped(x, 300).
 */
class ScrollSettleRunnable implements
		Runnable {

	final ScrollSettleTask task;

	ScrollSettleRunnable(ScrollSettleTask task) {
		this.task = task;
	}

	public void run() {
		int x = task.scrollView.getScrollX();
		int y = task.scrollView.getScrollY();

		if ((task.lastX == x) && (task.lastY == y)) {
			if (task.scrollView.onScrollStopListener != null) {
				task.scrollView.onScrollStopListener.onScrollStopped(x, y);
			}

			if (task.scrollView.scrollTimer != null) {
				task.scrollView.scrollTimer.cancel();
			}

			task.scrollView.scrollTimer = null;
		} else {
			task.lastX = x;
			task.lastY = y;
		}
	}
}
