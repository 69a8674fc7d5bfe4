/*
 * Callback for a double tap, given the tap's x and y coordinates.
 */
package jp.garbetia.halnablue.mikurabeviewer;

public interface OnDoubleTapListener {

	public void onTap(
			float x,
			float y);
}
