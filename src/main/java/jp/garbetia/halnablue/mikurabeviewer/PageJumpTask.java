/*
 * When run, scrolls the document view's scroll view to the Y position given at construction, with
 * true as the second argument.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class PageJumpTask implements Runnable {
	private final int y;
	final DocumentView reader;

	PageJumpTask(DocumentView documentView, int y) {
		reader = documentView;
		this.y = y;
	}

	@Override
	public void run() {
		reader.scrollView.scrollToPosition(y, true);
	}
}
