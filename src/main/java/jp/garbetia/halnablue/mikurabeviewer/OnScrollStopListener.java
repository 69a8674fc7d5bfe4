/*
 * Callback given the final scroll x and y once scrolling stops.
 */
package jp.garbetia.halnablue.mikurabeviewer;

public interface OnScrollStopListener {

	public void onScrollStopped(
			int x,
			int y);
}
