/*
 * When run, scrolls documentViewA to the text offset captured at construction, so the move can be
 * posted or delayed.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class LeftPageRunnable implements Runnable {
	private final int offset;
	final MainActivity activity;

	LeftPageRunnable(MainActivity mainActivity, int textOffset) {
		activity = mainActivity;
		offset = textOffset;
	}

	@Override
	public void run() {
		activity.documentViewA.scrollToOffset(offset);
	}
}
