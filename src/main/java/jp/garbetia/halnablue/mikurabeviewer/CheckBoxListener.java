/*
 * Saves the show-always checkbox state to AppPrefs whenever it changes, reading the box from the
 * settings activity rather than from the isChecked argument.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.widget.CompoundButton;

class CheckBoxListener implements
		CompoundButton.OnCheckedChangeListener {

	final SettingActivity host;

	CheckBoxListener(SettingActivity host) {
		this.host = host;
	}

	public void onCheckedChanged(
			CompoundButton compoundButton,
			boolean isChecked)
	{
		AppPrefs.setButtonBarShowAlways(
				host.getApplicationContext(), host.showAlwaysCheckBox.isChecked());
	}
}
