package jp.garbetia.halnablue.mikurabeviewer;

class LeftPageRunnable implements Runnable {
	private final int page;
	final MainActivity activity;

	LeftPageRunnable(MainActivity mainActivity, int textOffset) {
		activity = mainActivity;
		// Holds a text offset, not a page index, applied to document A.
		page = textOffset;
	}

	@Override
	public void run() {
		activity.documentViewA.scrollToOffset(page);
	}
}
