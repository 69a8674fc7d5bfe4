/*
 * On creation, loads the stored bar location, show-always flag, four colours and four spinner
 * values into the controls, and only then attaches listeners so that later user changes are
 * stored. showColors redraws the four swatches from AppPrefs; ColorPickerDialogFragment calls it
 * after storing a colour. applySpinnerSelection writes all four spinner values together, whichever
 * one changed.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

/**
 * Settings of the button bar and of each document's colours, font size and line spacing; each
 * change is stored at once, and MainActivity applies them when this screen returns.
 */
public class SettingActivity extends FragmentActivity {
	CheckBox showAlwaysCheckBox;
	RadioButton bottomRadioButton;
	ColorView fontColorViewA, backgroundColorViewA, fontColorViewB, backgroundColorViewB;
	private Spinner fontSizeSpinnerA, fontSizeSpinnerB, lineSpaceSpinnerA, lineSpaceSpinnerB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		Context context = getApplicationContext();

		bottomRadioButton = (RadioButton) findViewById(R.id.radioButtonBottom);
		RadioButton topRadioButton = (RadioButton) findViewById(R.id.radioButtonTop);
		// Any stored location other than 2, including the default 1, checks bottom. The group's
		// listener is attached only afterwards, so restoring the stored state does not write it
		// back.
		if (AppPrefs.getButtonBarLocation(context) == 2) {
			topRadioButton.setChecked(true);
		} else {
			bottomRadioButton.setChecked(true);
		}
		((RadioGroup) findViewById(R.id.radioGroupPosition))
				.setOnCheckedChangeListener(new ThemeRadioListener(this));

		showAlwaysCheckBox = (CheckBox) findViewById(R.id.checkBoxShowAlways);
		// The box is checked before its listener is attached, so loading the stored flag does not
		// trigger a write.
		showAlwaysCheckBox.setChecked(AppPrefs.isButtonBarShowAlways(context));
		showAlwaysCheckBox.setOnCheckedChangeListener(new CheckBoxListener(this));

		ColorViewClickListener colorListener = new ColorViewClickListener(this);
		fontColorViewA = (ColorView) findViewById(R.id.colorViewFontA);
		backgroundColorViewA = (ColorView) findViewById(R.id.colorViewBackgroundA);
		fontColorViewB = (ColorView) findViewById(R.id.colorViewFontB);
		backgroundColorViewB = (ColorView) findViewById(R.id.colorViewBackgroundB);
		fontColorViewA.setOnClickListener(colorListener);
		backgroundColorViewA.setOnClickListener(colorListener);
		fontColorViewB.setOnClickListener(colorListener);
		backgroundColorViewB.setOnClickListener(colorListener);
		showColors();

		// The same keys and defaults as MainActivity.applyPreferences
		SharedPreferences settings = getSharedPreferences("preference", MODE_PRIVATE);
		// Each stored float is matched against the spinner's string items. The defaults are 14 for
		// font size and 1.5 for line spacing.
		fontSizeSpinnerA = initSpinner(R.id.spinnerFontSizeA, settings.getFloat("FontSizeA", 14));
		fontSizeSpinnerB = initSpinner(R.id.spinnerFontSizeB, settings.getFloat("FontSizeB", 14));
		lineSpaceSpinnerA = initSpinner(R.id.spinnerLineSpaceA, settings.getFloat("LineSpaceA", 1.5f));
		lineSpaceSpinnerB = initSpinner(R.id.spinnerLineSpaceB, settings.getFloat("LineSpaceB", 1.5f));
	}

	private Spinner initSpinner(int id, float value) {
		Spinner spinner = (Spinner) findViewById(id);
		// The comparison is exact on floats: an item "1.5" parses to 1.5f and matches a stored
		// 1.5f. A stored value that no item has leaves the spinner at its first item. There is no
		// break, so if two items match, the later one is selected.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (Float.parseFloat((String) spinner.getItemAtPosition(i)) == value) {
				spinner.setSelection(i);
			}
		}
		// The listener is attached after setSelection, so the restored selection is not itself
		// written back by this method.
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		return spinner;
	}

	final void showColors() {
		Context context = getApplicationContext();
		// These read through AppPrefs with its defaults, so a colour never chosen shows black text
		// on a white background.
		fontColorViewA.setColor(AppPrefs.getFontColorA(context));
		backgroundColorViewA.setColor(AppPrefs.getBackgroundColorA(context));
		fontColorViewB.setColor(AppPrefs.getFontColorB(context));
		backgroundColorViewB.setColor(AppPrefs.getBackgroundColorB(context));
	}

	final void applySpinnerSelection() {
		// All four values come from the current selections and go into one editor with one commit,
		// so changing one spinner also rewrites the other three with the values they show.
		SharedPreferences.Editor editor = getSharedPreferences("preference", MODE_PRIVATE).edit();
		editor.putFloat("FontSizeA", Float.parseFloat((String) fontSizeSpinnerA.getSelectedItem()));
		editor.putFloat("FontSizeB", Float.parseFloat((String) fontSizeSpinnerB.getSelectedItem()));
		editor.putFloat("LineSpaceA", Float.parseFloat((String) lineSpaceSpinnerA.getSelectedItem()));
		editor.putFloat("LineSpaceB", Float.parseFloat((String) lineSpaceSpinnerB.getSelectedItem()));
		editor.commit();
	}
}
