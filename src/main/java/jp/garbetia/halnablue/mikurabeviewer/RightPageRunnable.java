package jp.garbetia.halnablue.mikurabeviewer;

class RightPageRunnable implements Runnable {
	private final int page;
	final MainActivity activity;

	RightPageRunnable(MainActivity mainActivity, int textOffset) {
		activity = mainActivity;
		// Holds a text offset, applied to document B when run.
		page = textOffset;
	}

	@Override
	public void run() {
		activity.documentViewB.scrollToOffset(page);
	}
}
