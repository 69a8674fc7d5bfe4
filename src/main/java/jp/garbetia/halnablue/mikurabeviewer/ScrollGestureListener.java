/*
 * Forwards gestures from a GestureDetector to the tap listeners of an ObservableScrollView,
 * passing the event coordinates and skipping any listener left null. The detector confirms a
 * single tap only when no second tap follows, so a double tap does not also report a single tap.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener extends
		GestureDetector.SimpleOnGestureListener {

	final ObservableScrollView scrollView;

	ScrollGestureListener(ObservableScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (scrollView.onDoubleTapListener != null) {
			scrollView.onDoubleTapListener.onTap(e.getX(), e.getY());
		}

		return super.onDoubleTap(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (scrollView.onSingleTapListener != null) {
			scrollView.onSingleTapListener.onSingleTap(e.getX(), e.getY());
		}

		return super.onSingleTapConfirmed(e);
	}
}
