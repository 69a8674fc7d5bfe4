/*
 * Checks that a default start of MainActivity shows both document panes, the control bar, the ad
 * view and a dialog, which on a first start is the release note.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

	@Test
	public void mainActivityStartsWithPanesBarAdAndReleaseNote() throws Exception {
		MainActivity activity = start().get();

		assertTrue(activity.documentViewA.isShown());
		assertTrue(activity.documentViewB.isShown());
		assertTrue(activity.controlPanel.isShown());
		assertTrue(activity.findViewById(R.id.halnaAd).isShown());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
