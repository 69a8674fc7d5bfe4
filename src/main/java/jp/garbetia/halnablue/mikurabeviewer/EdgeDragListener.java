/*
 * A single tap in the top quarter of the scroll view scrolls to the visible top, and one in the
 * bottom quarter scrolls to the visible end. For example, a height of 800 gives a margin of 200.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class EdgeDragListener implements OnSingleTapListener {
	final DocumentView reader;

	EdgeDragListener(final DocumentView documentView) {
		reader = documentView;
	}

	@Override
	public void onSingleTap(float x, float y) {
		int height = reader.scrollView.getHeight();
		int margin = height / 4;
		if (y <= margin) {
			reader.scrollToVisibleTop();
		} else if (height - margin <= y) {
			reader.scrollToVisibleEnd();
		}
	}
}
