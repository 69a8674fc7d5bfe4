/*
 * Runs MainActivity under Robolectric through the AppTest helpers and checks how documents are
 * opened, decoded, remembered, paged, laid out and kept across a restart or recreation. Files
 * reach the activity either by calling onActivityResult directly or through the menu and a real
 * FileOpenActivity. The checks read each DocumentView's text, caption, offsets and scroll
 * positions. Anything that depends on time is driven by run, which advances the main looper in
 * step with the real clock.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DocumentTest extends AppTest {

	/**
	 * The caption shows the opened file's path, so comparing it tells which file a view holds.
	 */
	static String caption(DocumentView view) {
		return ((TextView) view.findViewById(R.id.textViewCaption)).getText().toString();
	}

	@Test
	public void openAThroughTheMenuAndTheFileScreen() throws Exception {
		// The file goes under external storage because FileOpenActivity starts listing from that
		// folder.
		File docs = new File(Environment.getExternalStorageDirectory(), "docs");
		docs.mkdirs();
		File a = new File(docs, "a.txt");
		java.nio.file.Files.write(a.toPath(), "first\r\nsecond".getBytes("UTF-8"));
		MainActivity main = start().get();

		shadowOf(main).clickMenuItem(R.id.menu_openA);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		FileOpenActivity files = Robolectric.buildActivity(FileOpenActivity.class, request).setup().get();
		// Folder entries are labelled with a trailing slash, as FileOpenActivityTest's names
		// shows.
		FileOpenActivityTest.tap(files, "docs/");
		FileOpenActivityTest.tap(files, "a.txt");
		// This hands the file screen's result back to the main screen the way Android would, using
		// the same request intent.
		shadowOf(main).receiveResult(request, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());

		// The file's "\r\n" is expected back as a single "\n".
		assertEquals("first\nsecond", main.documentViewA.getText().toString());
		assertEquals(a.getAbsolutePath(), caption(main.documentViewA));
	}

	@Test
	public void eachEncodingIsDetectedAndLineEndsAreMadeNewlines() throws Exception {
		MainActivity main = start().get();
		String text = "日本語の文書です。\r\n二行目\r三行目";
		for (String charset : new String[] {"Shift_JIS", "EUC-JP", "ISO-2022-JP", "UTF-8"}) {
			// Only the UTF-8 bytes start with a BOM, and the expected text has none. Request code
			// 1 loads into documentViewB, and both "\r\n" and a lone "\r" must come out as "\n".
			byte[] bytes = (charset.equals("UTF-8") ? "\ufeff" + text : text).getBytes(charset);
			main.onActivityResult(1, Activity.RESULT_OK, opened(file(charset, bytes), "AUTO_DETECT"));
			assertEquals(charset, "日本語の文書です。\n二行目\n三行目", main.documentViewB.getText().toString());
		}
		main.onActivityResult(1, Activity.RESULT_OK, opened(file("ascii", "plain\r\ntext".getBytes("US-ASCII")), "AUTO_DETECT"));
		assertEquals("plain\ntext", main.documentViewB.getText().toString());
		// An empty file opened with an explicit UTF-8 encoding is expected to give empty text, not
		// an error.
		main.onActivityResult(1, Activity.RESULT_OK, opened(file("empty", new byte[0]), "UTF-8"));
		assertEquals("", main.documentViewB.getText().toString());
	}

	@Test
	public void unreadableFileShowsTheErrorAndIsForgotten() throws Exception {
		MainActivity main = start().get();
		// Request code 0 targets documentViewA. A readable file is opened first so that there is a
		// stored path to forget; gone.txt is never created.
		main.onActivityResult(0, Activity.RESULT_OK, opened(textFile("a.txt", "alpha", 3), "AUTO_DETECT"));
		main.onActivityResult(0, Activity.RESULT_OK, opened(new File(context.getFilesDir(), "gone.txt"), "AUTO_DETECT"));

		assertEquals(main.getString(R.string.message_fileError, "gone.txt"), ShadowToast.getTextOfLatestToast());
		// The forgotten path is expected as an empty string, not as a missing key, which the null
		// default would return.
		assertEquals("", context.getSharedPreferences("preference", Context.MODE_PRIVATE).getString("FilepathA", null));
	}

	@Test
	public void nextStartReopensBothDocumentsWhereEachWasRead() throws Exception {
		File a = textFile("a.txt", "alpha", 300), b = textFile("b.txt", "beta", 200);
		ActivityController<MainActivity> first = start();
		MainActivity main = first.get();
		main.onActivityResult(0, Activity.RESULT_OK, opened(a, "AUTO_DETECT"));
		main.onActivityResult(1, Activity.RESULT_OK, opened(b, "AUTO_DETECT"));
		run(main, 100);
		main.documentViewA.scrollToY(1500, false);
		// The extra 500 ms covers several 100 ms settle checks of ObservableScrollView, so the
		// scroll has been reported before the offsets are read.
		run(main, 500);
		int offsetA = main.documentViewA.getDisplayOffset(), offsetB = main.documentViewB.getDisplayOffset();
		// Taking the first activity through pause, stop and destroy lets it store its state. The
		// second start() builds a new activity that can only read what was stored.
		first.pause().stop().destroy();

		MainActivity again = start().get();
		assertEquals(a.getPath(), caption(again.documentViewA));
		assertEquals(b.getPath(), caption(again.documentViewB));
		assertTrue(offsetA > 0 && offsetB > 0);
		assertEquals(offsetA, again.documentViewA.getDisplayOffset());
		assertEquals(offsetB, again.documentViewB.getDisplayOffset());
	}

	/**
	 * Down and up at x 20, 50 ms apart, make a short tap; the 800 ms that callers wait gives the
	 * gesture time to resolve as a single tap.
	 */
	static void tap(View view, float y) {
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 20, y, 0));
	}

	@Test
	public void tapInTheBottomQuarterPagesForwardAndInTheTopQuarterBack() throws Exception {
		leaveOpen(textFile("a.txt", "alpha", 300), textFile("b.txt", "beta", 300));
		MainActivity main = start().get();
		ObservableScrollView view = main.documentViewA.scrollView;

		// A tap at mid-height is expected to leave the scroll at 0.
		tap(view, view.getHeight() / 2);
		run(main, 800);
		assertEquals(0, view.getScrollY());
		tap(view, view.getHeight() - 5);
		run(main, 800);
		// A bottom tap is expected to move more than half a view height but less than a full one,
		// so part of the earlier page stays in view.
		assertTrue(view.getScrollY() > view.getHeight() / 2 && view.getScrollY() < view.getHeight());
		tap(view, 5);
		run(main, 800);
		assertEquals(0, view.getScrollY());
	}

	@Test
	public void recreatedActivityKeepsLayoutFollowOrderAndScrollPlaces() throws Exception {
		leaveOpen(textFile("a.txt", "alpha", 300), textFile("b.txt", "beta", 300));
		ActivityController<MainActivity> controller = start();
		MainActivity main = controller.get();
		shadowOf(main).clickMenuItem(R.id.menu_mode);
		// This switches to the pager layout and reverses A and B. The follow button click below is
		// expected to leave follow off.
		shadowOf(main).clickMenuItem(R.id.menu_reverse);
		main.findViewById(R.id.toggleButtonFollow).performClick();
		run(main, 100);
		main.documentViewA.scrollToY(400, false);
		main.documentViewB.scrollToY(900, false);
		int dialogs = ShadowDialog.getShownDialogs().size();

		// recreate() goes through the saved instance state, unlike start(), which builds a fresh
		// activity from the preferences.
		controller.recreate().windowFocusChanged(true);
		MainActivity again = controller.get();
		run(again, 1000);
		assertFalse(again.followEnabled);
		assertFalse(again.controlPanel.getFollowButtonStatus());
		assertTrue(again.reversed);
		assertEquals(View.VISIBLE, again.findViewById(R.id.viewPagerDocument).getVisibility());
		assertEquals(400, again.documentViewA.getScrollPoint());
		assertEquals(900, again.documentViewB.getScrollPoint());
		// An unchanged count means that recreation showed no extra dialog.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void modeTogglesBetweenSideBySideAndPagesAndIsKept() throws Exception {
		MainActivity main = start().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerDocument);
		// The RoboMenu is filled by onCreateOptionsMenu, and onPrepareOptionsMenu is called after
		// each click so the titles and enabled states are updated.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);

		shadowOf(main).clickMenuItem(R.id.menu_mode);
		main.onPrepareOptionsMenu(menu);
		// In the pager layout the mode item reads DUAL and switch is enabled, and the side-by-side
		// layout is GONE.
		assertEquals(main.getString(R.string.menu_mode_DUAL), menu.findItem(R.id.menu_mode).getTitle());
		assertTrue(menu.findItem(R.id.menu_switch).isEnabled());
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layoutDocument).getVisibility());
		shadowOf(main).clickMenuItem(R.id.menu_switch);
		// The menu switch moves to page 1, and the on-screen switch button moves back to page 0.
		assertEquals(1, pager.getCurrentItem());
		main.findViewById(R.id.buttonSwitch).performClick();
		assertEquals(0, pager.getCurrentItem());

		// A fresh start still shows the pager, so the chosen mode was stored. Clicking mode again
		// returns to side by side, where the item reads MONO and switch is disabled.
		MainActivity again = start().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.viewPagerDocument).getVisibility());
		shadowOf(again).clickMenuItem(R.id.menu_mode);
		again.onPrepareOptionsMenu(menu);
		assertEquals(again.getString(R.string.menu_mode_MONO), menu.findItem(R.id.menu_mode).getTitle());
		assertFalse(menu.findItem(R.id.menu_switch).isEnabled());
		assertEquals(View.VISIBLE, again.findViewById(R.id.layoutDocument).getVisibility());
	}

	@Test
	public void reverseSwapsThePlacesOfAAndBInBothLayouts() throws Exception {
		MainActivity main = start().get();
		shadowOf(main).clickMenuItem(R.id.menu_reverse);
		run(main, 100);
		// getLeft compares on-screen order. Reversing puts B left of A, in the side-by-side layout
		// and after switching to pages alike.
		assertTrue(main.documentViewB.getLeft() < main.documentViewA.getLeft());

		shadowOf(main).clickMenuItem(R.id.menu_mode);
		run(main, 100);
		assertTrue(main.documentViewB.getLeft() < main.documentViewA.getLeft());
		shadowOf(main).clickMenuItem(R.id.menu_reverse);
		run(main, 100);
		assertTrue(main.documentViewA.getLeft() < main.documentViewB.getLeft());
	}
}
