package jp.garbetia.halnablue.mikurabeviewer;

class PageSwitchRunnable implements Runnable {

	private final int rightPage;
	private final int leftPage;
	final PageSwitchTask task;

	PageSwitchRunnable(PageSwitchTask pageSwitchTask, int leftPage,
			int rightPage) {
		task = pageSwitchTask;
		this.leftPage = leftPage;
		this.rightPage = rightPage;
	}

	@Override
	public void run() {
		// Document A takes the left offset and document B the right, A first.
		task.activity.documentViewA.scrollToOffset(leftPage);
		task.activity.documentViewB.scrollToOffset(rightPage);
	}
}
