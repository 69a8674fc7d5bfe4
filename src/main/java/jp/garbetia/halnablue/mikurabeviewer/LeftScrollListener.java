/*
 * When scrolling stops and follow mode is on, scrolls documentViewA to the line that
 * mapOffset(false) returns.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class LeftScrollListener implements OnScrollStopListener {

	@Override
	public void onScrollStopped(int l, int t) {
		if (activity.followEnabled) {
			activity.documentViewA.scrollToLine(activity.mapOffset(false));
		}
	}
	
	final MainActivity activity;

	LeftScrollListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}
}
