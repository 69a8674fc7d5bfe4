/*
 * Receives each touch event that TouchRelativeLayout is about to dispatch, before its children see
 * it.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.MotionEvent;

public interface TouchListener {

	public void handleTouch(
			MotionEvent event);
}
