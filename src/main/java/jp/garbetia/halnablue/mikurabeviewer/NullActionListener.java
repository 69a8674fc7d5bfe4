/*
 * Listener that ignores every mode code. ButtonBarView uses it as its default until a real
 * listener is set.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class NullActionListener implements IntListener {

	@Override
	public void onModeSelected(int mode) {
		// do nothing
	}
	
	final ButtonBarView bar;

	NullActionListener(ButtonBarView buttonBarView) {
		bar = buttonBarView;
	}

}
