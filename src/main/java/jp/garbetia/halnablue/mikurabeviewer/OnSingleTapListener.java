/*
 * Callback for a confirmed single tap, given its x and y coordinates.
 */
package jp.garbetia.halnablue.mikurabeviewer;

public interface OnSingleTapListener {

	public void onSingleTap(
			float x,
			float y);
}
