package jp.garbetia.halnablue.mikurabeviewer;

/**
 * Stores the place at construction and scrolls to it only when run.
 */
class PageScrollTask implements Runnable {
	private final int y;
	final DocumentView reader;

	PageScrollTask(DocumentView documentView, int y) {
		reader = documentView;
		this.y = y;
	}

	@Override
	public void run() {
		reader.scrollView.scrollToPosition(y, true);
	}
}
