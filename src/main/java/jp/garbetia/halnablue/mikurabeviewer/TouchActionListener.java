/*
 * On touch down, shows the control bar and both documents' basing points. On up or cancel,
 * restarts the bar's hide timer and schedules both documents' auto-hide. Hiding is therefore only
 * scheduled after the finger lifts.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.MotionEvent;

class TouchActionListener implements TouchListener {

	@Override
	public void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activity.controlPanel.resetHideTimer();
			activity.documentViewA.scheduleAutoHide();
			activity.documentViewB.scheduleAutoHide();
			break;
		case MotionEvent.ACTION_DOWN:
			activity.controlPanel.showBar();
			activity.documentViewA.showBasingPoint();
			activity.documentViewB.showBasingPoint();
			break;
		}

	}
	
	final MainActivity activity;
	
	TouchActionListener(MainActivity activity) {
		this.activity = activity;
	}

}
