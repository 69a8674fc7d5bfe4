/*
 * Drives FileOpenActivity under Robolectric on a folder tree made in external storage. It reads
 * the entries back as the labels of the list adapter's TextViews and picks them by label through
 * performItemClick.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FileOpenActivityTest extends AppTest {

	static List<String> names(FileOpenActivity activity) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = activity.getListAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row view is built through the adapter, so the labels are exactly what the list
			// would display.
			names.add(((TextView) adapter.getView(i, null, activity.getListView())).getText().toString());
		}
		return names;
	}

	static void tap(FileOpenActivity activity, String name) {
		// The position is found by label. The view argument is null because onListItemClick uses
		// only the position.
		activity.getListView().performItemClick(null, names(activity).indexOf(name), 0);
	}

	@Test
	public void listsFoldersThenTextFilesAndReturnsTheChosenPath() throws Exception {
		File top = Environment.getExternalStorageDirectory();
		File docs = new File(top, "docs");
		new File(top, ".hidden").mkdirs();
		new File(top, "empty").mkdirs();
		docs.mkdirs();
		new File(top, "b.txt").createNewFile();
		new File(top, "A.TXT").createNewFile();
		new File(top, "notes.md").createNewFile();
		new File(docs, "c.txt").createNewFile();
		FileOpenActivity activity = Robolectric.buildActivity(FileOpenActivity.class).setup().get();

		// Folders come first, each with a slash, then the text files. The hidden folder and the
		// .md file are expected to be left out, while the empty folder is still listed.
		assertEquals(List.of("docs/", "empty/", "A.TXT", "b.txt"), names(activity));
		tap(activity, "empty/");
		assertEquals(List.of(), names(activity));
		// Back from "empty" returns to the start folder, where "docs/" can be tapped.
		activity.onBackPressed();
		tap(activity, "docs/");
		tap(activity, "c.txt");

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(new File(docs, "c.txt").getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("PATH"));
		// The returned encoding is always AUTO_DETECT, since FileOpenActivity offers no choice of
		// encoding.
		assertEquals("AUTO_DETECT", shadowOf(activity).getResultIntent().getStringExtra("ENCODE"));
	}

	@Test
	public void backAtTheStartFolderCancels() {
		FileOpenActivity activity = Robolectric.buildActivity(FileOpenActivity.class).setup().get();
		// At the start folder, back falls through to super.onBackPressed(), which finishes with no
		// result set, so the code is RESULT_CANCELED.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
