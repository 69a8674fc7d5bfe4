/*
 * Dialog that lists a PointerList with Delete and Clear buttons. Call setPointers before use,
 * since it creates the adapter that deleteSelected refreshes. Delete removes the checked entry,
 * saves the pointers through the activity and redraws both document views. Clear first asks for
 * confirmation in an AlertDialog whose OK button goes to PointerDeleteListener.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

class PointerDialog extends Dialog {

	public PointerDialog(MainActivity activity, Context context) {
		super(context);
		this.activity = activity;
		this.context = context;
		setContentView(R.layout.dialog_pointer);

		pointerList = ((ListView) findViewById(R.id.pointer_listView));
		pointerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		pointerList.setOnItemClickListener(itemListener);
		deleteButton = ((Button) findViewById(R.id.pointer_buttonDelete));
		deleteButton.setOnClickListener(buttonListener);
		clearButton = ((Button) findViewById(R.id.pointer_buttonClear));
		clearButton.setOnClickListener(buttonListener);
		setTitle(R.string.dialog_pointer_title);
	}

	final void deleteSelected() {
		// Returns early on an empty list. getCheckedItemPosition gives a negative value when
		// nothing is checked, which also skips the removal.
		if (pointers.size() == 0)
			return;
		int position = pointerList.getCheckedItemPosition();
		if (position >= 0) {
			pointers.remove(position);
			// Saving and redrawing come before the adapter refresh, so the stored pointers and the
			// drawn markers already match the shortened list.
			activity.savePointers();
			activity.documentViewA.invalidateDocument();
			activity.documentViewB.invalidateDocument();
			adapter.notifyDataSetChanged();
		}
	}

	final void confirmClear() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(R.string.clearDatabaseMessage);
		dialog.setPositiveButton(R.string.ok, new PointerDeleteListener(this));
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.show();
	}

	Context context;
	private ListView pointerList;
	private PointerListAdapter adapter;
	private Button deleteButton;
	private Button clearButton;
	/**
	 * Field initializers run before the constructor body, so this listener and itemListener are
	 * already set when the constructor attaches them.
	 */
	private View.OnClickListener buttonListener = new PointerDialogClickListener(
			this);
	PointerList pointers;
	private AdapterView.OnItemClickListener itemListener = new PointerItemClickListener(
			this);
	final MainActivity activity;

	public void setPointers(PointerList pointerList) {
		this.pointers = pointerList;
		adapter = new PointerListAdapter(activity, context, pointers);
		this.pointerList.setAdapter(adapter);
	}
}
