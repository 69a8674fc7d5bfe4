/*
 * Builds an AlertDialog from the title, message and button count kept in the fragment's arguments,
 * so these survive when the activity is recreated. The click listener is a plain field and is not
 * in the arguments, so a recreated fragment has no listener unless setListener is called again.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Message dialog with an OK button (one button) or OK and Cancel (two).
 */
public class ButtonDialogFragment extends DialogFragment {
	private DialogInterface.OnClickListener listener;

	public static ButtonDialogFragment newInstance(CharSequence title, CharSequence message, int buttons) {
		ButtonDialogFragment fragment = new ButtonDialogFragment();
		Bundle args = new Bundle();
		args.putCharSequence("title", title);
		args.putCharSequence("message", message);
		args.putInt("buttons", buttons);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * A dialog set not to regenerate is dropped when the activity is recreated.
	 */
	public void setNoRegenerate(boolean noRegenerate) {
		// This needs the arguments that newInstance creates; getArguments() returns null on a
		// fragment made any other way.
		getArguments().putBoolean("noRegenerate", noRegenerate);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// savedInstanceState is non-null only when the fragment is being recreated. Calling
		// setShowsDialog(false) before dismiss() keeps the dropped fragment from building a dialog
		// at all.
		if (savedInstanceState != null && getArguments().getBoolean("noRegenerate")) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getCharSequence("title"));
		builder.setMessage(args.getCharSequence("message"));
		builder.setPositiveButton(R.string.ok, listener);
		// A count of 2 or more adds Cancel, and 0 or 1 gives OK alone. Both buttons share one
		// listener, which tells them apart by its which argument.
		if (args.getInt("buttons") >= 2) {
			builder.setNegativeButton(R.string.cancel, listener);
		}
		return builder.create();
	}
}
