/*
 * Receives a mode number chosen from the button bar, for example 1 or 2 from the follow toggle.
 */
package jp.garbetia.halnablue.mikurabeviewer;

public interface IntListener {

	public void onModeSelected(
			int mode);
}
