/*
 * Shows R.array.color_names as a single-choice list with the current colour checked. Tapping an
 * entry takes the value at the same index in R.array.color_values, stores it under the fragment's
 * tag, refreshes SettingActivity's swatches and closes the dialog. The two arrays must line up by
 * index, and the host must be SettingActivity.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Offers the colours of R.array.color_values; the one chosen is stored under this fragment's tag.
 */
public class ColorPickerDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	public static ColorPickerDialogFragment newInstance(String title, int color) {
		ColorPickerDialogFragment fragment = new ColorPickerDialogFragment();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putInt("color", color);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int[] colors = getResources().getIntArray(R.array.color_values);
		int checked = -1;
		// The loop does not stop at the first match, so if a colour appears twice the later index
		// is checked. A colour missing from the list leaves checked at -1, and no entry is
		// checked.
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == getArguments().getInt("color")) {
				checked = i;
			}
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("title"))
				.setSingleChoiceItems(R.array.color_names, checked, this)
				.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the tapped row's index in color_names and is used directly as an index into
		// color_values.
		int color = getResources().getIntArray(R.array.color_values)[which];
		AppPrefs.setColor(getActivity(), getTag(), color);
		((SettingActivity) getActivity()).showColors();
		dismiss();
	}
}
