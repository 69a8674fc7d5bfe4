/*
 * Tests how SettingActivity changes MainActivity. The helper settings opens the screen from the
 * menu, runs a change on it, leaves with Back and feeds only the result code back to main, so each
 * change has to be saved by the time Back returns. Other tests check that backing out of a colour
 * picker changes nothing, and time the control bar's auto-hide when it is not set to show always.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingTest extends AppTest {
	/**
	 * The background colour expected from the fourth entry, index 3, of the colour list.
	 */
	static final int SEPIA = 0xFFF4ECD8;

	/** Opens the settings screen from the menu, lets change run on it, and comes back with Back. */
	static SettingActivity settings(MainActivity main, java.util.function.Consumer<SettingActivity> change) {
		shadowOf(main).clickMenuItem(R.id.menu_setting);
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, request).setup().get();
		// Runs queued main-looper tasks before and after the change, so the screen's dialogs and
		// listeners are in place when they are read.
		shadowOf(Looper.getMainLooper()).idle();
		change.accept(setting);
		shadowOf(Looper.getMainLooper()).idle();
		setting.onBackPressed();
		shadowOf(main).receiveResult(request, shadowOf(setting).getResultCode(), null);
		return setting;
	}

	static int background(DocumentView view) {
		// The cast requires the pane's layout1 background to be a ColorDrawable.
		return ((ColorDrawable) view.findViewById(R.id.layout1).getBackground()).getColor();
	}

	@Test
	public void changedSettingsApplyBackOnTheMainScreenAndChangeBack() throws Exception {
		MainActivity main = start().get();
		settings(main, setting -> {
			assertTrue(setting.bottomRadioButton.isChecked());
			assertTrue(setting.showAlwaysCheckBox.isChecked());
			// The defaults are a bottom bar that is shown always. This visit switches the bar to
			// the top, turns show-always off, picks sepia for B, and selects font size index 4 for
			// A and line spacing index 3 for B.
			setting.findViewById(R.id.radioButtonTop).performClick();
			setting.showAlwaysCheckBox.performClick();
			setting.backgroundColorViewB.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 3, 0);
			assertEquals(SEPIA, setting.backgroundColorViewB.getColor());
			((Spinner) setting.findViewById(R.id.spinnerFontSizeA)).setSelection(4);
			((Spinner) setting.findViewById(R.id.spinnerLineSpaceB)).setSelection(3);
		});
		// A top bar is moved into frameTopOver. Font index 4 reads "18" on the next visit and
		// gives A a text size of 18, and line-space index 3 gives B a multiplier of 2.
		assertSame(main.findViewById(R.id.frameTopOver), main.controlPanel.getParent());
		assertEquals(SEPIA, background(main.documentViewB));
		assertEquals(18f, main.documentViewA.documentText.getTextSize(), 0.01f);
		assertEquals(2f, main.documentViewB.documentText.getLineSpacingMultiplier(), 0.01f);

		settings(main, setting -> {
			// The second visit first checks that the saved values reload, then restores the bottom
			// placement and show-always, which moves the bar back into frameBottom and leaves it
			// visible.
			assertFalse(setting.bottomRadioButton.isChecked());
			assertFalse(setting.showAlwaysCheckBox.isChecked());
			assertEquals(SEPIA, setting.backgroundColorViewB.getColor());
			assertEquals("18", ((Spinner) setting.findViewById(R.id.spinnerFontSizeA)).getSelectedItem());
			setting.bottomRadioButton.performClick();
			setting.showAlwaysCheckBox.performClick();
		});
		assertSame(main.findViewById(R.id.frameBottom), main.controlPanel.getParent());
		assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
	}

	@Test
	public void colourPickerLeftWithBackChangesNothing() throws Exception {
		MainActivity main = start().get();
		SettingActivity left = settings(main, setting -> {
			setting.fontColorViewA.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Backing out of the picker keeps A's font colour black in both screens, and the
			// settings screen reports RESULT_CANCELED.
			ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		});
		assertEquals(Color.BLACK, left.fontColorViewA.getColor());
		assertEquals(Color.BLACK, main.documentViewA.getColorOfFont());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(left).getResultCode());
	}

	static void touch(MainActivity main, int action) {
		long time = SystemClock.uptimeMillis();
		// Sends one event at (50, 100) to layout0, with its down time and event time set to now.
		main.findViewById(R.id.layout0).dispatchTouchEvent(MotionEvent.obtain(time, time, action, 50, 100, 0));
	}

	@Test
	public void overlayBarAndBasingPointShowOnATouchAndHideAfterItEnds() throws Exception {
		// With show-always off, the bar starts INVISIBLE and a tap shows both the bar and the
		// basing point.
		AppPrefs.setButtonBarShowAlways(context, false);
		MainActivity main = start().get();
		View basingPoint = main.documentViewA.basingPointView;
		assertEquals(View.INVISIBLE, main.controlPanel.getVisibility());
		touch(main, MotionEvent.ACTION_DOWN);
		touch(main, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
		assertEquals(View.VISIBLE, basingPoint.getVisibility());

		run(main, 1000);
		// The tap at 1000 ms restarts the timer: the bar is still shown 1900 ms after it and
		// hidden by 3300 ms. The basing point outlasts the bar and is hidden within a further 1500
		// ms.
		touch(main, MotionEvent.ACTION_DOWN);
		touch(main, MotionEvent.ACTION_UP);
		run(main, 1900);
		assertEquals(View.VISIBLE, main.controlPanel.getVisibility());
		run(main, 1400);
		assertEquals(View.INVISIBLE, main.controlPanel.getVisibility());
		assertEquals(View.VISIBLE, basingPoint.getVisibility());
		run(main, 1500);
		assertEquals(View.INVISIBLE, basingPoint.getVisibility());
	}
}
