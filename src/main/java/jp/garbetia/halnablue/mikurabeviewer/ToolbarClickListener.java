/*
 * Turns a toolbar button click into a mode number for the bar's action listener, 3 through 7 for
 * the five known buttons. Any click, even on an unknown view, calls scheduleHide when the bar is
 * an overlay.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.View;

class ToolbarClickListener implements
		View.OnClickListener {

	final ButtonBarView host;

	ToolbarClickListener(ButtonBarView host) {
		this.host = host;
	}

	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.buttonMark:
				host.actionListener.onModeSelected(3);
				break;

			case R.id.buttonUp:
				host.actionListener.onModeSelected(4);
				break;

			case R.id.buttonDown:
				host.actionListener.onModeSelected(5);
				break;

			case R.id.buttonSwitch:
				host.actionListener.onModeSelected(6);
				break;

			case R.id.buttonMarklist:
				host.actionListener.onModeSelected(7);
				break;

			default:
				break;
		}
		if (host.overlay) {
			host.scheduleHide();
		}
	}

}
