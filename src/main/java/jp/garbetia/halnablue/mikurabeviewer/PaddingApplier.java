/*
 * Sets the document text's bottom padding to extraHeight, the scroll view height minus
 * basingPoint, and keeps the other padding. For example, height 800 and basingPoint 200 give 600.
 * The text is then redrawn.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class PaddingApplier implements Runnable {
	final PaddingUpdateTask task;

	PaddingApplier(PaddingUpdateTask paddingUpdateTask) {
		task = paddingUpdateTask;
	}

	@Override
	public void run() {
		task.reader.extraHeight = task.reader.scrollView.getHeight()
				- task.reader.basingPoint;
		task.reader.documentText.setPadding(
				task.reader.documentText.getPaddingLeft(),
				task.reader.documentText.getPaddingTop(),
				task.reader.documentText.getPaddingRight(),
				task.reader.extraHeight);
		task.reader.documentText.invalidate();
	}
}
