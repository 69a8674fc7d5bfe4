/*
 * Drives the two-pane pointer features of MainActivity under Robolectric: marking a pair of lines,
 * stepping between pointers, follow-scrolling, the pointer list dialog, saved sets on the database
 * screen, and reloading after a restart. The helpers scroll each DocumentView to the top of a line
 * and press the bar's buttons. They then read results back three ways: as line numbers from the
 * text layout, as the stored row from PointerDbHelper, and as red pixels drawn into a bitmap. Most
 * tests begin with startWithoutFollow, so scrolling one pane while marking leaves the other pane
 * where it is.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PointerTest extends AppTest {

	/**
	 * Gives the pixel y of the top of a line in the pane's text layout; mark and the follow test
	 * pass it to scrollToY to bring that line into view.
	 */
	static int lineTop(DocumentView view, int line) {
		return view.documentText.getLayout().getLineTop(line);
	}

	/**
	 * Turns the pane's display offset, a character index, back into a line number through the same
	 * layout, so assertions can speak in lines rather than offsets.
	 */
	static int line(DocumentView view) {
		Layout layout = view.documentText.getLayout();
		return layout.getLineForOffset(view.getDisplayOffset());
	}

	/** Marks line lineA of A with line lineB of B through the bar's Mark button. */
	static void mark(MainActivity main, int lineA, int lineB) {
		// Both panes are placed before the click because Mark takes each pane's current display
		// offset, as the first test checks against position and offset.
		main.documentViewA.scrollToY(lineTop(main.documentViewA, lineA), false);
		main.documentViewB.scrollToY(lineTop(main.documentViewB, lineB), false);
		main.findViewById(R.id.buttonMark).performClick();
	}

	/**
	 * Each file has 300 lines, and line n reads "alpha n" or "beta n" (the saved-set test sees
	 * "alpha 0\n" at the start). Follow starts on, since one more click in the follow test turns
	 * it on again, so this single click turns it off.
	 */
	MainActivity startWithoutFollow() throws Exception {
		leaveOpen(textFile("a.txt", "alpha", 300), textFile("b.txt", "beta", 300));
		MainActivity main = start().get();
		main.findViewById(R.id.toggleButtonFollow).performClick();
		return main;
	}

	/**
	 * Reads the Pointers column of the first PointerDB row and returns null when the table has no
	 * row, which the clear test relies on. For one pointer the stored text is "position:offset".
	 */
	String storedPointers() {
		PointerDbHelper helper = new PointerDbHelper(context);
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT Pointers FROM PointerDB", null);
		String pointers = cursor.moveToNext() ? cursor.getString(0) : null;
		cursor.close();
		helper.close();
		return pointers;
	}

	/**
	 * Counts the pixels that are exactly Color.RED in the leftmost 10 dp strip of the drawn text
	 * view, where the markers appear; a count of 0 means no marker is drawn.
	 */
	static int markerPixels(DocumentView view) {
		Bitmap bitmap = Bitmap.createBitmap(view.documentText.getWidth(), view.documentText.getHeight(), Bitmap.Config.ARGB_8888);
		view.documentText.draw(new Canvas(bitmap));
		int count = 0;
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < view.dpToPixels(10); x++) {
				count += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void markLinksBothPlacesDrawsMarkersSavesAndRefusesACrossing() throws Exception {
		MainActivity main = startWithoutFollow();
		assertEquals(0, markerPixels(main.documentViewA));
		mark(main, 40, 20);

		Pointer pointer = main.pointerList.get(0);
		assertEquals(main.documentViewA.getDisplayOffset(), pointer.position);
		assertEquals(main.documentViewB.getDisplayOffset(), pointer.offset);
		// The excerpt is 40 characters from the pointer's line, with each newline shown as ↓:
		// "alpha 40↓" is 9 characters, so four lines give 36 and "alph" makes 40. For B, "beta
		// 20↓" is 8 characters, so five lines give exactly 40.
		assertEquals("alpha 40↓alpha 41↓alpha 42↓alpha 43↓alph", pointer.getDocumentA());
		assertEquals("beta 20↓beta 21↓beta 22↓beta 23↓beta 24↓", pointer.getDocumentB());
		assertEquals(pointer.position + ":" + pointer.offset, storedPointers());
		assertTrue(markerPixels(main.documentViewA) > 0);
		assertTrue(markerPixels(main.documentViewB) > 0);

		// The pair (60, 10) crosses the pointer (40, 20), because it lies after it in A but before
		// it in B. It is refused with a toast and the list stays at one.
		mark(main, 60, 10);
		assertEquals(1, main.pointerList.size());
		assertEquals(main.getString(R.string.main_markcrossing), ShadowToast.getTextOfLatestToast());
		// The pair (10, 5) lies before the existing pointer in both panes, so it is accepted, and
		// the list stays sorted by A position, which puts it first.
		mark(main, 10, 5);
		assertEquals(2, main.pointerList.size());
		assertTrue(main.pointerList.get(0).position < main.pointerList.get(1).position);
	}

	@Test
	public void upAndDownGoToThePointersOfBothPanesOrOfThePageShown() throws Exception {
		MainActivity main = startWithoutFollow();
		mark(main, 40, 20);
		mark(main, 100, 150);
		main.documentViewA.scrollToY(0, false);
		main.documentViewB.scrollToY(0, false);

		main.findViewById(R.id.buttonDown).performClick();
		assertEquals(40, line(main.documentViewA));
		assertEquals(20, line(main.documentViewB));
		main.findViewById(R.id.buttonDown).performClick();
		assertEquals(100, line(main.documentViewA));
		assertEquals(150, line(main.documentViewB));
		main.findViewById(R.id.buttonUp).performClick();
		assertEquals(40, line(main.documentViewA));
		assertEquals(20, line(main.documentViewB));

		// The mode menu item switches to a paged view, and page 1 shows pane B. Down then moves
		// only B, from 20 to the next pointer's 150, while A stays at 40.
		shadowOf(main).clickMenuItem(R.id.menu_mode);
		run(main, 300);
		((ViewPager) main.findViewById(R.id.viewPagerDocument)).setCurrentItem(1);
		main.findViewById(R.id.buttonDown).performClick();
		run(main, 600);
		assertEquals(40, line(main.documentViewA));
		assertEquals(150, line(main.documentViewB));
	}

	@Test
	public void followScrollsTheOtherPaneToTheMappedLineOnlyWhenOn() throws Exception {
		MainActivity main = startWithoutFollow();
		mark(main, 100, 50);
		run(main, 400);
		main.findViewById(R.id.toggleButtonFollow).performClick();
		assertTrue(main.followEnabled);

		main.documentViewA.scrollToY(lineTop(main.documentViewA, 200), false);
		run(main, 800);
		assertEquals(175, line(main.documentViewB));
		main.documentViewB.scrollToY(lineTop(main.documentViewB, 50), false);
		run(main, 800);
		assertEquals(100, line(main.documentViewA));

		main.findViewById(R.id.toggleButtonFollow).performClick();
		main.documentViewA.scrollToY(lineTop(main.documentViewA, 250), false);
		run(main, 800);
		assertEquals(50, line(main.documentViewB));
	}

	@Test
	public void withoutPointersTheListShowsANotice() throws Exception {
		MainActivity main = start().get();
		// With an empty list, the Marklist button shows a plain alert with the no-pointer message
		// instead of the list dialog.
		main.findViewById(R.id.buttonMarklist).performClick();
		TextView message = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
		assertEquals(main.getString(R.string.dialog_pointer_noPointer), message.getText().toString());
	}

	@Test
	public void pointerListMovesToARowDeletesItAndClearsTheSet() throws Exception {
		MainActivity main = startWithoutFollow();
		mark(main, 40, 20);
		mark(main, 100, 150);
		shadowOf(main).clickMenuItem(R.id.menu_pointer);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.pointer_listView);
		// Row 0's left column must hold the first pointer's A excerpt.
		TextView left = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewDoc1);
		assertEquals(main.pointerList.get(0).getDocumentA(), left.getText().toString());

		list.performItemClick(null, 0, 0);
		run(main, 600);
		assertEquals(40, line(main.documentViewA));
		assertEquals(20, line(main.documentViewB));
		// Delete removes one pointer, and the stored string is rewritten to match the single
		// pointer that is left.
		dialog.findViewById(R.id.pointer_buttonDelete).performClick();
		assertEquals(1, main.pointerList.size());
		assertEquals(main.pointerList.get(0).position + ":" + main.pointerList.get(0).offset, storedPointers());

		// Clear asks for confirmation first. Only the positive button empties the list, deletes
		// the stored row (so storedPointers gives null), closes the list dialog and removes the
		// markers.
		dialog.findViewById(R.id.pointer_buttonClear).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		run(main, 100);
		assertEquals(0, main.pointerList.size());
		assertEquals(null, storedPointers());
		assertFalse(dialog.isShowing());
		assertEquals(0, markerPixels(main.documentViewA));
	}

	@Test
	public void reversedListSwapsItsColumns() throws Exception {
		MainActivity main = startWithoutFollow();
		mark(main, 40, 20);
		// In reverse mode the list's left column shows B's excerpt instead of A's.
		shadowOf(main).clickMenuItem(R.id.menu_reverse);
		main.showPointerDialog();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.pointer_listView);
		TextView left = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewDoc1);
		assertEquals(main.pointerList.get(0).getDocumentB(), left.getText().toString());
	}

	@Test
	public void savedSetIsChosenFromTheDatabaseScreenAndOpened() throws Exception {
		MainActivity main = startWithoutFollow();
		mark(main, 40, 20);
		File c = textFile("it's.txt", "gamma", 100), d = textFile("d.txt", "delta", 100);
		// Request code 0 loads pane A and 1 loads pane B, which is why the second saved set is
		// named "it's - d". Opening a new pair starts with no pointers.
		main.onActivityResult(0, Activity.RESULT_OK, opened(c, "AUTO_DETECT"));
		main.onActivityResult(1, Activity.RESULT_OK, opened(d, "AUTO_DETECT"));
		assertEquals(0, main.pointerList.size());

		shadowOf(main).clickMenuItem(R.id.menu_database);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		DatabaseActivity database = Robolectric.buildActivity(DatabaseActivity.class, request).setup().get();
		// Both pairs are listed, each named from its file names without ".txt", joined by " - ".
		// The apostrophe in "it's.txt" must come through the database intact.
		assertEquals(2, database.getListAdapter().getCount());
		TextView second = (TextView) database.getListAdapter().getView(1, null, database.getListView()).findViewById(R.id.textViewName);
		assertEquals("it's - d", second.getText().toString());
		TextView name = (TextView) database.getListAdapter().getView(0, null, database.getListView()).findViewById(R.id.textViewName);
		assertEquals("a - b", name.getText().toString());
		database.getListView().performItemClick(null, 0, 0);
		// The database screen's result is handed back to main by hand, which reopens a.txt and
		// b.txt together with their saved pointer.
		shadowOf(main).receiveResult(request, shadowOf(database).getResultCode(), shadowOf(database).getResultIntent());

		assertEquals("alpha 0\n", main.documentViewA.getText().toString().substring(0, 8));
		assertEquals(1, main.pointerList.size());
		assertEquals("beta 20↓beta 21↓beta 22↓beta 23↓beta 24↓", main.pointerList.get(0).getDocumentB());
	}

	@Test
	public void emptyDatabaseScreenListsNothingAndBackCancels() {
		// This database screen is started directly, and it lists nothing when no set has been
		// stored in this test.
		DatabaseActivity database = Robolectric.buildActivity(DatabaseActivity.class).setup().get();
		assertEquals(0, database.getListAdapter().getCount());
		database.onBackPressed();
		// Leaving with Back reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(database).getResultCode());
	}

	@Test
	public void pointersSurviveARestart() throws Exception {
		MainActivity main = startWithoutFollow();
		mark(main, 40, 20);

		// A fresh start reads the pointers back from the database and draws their markers in pane
		// B as well.
		MainActivity again = start().get();
		assertEquals(1, again.pointerList.size());
		assertEquals("alpha 40↓alpha 41↓alpha 42↓alpha 43↓alph", again.pointerList.get(0).getDocumentA());
		assertTrue(markerPixels(again.documentViewB) > 0);
	}
}
