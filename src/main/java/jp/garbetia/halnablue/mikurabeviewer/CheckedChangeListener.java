/*
 * Passes each change of the follow toggle's checked state to the bar's actionListener as a mode
 * number.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.widget.CompoundButton;

class CheckedChangeListener implements
		CompoundButton.OnCheckedChangeListener {

	final ButtonBarView host;

	CheckedChangeListener(ButtonBarView host) {
		this.host = host;
	}

	public void onCheckedChanged(
			CompoundButton compoundButton,
			boolean isChecked)
	{
		// 1 turns follow on, 2 turns it off (ActionDispatcher).
		host.actionListener.onModeSelected(isChecked ? 1 : 2);
	}
}
