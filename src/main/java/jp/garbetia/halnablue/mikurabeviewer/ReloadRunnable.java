package jp.garbetia.halnablue.mikurabeviewer;

class ReloadRunnable implements Runnable {

	private final int rightPage;
	private final int leftPage;
	final ReloadTask task;

	ReloadRunnable(ReloadTask reloadTask, int leftPage, int rightPage) {
		task = reloadTask;
		this.leftPage = leftPage;
		this.rightPage = rightPage;
	}

	@Override
	public void run() {
		// Values are Y positions, scrolled smoothly; A takes left, B right.
		task.activity.documentViewA.smoothScrollToY(leftPage);
		task.activity.documentViewB.smoothScrollToY(rightPage);
	}
}
