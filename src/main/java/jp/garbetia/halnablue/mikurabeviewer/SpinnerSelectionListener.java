/*
 * Reapplies the settings activity's spinner choice on every selection, ignoring the position
 * argument, and does nothing when the selection is cleared.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements
		AdapterView.OnItemSelectedListener {

	final SettingActivity host;

	SpinnerSelectionListener(SettingActivity host) {
		this.host = host;
	}

	public void onItemSelected(
			AdapterView<?> adapterView,
			View view,
			int position,
			long id)
	{
		host.applySpinnerSelection();
	}

	public void onNothingSelected(AdapterView<?> adapterView) {
		return;
	}
}
