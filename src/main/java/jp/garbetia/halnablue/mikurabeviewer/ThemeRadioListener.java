/*
 * Stores the button bar location whenever the radio choice changes: 1 when the bottom button is
 * checked, otherwise 2, read from the button rather than from the id argument.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.widget.RadioGroup;

class ThemeRadioListener implements
		RadioGroup.OnCheckedChangeListener {

	final SettingActivity host;

	ThemeRadioListener(SettingActivity host) {
		this.host = host;
	}

	public void onCheckedChanged(
			RadioGroup radioGroup,
			int id)
	{
		int newLocation = host.bottomRadioButton.isChecked()
				? 1
				: 2;

		AppPrefs.setButtonBarLocation(
				host.getApplicationContext(), newLocation);
	}
}
