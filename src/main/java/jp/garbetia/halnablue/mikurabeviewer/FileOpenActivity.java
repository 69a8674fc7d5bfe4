package jp.garbetia.halnablue.mikurabeviewer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the text files and folders of a folder, starting at the external storage folder; a
 * chosen file is returned as PATH, with ENCODE left to auto-detection.
 */
public class FileOpenActivity extends ListActivity {
	private File startDirectory;
	private File directory;
	private File[] files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startDirectory = Environment.getExternalStorageDirectory();
		showDirectory(startDirectory);
	}

	private void showDirectory(File dir) {
		directory = dir;
		files = dir.listFiles(new TextFileFilter(this));
		// An unreadable folder lists nothing.
		if (files == null) {
			files = new File[0];
		}
		Arrays.sort(files, new FileSortComparator(this));
		setTitle(dir.getPath());
		setListAdapter(new FileListAdapter(this, this, files));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		File file = files[position];
		if (file.isDirectory()) {
			showDirectory(file);
			return;
		}
		Intent data = new Intent();
		data.putExtra("PATH", file.getAbsolutePath());
		data.putExtra("ENCODE", "AUTO_DETECT");
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back goes up one folder, and cancels at the start folder.
		if (directory.equals(startDirectory)) {
			super.onBackPressed();
		} else {
			showDirectory(directory.getParentFile());
		}
	}
}
