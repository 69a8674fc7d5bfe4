package jp.garbetia.halnablue.mikurabeviewer;

/**
 * Makes the same scrollToPosition call as PageScrollTask, with the flag true.
 */
class PageJumpTask implements Runnable {
	private final int page;
	final DocumentView reader;

	PageJumpTask(DocumentView documentView, int pageNumber) {
		reader = documentView;
		page = pageNumber;
	}

	@Override
	public void run() {
		reader.scrollView.scrollToPosition(page, true);
	}
}
