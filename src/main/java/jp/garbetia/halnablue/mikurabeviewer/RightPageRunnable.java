/*
 * When run, scrolls documentViewB to the text offset captured at construction, so the move can be
 * posted or delayed.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class RightPageRunnable implements Runnable {
	private final int offset;
	final MainActivity activity;

	RightPageRunnable(MainActivity mainActivity, int textOffset) {
		activity = mainActivity;
		offset = textOffset;
	}

	@Override
	public void run() {
		activity.documentViewB.scrollToOffset(offset);
	}
}
