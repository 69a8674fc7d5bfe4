package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Root layout of the main screen; every touch is handed to the listener before it is dispatched.
 */
public class TouchRelativeLayout extends RelativeLayout {
	private TouchListener touchListener;

	public TouchRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnDispatchTouchEventListener(TouchListener listener) {
		touchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (touchListener != null) {
			touchListener.handleTouch(event);
		}
		return super.dispatchTouchEvent(event);
	}
}
