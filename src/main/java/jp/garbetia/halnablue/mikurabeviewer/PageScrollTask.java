package jp.garbetia.halnablue.mikurabeviewer;

/**
 * Stores the page at construction and scrolls to it only when run.
 */
class PageScrollTask implements Runnable {
	private final int page;
	final DocumentView reader;

	PageScrollTask(DocumentView documentView, int pageNumber) {
		reader = documentView;
		page = pageNumber;
	}

	@Override
	public void run() {
		reader.scrollView.scrollToPosition(page, true);
	}
}
