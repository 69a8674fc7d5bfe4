/*
 * When scrolling stops and follow mode is on, scrolls documentViewB to the line that
 * mapOffset(true) returns.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class RightScrollListener implements OnScrollStopListener {

	@Override
	public void onScrollStopped(int l, int t) {
		if (activity.followEnabled) {
			activity.documentViewB.scrollToLine(activity.mapOffset(true));
		}
	}
	
	final MainActivity activity;
	
	RightScrollListener(MainActivity activity) {
		this.activity = activity;
	}
}
