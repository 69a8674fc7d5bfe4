/*
 * Turns integer mode codes into MainActivity actions. Codes 1 and 2 turn the follow flag on and
 * off, codes 3 to 7 call the pointer and page methods, and any other code is ignored.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class ActionDispatcher implements IntListener {

	@Override
	public void onModeSelected(int mode) {
		switch (mode) {
		case 1:
			activity.followEnabled = true;
			break;
		case 2:
			activity.followEnabled = false;
			break;
		case 3:
			activity.addPointer();
			break;
		case 4:
			activity.seekPreviousPointer();
			break;
		case 5:
			activity.seekNextPointer();
			break;
		case 6:
			activity.switchPage();
			break;
		case 7:
			activity.showPointerDialog();
			break;
		default:
			break;
		}
	}
	
	final MainActivity activity;
	
	ActionDispatcher(MainActivity activity) {
		this.activity = activity;
	}

}
