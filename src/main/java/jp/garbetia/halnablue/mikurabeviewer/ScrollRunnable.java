package jp.garbetia.halnablue.mikurabeviewer;

class ScrollRunnable implements Runnable {

	private final int rightPage;
	private final int leftPage;
	final ScrollTask task;

	ScrollRunnable(ScrollTask scrollTask, int leftPage, int rightPage) {
		task = scrollTask;
		this.leftPage = leftPage;
		this.rightPage = rightPage;
	}

	@Override
	public void run() {
		// Values are text offsets; A takes the left one, B the right, A first.
		task.activity.documentViewA.scrollToOffset(leftPage);
		task.activity.documentViewB.scrollToOffset(rightPage);
	}
}
