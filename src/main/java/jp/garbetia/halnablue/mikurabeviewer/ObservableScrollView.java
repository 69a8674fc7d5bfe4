package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

import java.util.Timer;

/**
 * Scroll view of a document: reports taps, and the place where a scroll has settled.
 */
public class ObservableScrollView extends ScrollView {
	/**
	 * Milliseconds between two looks at the scroll place while it moves.
	 */
	private final int settlePeriod = 100;
	private final GestureDetector gestureDetector;
	private boolean observable = true;
	OnSingleTapListener onSingleTapListener;
	OnDoubleTapListener onDoubleTapListener;
	OnScrollStopListener onScrollStopListener;
	Timer scrollTimer;

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// One settle timer at a time; ScrollSettleRunnable ends it once the place stops changing.
		if (observable && scrollTimer == null) {
			scrollTimer = new Timer(true);
			scrollTimer.schedule(new ScrollSettleTask(this), settlePeriod, settlePeriod);
		}
	}

	public void scrollToPosition(int y, boolean smooth) {
		if (smooth) {
			smoothScrollTo(0, y);
		} else {
			scrollTo(0, y);
		}
	}

	public boolean getObservable() {
		return observable;
	}

	public void setObservable(boolean observable) {
		this.observable = observable;
	}

	public void setOnSingleTapListener(OnSingleTapListener listener) {
		onSingleTapListener = listener;
	}

	public void setOnDoubleTapListener(OnDoubleTapListener listener) {
		onDoubleTapListener = listener;
	}

	public void setOnScrollStopListener(OnScrollStopListener listener) {
		onScrollStopListener = listener;
	}
}
