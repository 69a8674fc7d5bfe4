/*
 * Opens a color picker for whichever of the four color swatches on the settings screen was
 * clicked, seeded with that swatch's current color.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.View;

class ColorViewClickListener implements View.OnClickListener {

	final SettingActivity host;

	ColorViewClickListener(SettingActivity host) {
		this.host = host;
	}

	public void onClick(View view) {
		int color = 0;
		String tag = null;

		// The tag names the swatch and is passed as the dialog's fragment tag; an unmatched view
		// id leaves color 0 and a null tag.
		switch (view.getId()) {
			case R.id.colorViewFontA:
				color = host.fontColorViewA.getColor();
				tag = "fontA";
				break;

			case R.id.colorViewBackgroundA:
				color = host.backgroundColorViewA.getColor();
				tag = "backgroundA";
				break;

			case R.id.colorViewFontB:
				color = host.fontColorViewB.getColor();
				tag = "fontB";
				break;

			case R.id.colorViewBackgroundB:
				color = host.backgroundColorViewB.getColor();
				tag = "backgroundB";
				break;
		}

		ColorPickerDialogFragment dialog = ColorPickerDialogFragment
				.newInstance(
						host.getString(R.string.setting_dialogtitle_color),
						color);
		dialog.show(host.getSupportFragmentManager(), tag);
	}
}
