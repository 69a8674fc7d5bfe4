/*
 * Tests ad display and the remove-ads purchase flow of MainActivity against a_2, whose static
 * owned-item list and buy screen each test sets through markOwned, letBuyThrough and reset. The
 * helper buy makes a buy request go through, checks that a store screen was started, and then
 * hands MainActivity the result on request code 1001. Premium state is read from the activity's
 * adsRemoved and billingHelper fields and from AppPrefs, and it must carry over from one start()
 * to the next.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.a.a.a.a_2;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

public class PurchaseTest extends AppTest {

	/**
	 * The product id is read from resources, so the tests match whatever id the app buys.
	 */
	String productId() {
		return context.getString(R.string.purchase_google_productid);
	}

	static HalnaAd ad(MainActivity main) {
		return (HalnaAd) main.findViewById(R.id.halnaAd);
	}

	/**
	 * Builds a result that reports success (RESPONSE_CODE 0) with purchase JSON whose
	 * purchaseState is 0 for the given product.
	 */
	Intent purchase(String productId) {
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA",
				"{\"productId\":\"" + productId + "\",\"purchaseState\":0}");
	}

	void buy(MainActivity main, int resultCode, Intent result) {
		// Without this call, a_2 answers a buy request with code 3 and no BUY_INTENT, so no store
		// screen starts, as the first click in the remove-ads test shows.
		a_2.letBuyThrough(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		shadowOf(main).clickMenuItem(R.id.menu_removeAd);
		assertNotNull(shadowOf(main).getNextStartedActivityForResult());
		main.onActivityResult(1001, resultCode, result);
	}

	@Test
	public void unpaidStartShowsTheBannerWhichHidesAMomentAfterATapAndStopsOnQuit() throws Exception {
		ActivityController<MainActivity> controller = start();
		MainActivity main = controller.get();
		assertFalse(main.adsRemoved);
		AdView banner = (AdView) ad(main).getChildAt(0);
		assertTrue(banner.isShown());

		// A tap must not hide the banner at once. After 1500 ms the whole ad container is GONE,
		// and destroying the activity empties it.
		banner.performClick();
		assertTrue(banner.isShown());
		run(main, 1500);
		assertEquals(View.GONE, ad(main).getVisibility());
		controller.pause().stop().destroy();
		assertEquals(0, ad(main).getChildCount());
	}

	@Test
	public void ownedItemSavesPremiumDropsTheAdAndTheNextStartSkipsBilling() throws Exception {
		// Here the owned-item query reports the product at startup.
		a_2.markOwned(productId());
		MainActivity main = start().get();
		assertTrue(main.adsRemoved);
		assertTrue(AppPrefs.isPremium(context));
		assertNull(main.billingHelper);
		assertEquals(View.GONE, ad(main).getVisibility());

		// After reset the store owns nothing, yet the next start still has no billingHelper and no
		// ad, so the premium flag saved in AppPrefs decides instead.
		a_2.reset();
		MainActivity again = start().get();
		assertNull(again.billingHelper);
		assertEquals(View.GONE, ad(again).getVisibility());
	}

	@Test
	public void removeAdsChangesNothingUntilTheStoreReportsThisProductBought() throws Exception {
		MainActivity main = start().get();
		shadowOf(main).clickMenuItem(R.id.menu_removeAd);
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		// A success result for another product and a cancelled result must both leave the ads in
		// place.
		buy(main, Activity.RESULT_OK, purchase("another_product"));
		buy(main, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
		assertFalse(main.adsRemoved);
		assertTrue(ad(main).isShown());

		buy(main, Activity.RESULT_OK, purchase(productId()));
		// Runs the queued main-looper tasks before the purchase dialog is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals(main.getString(R.string.main_dialogpurchase_message), message.getText().toString());
		assertEquals(View.GONE, ad(main).getVisibility());
		assertTrue(AppPrefs.isPremium(context));
		// A freshly built options menu must hide the remove-ads item once premium is set.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.menu_removeAd).isVisible());
	}

	@Test
	public void unbuyConsumesThePurchaseAndClearsPremium() throws Exception {
		MainActivity main = start().get();
		// The product must be owned for consuming to succeed, because a_2.b removes it from the
		// owned list by the id at the end of the token.
		a_2.markOwned(productId());
		buy(main, Activity.RESULT_OK, purchase(productId()));
		shadowOf(main).clickMenuItem(R.id.menu_unbuy);
		assertFalse(AppPrefs.isPremium(context));
		assertNull(main.billingHelper);
		// A second Unbuy creates a billingHelper, which is gone again once the main looper has
		// run.
		shadowOf(main).clickMenuItem(R.id.menu_unbuy);
		assertNotNull(main.billingHelper);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(main.billingHelper);

		// The consumed item is no longer owned, so the next start shows ads again.
		MainActivity again = start().get();
		assertFalse(again.adsRemoved);
		assertTrue(ad(again).isShown());
	}

	@Test
	public void aboutShowsTheVersionName() throws Exception {
		MainActivity main = start().get();
		shadowOf(main).clickMenuItem(R.id.menu_about);
		TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.about_textView);
		// The about text is about_message filled in with the version name "1.0".
		assertEquals(main.getString(R.string.about_message, "1.0"), text.getText().toString());
	}

	@Test
	public void otherAppsOpensTheMarketOrTheAmazonStoreTheAppCameFrom() throws Exception {
		MainActivity main = start().get();
		shadowOf(main).clickMenuItem(R.id.menu_otherApps);
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(main.getString(R.string.other_marketUrl), view.getDataString());

		context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.amazon.venezia");
		MainActivity amazon = start().get();
		shadowOf(amazon).clickMenuItem(R.id.menu_otherApps);
		assertTrue(shadowOf(amazon).getNextStartedActivity().getDataString().startsWith("amzn://apps/android"));
		a.a.a.s banner = (a.a.a.s) ad(amazon).getChildAt(0);
		banner.performClick();
		run(amazon, 1500);
		assertEquals(View.GONE, ad(amazon).getVisibility());
	}

	@Test
	public void releaseNoteShowsOnTheFirstStartOfAVersionOnly() throws Exception {
		start();
		// The first start shows exactly one dialog, the release note, and a second start of the
		// same version adds none.
		int shown = ShadowDialog.getShownDialogs().size();
		assertEquals(1, shown);
		start();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
