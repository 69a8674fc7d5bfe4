/*
 * Posts a PaddingApplier to a Handler bound to the thread that runs this task, which defers the
 * padding change.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.os.Handler;

class PaddingUpdateTask implements Runnable {
	final DocumentView reader;

	PaddingUpdateTask(DocumentView reader) {
		this.reader = reader;
	}

	@Override
	public void run() {
		new Handler().post(new PaddingApplier(this));
	}
}
