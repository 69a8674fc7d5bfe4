package jp.garbetia.halnablue.mikurabeviewer;

import android.view.View;

class PointerDialogClickListener implements View.OnClickListener {
	final PointerDialog dialog;

	PointerDialogClickListener(PointerDialog pointerDialog) {
		dialog = pointerDialog;
	}

	@Override
	public void onClick(View view) {
		// Clicks from views with any other id are ignored.
		switch (view.getId()) {
		case R.id.pointer_buttonDelete:
			dialog.deleteSelected();
			break;
		case R.id.pointer_buttonClear:
			dialog.confirmClear();
			break;
		}

	}
}
