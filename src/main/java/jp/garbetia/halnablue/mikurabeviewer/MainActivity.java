/*
 * Main screen of a two-text parallel reader: it loads text files A and B, shows them either side
 * by side with a divider (layoutStyle 1) or as two pages of a ViewPager (layoutStyle 0), and keeps
 * a PointerList of linked places, each pairing an offset in A with an offset in B. The pointers
 * for a pair of paths live in one PointerDB row as "position:offset" items joined by commas, and
 * pointerSetId holds that row's _id. File paths, encodings, text sizes and the layout style
 * persist in the "preference" SharedPreferences, while colors, button bar placement and the
 * reading offsets go through AppPrefs. Switching layout and restoring saved state queue Runnables
 * in pendingTasks, and onWindowFocusChanged runs them once the new views are in place. mapOffset
 * uses the pointers around the current offset to turn a line in one document into the matching
 * line in the other.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {
	// Constants
	private final int maxLabelLength = 40;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the file pickers, database
	 * list and settings screen apart by these values.
	 */
	private static final int REQUEST_FILEOPENA_CODE = 0;
	private static final int REQUEST_FILEOPENB_CODE = 1;
	private static final int REQUEST_DBOPEN_CODE = 2;
	private static final int REQUEST_SETTING_CODE = 3;
	/**
	 * Results with this request code are passed to billingHelper before any other handling.
	 */
	private static final int BILLING_RESPONSE_CODE = 1001;
	
	// This application's field	
	PointerList pointerList = new PointerList();
	
	// Status of views
	boolean followEnabled = true;
	/**
	 * Margin passed to both document views; onCreate sets it to 30 dp in pixels, and it is saved
	 * and restored with the instance state.
	 */
	private int basingPoint = 0;
	boolean overlayOnTop = true;
	/**
	 * An empty path means that side has no document; loadPointers, insertPointerSet and
	 * queryPointerSetId do nothing unless both paths are non-empty.
	 */
	private String pathA = "", pathB = "";
	/**
	 * Holds either a charset name or "AUTO_DETECT"; after a successful load it holds the resolved
	 * charset name.
	 */
	private String encodingA = "", encodingB = "";
	private float fontSizeA = 14, fontSizeB = 14;
	private float lineSpacingA = 1.5f, lineSpacingB = 1.5f;
	/**
	 * _id of the PointerDB row whose DocumentA and DocumentB match pathA and pathB, or -1 when no
	 * such row is known.
	 */
	int pointerSetId = -1;
	/**
	 * 0 means the pager layout (dual) and 1 means the side-by-side layout (mono); the value is
	 * stored under "Style".
	 */
	private int layoutStyle = 1;
	/**
	 * In mono mode this puts B on the left and A on the right; currentPage also swaps the pager
	 * index when it is set.
	 */
	boolean reversed = false;
	private int dividerColor = Color.GRAY;
	private int dividerWidth = 4;
	boolean adsRemoved = false;
	
	// Utility fields
	private float density;
	
	// Controls
	DocumentView documentViewA, documentViewB;
	ButtonBarView controlPanel;
	private HalnaAd adView;
	/**
	 * FIFO of work that needs the views already laid out; it is drained on the next window focus
	 * change.
	 */
	private List<Runnable> pendingTasks;
	private MainPagerAdapter pagerAdapter;
	
	private LinearLayout documentLayout;
	private ViewPager documentPager;
	private TouchRelativeLayout touchLayout;
	private FrameLayout topFrame, bottomFrame, topOverlayFrame, bottomOverlayFrame;
	
	// Billing
	BillingHelper billingHelper;
	
	
	/**
	 * Returns 0 when package info cannot be read, so the release-note check in onCreate shows the
	 * note whenever the stored version is negative.
	 */
	public int versionCode() {
		PackageInfo pi = null;
		
		try {
			pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
		}
		
		if(pi != null) {
			return pi.versionCode;
		} else {
			return 0;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Billing results are passed on before the result code is checked, so the helper also sees
		// cancelled purchase flows.
		if(requestCode == BILLING_RESPONSE_CODE && billingHelper != null) {
			billingHelper.handleActivityResult(requestCode, resultCode, data);
		}
		
		// A cancelled database screen looks up the pointer set id again and reapplies preferences;
		// a cancelled settings screen only reapplies preferences. An OK result from settings
		// matches no case in the switch below and is ignored.
		if(resultCode != RESULT_OK) {
			if(requestCode == REQUEST_DBOPEN_CODE) {
				reopenPointerSet();
			}
			if(requestCode == REQUEST_SETTING_CODE
				|| requestCode == REQUEST_DBOPEN_CODE) {
				applyPreferences();
			}
			return;
		}
		
		switch(requestCode) {
		case REQUEST_FILEOPENA_CODE:
			// The file picker returns the chosen path in "PATH" and the encoding choice in
			// "ENCODE", which may be "AUTO_DETECT".
			loadDocumentA(data.getStringExtra("PATH"), data.getStringExtra("ENCODE"));
			break;
		case REQUEST_FILEOPENB_CODE:
			loadDocumentB(data.getStringExtra("PATH"), data.getStringExtra("ENCODE"));
			break;
		case REQUEST_DBOPEN_CODE:
			loadPointerFromDb(data);
			break;
		}
	}
	
	/*
	  Event Handlers for Document Views
	 */
	private OnScrollStopListener scrollListenerA = new RightScrollListener(this);
	private OnScrollStopListener scrollListenerB = new LeftScrollListener(this);
	
	/**
	 * The order of steps matters: density must be set before dpToPx, the views, frames and control
	 * panel must exist before applyPreferences moves the panel and styles the views, and
	 * pendingTasks must exist before a mode is entered, because entering a mode queues a task.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		density = getResources().getDisplayMetrics().density;
		
		// Initialize document views
		documentViewA = new DocumentView(this);
		documentViewB = new DocumentView(this);
		
		documentViewA.setOnScrollStopListener(scrollListenerA);
		documentViewB.setOnScrollStopListener(scrollListenerB);
		documentViewA.setPrimary(true);
		
		documentViewA.setPointerList(pointerList);
		documentViewB.setPointerList(pointerList);
		// 30 dp becomes pixels here; on a density of 2.0 this gives 60.
		setBasingPoint(dpToPx(30));
		
		documentLayout = (LinearLayout) findViewById(R.id.layoutDocument);
		documentPager = (ViewPager) findViewById(R.id.viewPagerDocument);
		
		touchLayout = (TouchRelativeLayout) findViewById(R.id.layout0);
		touchLayout.setOnDispatchTouchEventListener( new TouchActionListener(this) );
		
		topFrame = (FrameLayout) findViewById(R.id.frameTop);
		bottomFrame = (FrameLayout) findViewById(R.id.frameBottom);
		topOverlayFrame = (FrameLayout) findViewById(R.id.frameTopOver);
		bottomOverlayFrame = (FrameLayout) findViewById(R.id.frameBottomOver);
		
		// Initialize control panel
		controlPanel = new ButtonBarView(this);
		controlPanel.setOnButtonClickListener(new ActionDispatcher(this));
		
		pendingTasks = new ArrayList<Runnable>();
		
		adView = (HalnaAd) findViewById(R.id.halnaAd);
		
		// Load preferences
		SharedPreferences settings = getSharedPreferences("preference", MODE_PRIVATE);
		pathA = settings.getString("FilepathA", "");
		pathB = settings.getString("FilepathB", "");
		encodingA = settings.getString("EncodeA", "UTF-8");
		encodingB = settings.getString("EncodeB", "UTF-8");
		
		// Also reads the stored "Style" into layoutStyle, which decides the mode entered below.
		applyPreferences();
		
		// pathB is already read from preferences at this point, so the loadPointers call inside
		// loadDocumentA can find the pair's pointer set before B itself is loaded.
		if(pathA.length() > 0) {
			loadDocumentA(pathA, encodingA);
			
			// The stored offset is applied only on a fresh start. After recreation,
			// onRestoreInstanceState queues its own positions instead.
			if(savedInstanceState == null) {
				// Offset stored by onDestroy; the LeftPageRunnable is queued on the view and runs
				// when the view decides to.
				int offsetA = AppPrefs.getShioriA(getApplicationContext());
				documentViewA.addPendingAction( new LeftPageRunnable(this, offsetA) );
			}
		}
		if(pathB.length() > 0) {
			loadDocumentB(pathB, encodingB);
			
			if(savedInstanceState == null) {
				int offsetB = AppPrefs.getShioriB(getApplicationContext());
				documentViewB.addPendingAction( new RightPageRunnable(this, offsetB) );
			}
		}
		
		// Called again after both loads so the list matches the final pair of paths, even when a
		// load failed and cleared its path.
		loadPointers();
		
		if(layoutStyle == 0) {
			enterDualMode();
		} else {
			enterMonoMode();
		}
		
		// BillingServce
		adsRemoved = AppPrefs.isPremium(getApplicationContext());
		// The billing helper is only created and connected when the premium flag is not set, so
		// startPurchase does nothing for premium users.
		if(!adsRemoved) {
			if(billingHelper == null) {
				String productId = getString(R.string.purchase_google_productid);
				billingHelper = new BillingHelper(this, productId);
			}
			billingHelper.connect(new PurchaseCheckTask(this));
		}
		
		// Show release note for new version
		int oldVersion = AppPrefs.syncVersion(this, true);
		
		// The value from AppPrefs.syncVersion is compared with the installed versionCode; a
		// smaller stored value shows the release note once.
		if(oldVersion < versionCode()) {
			showReleaseNote();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Saves both display offsets through AppPrefs; onCreate reads them back only on a fresh start.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		adView.stop();
		
		if(billingHelper != null) {
			billingHelper.disconnect();
		}
		
		Context context = getApplicationContext();
		AppPrefs.setShioriA(context, documentViewA.getDisplayOffset());
		AppPrefs.setShioriB(context, documentViewB.getDisplayOffset());
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId())	{
		case R.id.menu_openA:
			// Open dialog and load file
			openFileA();
			break;
		case R.id.menu_openB:
			openFileB();
			break;
		case R.id.menu_mode:
			toggleLayoutMode();
			break;
		case R.id.menu_switch:
			switchPage();
			break;
		case R.id.menu_reverse:
			toggleReversed();
			break;
			
		case R.id.menu_pointer:
			showPointerDialog();
			break;
		
		case R.id.menu_database:
			openDatabase();
			break;
		
		case R.id.menu_removeAd:
			startPurchase();
			break;
		
		case R.id.menu_setting:
			openSettings();
			break;
		
		case R.id.menu_otherApps:
			openOtherApps();
			break;
		
		case R.id.menu_about:
			showAboutDialog();
			break;
		
		case R.id.menu_unbuy:
			// Creates and connects the billing helper, or consumes the purchase and drops the
			// helper; either way the premium flag is cleared.
			toggleBillingHelper();
			break;
		}

		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * The mode item's title follows the current layout, the page-switch item is enabled only in
	 * dual mode, and remove-ads is hidden once ads are removed.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(layoutStyle == 0) {
			MenuItem item = menu.findItem(R.id.menu_mode);
			item.setTitle(R.string.menu_mode_DUAL);
		} else {
			MenuItem item = menu.findItem(R.id.menu_mode);
			item.setTitle(R.string.menu_mode_MONO);
		}
		menu.findItem(R.id.menu_switch).setEnabled(layoutStyle == 0);
		
		if(adsRemoved) {
			menu.findItem(R.id.menu_removeAd).setVisible(false);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Runs after onCreate, which has already entered a mode from preferences, so the saved mode is
	 * entered again and its task is queued. ReloadTask is queued last and therefore runs after
	 * that task in onWindowFocusChanged.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		
		ViewState state = (ViewState)savedInstanceState.getSerializable("saved_instance");
		
		// Restore states
		basingPoint = state.basingPoint;
		followEnabled = state.followEnabled;
		reversed = state.reversed;
		layoutStyle = state.layoutStyle;
		
		// The follow button is only refreshed here; onCreate does not set it from followEnabled.
		controlPanel.setFollowButtonStatus(followEnabled);
		
		if(layoutStyle == 1) {
			enterMonoMode();
		} else {
			enterDualMode();
		}
		
		// Post restore-position tasks
		// Restoring the scroll positions is deferred to onWindowFocusChanged, after layout.
		pendingTasks.add( new ReloadTask(this, state.scrollPointA, state.scrollPointB) );
	}
	
	/**
	 * Saves scroll points rather than the display offsets that onDestroy persists; ReloadTask gets
	 * them back after recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		ViewState state = new ViewState();
		state.scrollPointA = documentViewA.getScrollPoint();
		state.scrollPointB = documentViewB.getScrollPoint();
		state.basingPoint = basingPoint;
		state.followEnabled = followEnabled;
		state.reversed = reversed;
		state.layoutStyle = layoutStyle;
		
		savedInstanceState.putSerializable("saved_instance", state);
	}
	
	/**
	 * Runs on both gaining and losing focus. Each task is removed only after it has run, and a
	 * task that queues more work appends it, so that work runs in the same loop.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		Runnable task;
		while(pendingTasks.size() > 0) {
			task = pendingTasks.get(0);
			task.run();
			pendingTasks.remove(0);
		}
	}
	
	
	/*
	  Event handlers
	 */
	
	private void toggleReversed() {
		// Entering the current mode again rebuilds the side-by-side layout or the pager with the
		// new order.
		reversed = !reversed;
		
		if(layoutStyle == 1) {
			enterMonoMode();
		} else {
			enterDualMode();
		}
	}
	
	private void showFirstPage() {
		if(layoutStyle == 1) {
			return;
		}
		
		documentPager.setCurrentItem(0, true);
	}
	
	private void showSecondPage() {
		if(layoutStyle == 1) {
			return;
		}
		
		documentPager.setCurrentItem(1, true);
	}
	
	/**
	 * Returns -1 in mono mode. In dual mode it gives a document index, 0 for A and 1 for B: with
	 * reversed set, pager item 0 returns 1 and item 1 returns 0.
	 */
	private int currentPage() {
		if(layoutStyle == 1) {
			return -1;
		} else {
			int page = documentPager.getCurrentItem();
			return reversed ? (page == 0 ? 1 : 0) : page;
		}
	}
	
	/**
	 * Toggles on the raw pager item rather than the document index, and does nothing in mono mode.
	 */
	final void switchPage() {
		if(layoutStyle == 1) {
			return;
		}
		
		if(documentPager.getCurrentItem() == 0) {
			showSecondPage();
		} else {
			showFirstPage();
		}
	}
	
	private void toggleLayoutMode() {
		if(layoutStyle == 1) {
			enterDualMode();
		} else {
			enterMonoMode();
		}
	}
	
	/**
	 * Offsets are read before the views leave the side-by-side layout so ScrollTask can restore
	 * them in the pager. removeAllViews detaches the document views, because a view that still has
	 * a parent cannot be added to another container.
	 */
	private void enterDualMode() {
		int offsetA = documentViewA.getDisplayOffset();
		int offsetB = documentViewB.getDisplayOffset();
		
		// Dismiss old mirror
		documentLayout.setVisibility(View.GONE);
		documentLayout.removeAllViews();
		
		// Creating pager view instead of mirror
		pagerAdapter = new MainPagerAdapter(this);
		documentPager.setAdapter(pagerAdapter);
		documentPager.setVisibility( View.VISIBLE );
		
		pendingTasks.add( new ScrollTask(this, offsetA, offsetB) );	// Run in onWindowFocusChanged()
		
		controlPanel.setSwitchButtonEnabled(true);
		// layoutStyle is set only after the pager is built, and it is saved at once, so the next
		// start opens in the same mode.
		layoutStyle = 0;
		
		// Save status
		SharedPreferences settings = getSharedPreferences( "preference", MODE_PRIVATE );
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Style", layoutStyle);
		editor.commit();
	}
	
	/**
	 * The adapter is cleared before the document views are added to documentLayout, so each view
	 * has only one parent.
	 */
	private void enterMonoMode() {
		int offsetA = documentViewA.getDisplayOffset();
		int offsetB = documentViewB.getDisplayOffset();
		
		// Dismiss old mirror
		documentPager.setVisibility( View.GONE );
		documentPager.setAdapter(null);
		pagerAdapter = null;
		
		View divider = new View(this);
		divider.setBackgroundColor(this.dividerColor);
		
		documentLayout.removeAllViews();
		
		// using 3 children
		LinearLayout.LayoutParams pw = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		
		if(reversed) {
			documentLayout.addView(documentViewB, pw);
			documentLayout.addView(divider, new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT));
			documentLayout.addView(documentViewA, pw);
		} else {
			documentLayout.addView(documentViewA, pw);
			documentLayout.addView(divider, new LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT));
			documentLayout.addView(documentViewB, pw);
		}
		
		documentLayout.setVisibility( View.VISIBLE );
		
		// PageSwitchTask gets the offsets read before the layout change and runs after the next
		// layout.
		pendingTasks.add( new PageSwitchTask(this, offsetA, offsetB) );	// Run in onWindowFocusChanged()
		
		controlPanel.setSwitchButtonEnabled(false);
		layoutStyle = 1;
		
		// Save status
		SharedPreferences settings = getSharedPreferences( "preference", MODE_PRIVATE );
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("Style", layoutStyle);
		editor.commit();
	}
	
	/**
	 * adsRemoved is not changed here; only the stored premium flag is cleared.
	 */
	private void toggleBillingHelper() {
		if(billingHelper == null) {
			String productId = getString(R.string.purchase_google_productid);
			billingHelper = new BillingHelper(this, productId);
			billingHelper.connect(new ProgressDismissTask(this));
		} else {
			billingHelper.consumePurchase();
			billingHelper = null;
		}
		
		AppPrefs.setPremium(this, false);
	}
	
	/**
	 * Does nothing when no helper exists, for example when the app started with the premium flag
	 * set.
	 */
	private void startPurchase() {
		if(billingHelper != null) {
			billingHelper.launchPurchase( new PurchaseDialogTask(this) );
		}
	}
	
	final void stopAd() {
		adView.stop();
	}
	
	final void startAd() {
		adView.start();
	}
	
	private void openFileA() {
		Intent intent = new Intent(this, FileOpenActivity.class);
		startActivityForResult(intent, REQUEST_FILEOPENA_CODE);
	}
	
	private void openFileB() {
		Intent intent = new Intent(this, FileOpenActivity.class);
		startActivityForResult(intent, REQUEST_FILEOPENB_CODE);
	}
	
	private void openDatabase() {
		Intent intent = new Intent(this, DatabaseActivity.class);
		startActivityForResult(intent, REQUEST_DBOPEN_CODE);
	}
	
	private void openOtherApps() {
		String url = "";
		
		// Support Amazon Appstore
		int installerType = BillingHelper.getInstallerType(this);
		// Installer type 2 gets a fixed store URI, type 1 the market URL resource and any other
		// value the web URL resource.
		if(installerType == 2) {
			url = "amzn://apps/android?asin=B00KKHV52A&showAll=1";
		} else if(installerType == 1) {
			url = getString(R.string.other_marketUrl);
		} else {
			url = getString(R.string.other_url);
		}
		
		// Exceptions from startActivity, such as no app being able to handle the URI, are
		// swallowed.
		try {
			Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(url) );
			startActivity(intent);
		} catch(Exception e) {
		}
	}
	
	/**
	 * The raw resource is read into a buffer sized by available(), decoded as UTF-8 and rendered
	 * with Html.fromHtml; an empty resource or a read error shows no dialog.
	 */
	private void showReleaseNote() {
		String html = "";
		
		InputStream is = null;
		try {
			Resources res = getResources();
			is = res.openRawResource(R.raw.releasenote);
			if(is.available() == 0) {
				html = "";
			} else {
				byte[] buf = new byte[is.available()];
				while(is.read(buf) != -1) {
				}
				html = new String(buf, "UTF-8");
			}
		} catch(IOException e) {
			html = "";
		} finally {
			try {
				is.close();
			} catch(IOException e2) {
			}
		}
		
		if(html.length() > 0) {
			CharSequence message = Html.fromHtml(html);
			
			ButtonDialogFragment fragment = ButtonDialogFragment.newInstance(null, message, 1);
			fragment.setListener(null);
			fragment.setNoRegenerate(true);
			fragment.show(getSupportFragmentManager(), null);
		}
	}
	
	private void showAboutDialog() {
		PackageManager pm;
		String version;
		PackageInfo info = null;
		
		try {
			pm = getPackageManager();
			info = pm.getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// Falls back to "0.0.0" when package info is not available; the version name fills the
		// placeholder in the about_message format string.
		if(info == null) {
			version = "0.0.0";
		} else {
			version = info.versionName;
		}
		
		// Show dialog
		Dialog dialog = new Dialog(this);
		
		String dialogText = String.format(getString(R.string.about_message), version);
		dialog.setTitle(R.string.about_title);
		dialog.setContentView(R.layout.about);
		TextView tv = (TextView) dialog.findViewById(R.id.about_textView);
		tv.setText(dialogText);
		
		dialog.show();
	}
	
	final void showPointerDialog() {
		// With no pointers a plain alert is shown instead of PointerDialog.
		if( pointerList.size() == 0 ) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.dialog_pointer_title);
			dialog.setMessage(R.string.dialog_pointer_noPointer);
			dialog.setPositiveButton(R.string.ok, null);
			dialog.show();
			return;
		}
		
		PointerDialog pointerDialog = new PointerDialog(this, this);
		pointerDialog.setPointers(pointerList);
		pointerDialog.show();
	}
	
	private void openSettings() {
		Intent intent = new Intent(this, SettingActivity.class);
		startActivityForResult(intent, REQUEST_SETTING_CODE);
	}
	
	
	/*
	   Document manipulation
	 */
	private void loadDocumentA(String path, String encoding) {
		// File I/O
		byte[] bytes = readFileBytes(path);
		
		// String decoding
		String text = null;
		// A null array means the file could not be read. In that case nothing is decoded and the
		// failure branch runs.
		if(bytes != null) {
			if(encoding.equals("AUTO_DETECT")) {
				encoding = StringUtils.detectCharset(bytes);
			}
			text = decodeText(bytes, encoding);
		}
		
		// View updating
		if(text != null) {
			// Success to load.
			pathA = path;
			// The resolved charset name is stored instead of "AUTO_DETECT", so the next start
			// skips detection.
			encodingA = encoding;
			documentViewA.setText(text);
			documentViewA.setCaption(path);
			
			// The path has changed, so the pointer set for the new pair is looked up again.
			loadPointers();
			
			// Both views go back to the top because old offsets have no meaning in the new text.
			documentViewA.smoothScrollToY(0);
			documentViewB.smoothScrollToY(0);
			savePreferences();
		} else {
			// Failure to load.
			Resources res = getResources();
			String message = String.format(res.getString(R.string.message_fileError), StringUtils.fileName(path));
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			// On failure the view keeps its old text, but the path is cleared and saved, so the
			// next start does not try the same file again.
			pathA = "";
			encodingA = "AUTO_DETECT";
			savePreferences();
		}
	}
	
	private void loadDocumentB(String path, String encoding) {
		// File I/O
		byte[] bytes = readFileBytes(path);
		
		// String decoding
		String text = null;
		if(bytes != null) {
			if(encoding.equals("AUTO_DETECT")) {
				encoding = StringUtils.detectCharset(bytes);
			}
			text = decodeText(bytes, encoding);
		}
		
		// View updating
		if(text != null) {
			// Success to load.
			pathB = path;
			encodingB = encoding;
			documentViewB.setText(text);
			documentViewB.setCaption(path);
			
			loadPointers();
			
			// A new PointerDB row is created only after B loads and no row matches the pair;
			// insertPointerSet also returns early while pathA is empty.
			if(pointerSetId < 0) {
				insertPointerSet();
			}
			
			documentViewA.smoothScrollToY(0);
			documentViewB.smoothScrollToY(0);
			savePreferences();
		} else {
			// Failure to load.
			Resources res = getResources();
			String message = String.format(res.getString(R.string.message_fileError), StringUtils.fileName(path));
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			pathB = "";
			encodingB = "AUTO_DETECT";
			savePreferences();
		}
	}
	
	/**
	 * The buffer is sized from File.length() cast to int and filled by a single read call. A
	 * missing file raises FileNotFoundException, an IOException, so the method returns null.
	 */
	private byte[] readFileBytes(String path) {
		byte[] bytes = null;
		FileInputStream stream = null;
		
		try {
			File file = new File(path);
			bytes = new byte[ (int) file.length() ];
			
			stream = new FileInputStream(path);
			stream.read(bytes);
			
			return bytes;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if(stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Returns null for a charset Java does not support, and the caller treats that like a read
	 * failure.
	 */
	private String decodeText(byte[] bytes, String encoding) {
		String text = null;

		try {
			text = new String(bytes, encoding);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		
		// Remove BOM mark
		if( encoding.equals("UTF-8") && text.length() > 0 && (text.codePointAt(0) == 0xfeff) ) {
			text = text.substring(1, text.length());
		}
		
		// Normalize EOL
		text = text.replace("\r\n", "\n");
		text = text.replace("\r", "\n");
		
		return text;
	}
	
	
	/*
	 * Pointer
	 */
	
	private void loadPointerFromDb(Intent data) {
		Cursor cursor = null;
		// DatabaseActivity returns the chosen row's _id in "DB_position"; a negative value means
		// none was chosen.
		int id = data.getIntExtra("DB_position", -1);
		
		if(id < 0) {
			return;
		}
		
		PointerDbHelper dbHelper = new PointerDbHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		try	{
			cursor = db.rawQuery(
					"SELECT DocumentA,DocumentB,EncodeA,EncodeB FROM PointerDB WHERE _id = " + id + ";",
					null);
		} catch (SQLException e) {
			if(cursor != null) {
				cursor.close();
			}
			dbHelper.close();
		}
		
		String documentA = "";
		String documentB = "";
		// When several rows come back, the last one wins. The encodings are written straight into
		// the fields and then passed to the loaders.
		while (cursor.moveToNext()) {
			documentA = cursor.getString(0);
			documentB = cursor.getString(1);
			encodingA = cursor.getString(2);
			encodingB = cursor.getString(3);
		}
		
		if(cursor != null) {
			cursor.close();
		}
		dbHelper.close();
		
		// Each side is loaded only when the row has a non-empty path, so an empty side keeps its
		// current document.
		if(documentA.length() > 0) {
			loadDocumentA(documentA, encodingA);
		}
		if(documentB.length() > 0) {
			loadDocumentB(documentB, encodingB);
		}
	}
	
	/**
	 * The list is always cleared first, so it stays empty while either path is missing. On that
	 * early return pointerSetId keeps its previous value.
	 */
	private void loadPointers() {
		String ps = "";
		
		pointerList.clear();
		
		if(pathA.length() == 0 || pathB.length() == 0) {
			return;
		}
		
		// Load pointers from database
		pointerSetId = queryPointerSetId();
		
		if(pointerSetId >= 0) {
			// Query
			PointerDbHelper dbHelper = new PointerDbHelper(this);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			
			String cmd = "SELECT Pointers FROM pointerDB WHERE _id = '" + String.valueOf(pointerSetId) + "';";
			Cursor cursor = null;

			try	{
				cursor = db.rawQuery(cmd, null);
			} 
			catch (SQLException e) {
				if ( cursor != null ) {
					cursor.close();
				}
				dbHelper.close();
			}
			
			while (cursor.moveToNext()) {
				ps = cursor.getString(0);
			}
			
			cursor.close();
			dbHelper.close();
			
			if(ps.length() > 0) {
				// Format is "position:offset" joined by commas; for example "120:95,400:388" gives
				// pointers (120,95) and (400,388).
				String[] cs = ps.split(",");	// cs = Comma Substrings
				String[] ps2;
				Pointer pointer;
				
				for(int i = 0; i < cs.length; i++) {
					ps2 = cs[i].split(":");	// ps2 = Pointer informaion Substrings
					pointer = new Pointer(
							StringUtils.parseIntChecked(ps2[0], null),
							StringUtils.parseIntChecked(ps2[1], null)	);
					// The labels are filled before adding, from the texts now in the views.
					fillPointerText(pointer);
					pointerList.add(pointer);
				}
			}
			
			// Request repaint
			documentViewA.invalidateDocument();
			// Both views share pointerList, so both are redrawn.
			documentViewB.invalidateDocument();
		}
	}
	
	/**
	 * Only the id is refreshed; pointerList itself is not reloaded.
	 */
	private void reopenPointerSet() {
		pointerSetId = queryPointerSetId();
	}
	
	/**
	 * Pairs the current display offsets of A and B. When PointerList.add rejects the pair, the
	 * main_markcrossing toast is shown and nothing is saved.
	 */
	final void addPointer() {
		int startA = documentViewA.getDisplayOffset();
		int startB = documentViewB.getDisplayOffset();
		
		Pointer pointer = new Pointer(startA, startB);
		
		fillPointerText(pointer);
		
		if(pointerList.add(pointer)) {
			documentViewA.invalidateDocument();
			documentViewB.invalidateDocument();
			savePointers();
		} else {
			Toast.makeText(this, R.string.main_markcrossing, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Each label is up to maxLabelLength (40) characters taken with StringUtils.mid from the
	 * pointer's offset in its own text, and newlines become "↓" so the label stays on one line.
	 */
	private void fillPointerText(Pointer pointer) {
		String strA = StringUtils.mid(documentViewA.getText().toString(), pointer.position, maxLabelLength);
		String strB = StringUtils.mid(documentViewB.getText().toString(), pointer.offset, maxLabelLength);
		pointer.setDocuments(strA.replace("\n", "↓"), strB.replace("\n", "↓"));
	}
	
	/**
	 * Uses the same "position:offset" comma format that loadPointers parses. The known row is
	 * updated, and without an id a new row is inserted instead.
	 */
	final void savePointers() {
		String ps = "";
		
		for(int i = 0; i < pointerList.size(); i++) {
			if(ps.length() > 0) {
				ps += ",";
			}
			ps += String.valueOf( pointerList.get(i).position );
			ps += ":";
			ps += String.valueOf( pointerList.get(i).offset );
		}
		
		if(pointerSetId >= 0) {
			PointerDbHelper dbHelper = new PointerDbHelper(this);
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try {
				db.execSQL(
						" UPDATE PointerDB SET " +
						"Pointers = '" + ps + "'" +
						" WHERE _id = " + String.valueOf(pointerSetId) + ";"	);
			} catch(SQLException e) {
				// nop
			} finally {
				db.close();
			}
		} else {
			insertPointerSet();
		}
	}
	
	/**
	 * Both paths are needed because the row is found later by the pair (DocumentA, DocumentB).
	 */
	private void insertPointerSet() {
		if(pathA.length() == 0 || pathB.length() == 0) {
			return;
		}
		
		String ps = "";
		
		for(int i = 0; i < pointerList.size(); i++) {
			if(ps.length() > 0) {
				ps += ",";
			}
			ps += String.valueOf( pointerList.get(i).position );
			ps += ":";
			ps += String.valueOf( pointerList.get(i).offset );
		}
		
		PointerDbHelper dbHelper = new PointerDbHelper(this);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// The row name is the first 20 characters of each base name joined by " - ".
		String name = StringUtils.left( StringUtils.baseName(pathA), 20 )
				+ " - " + StringUtils.left( StringUtils.baseName(pathB), 20 );
		
		String cmd = " INSERT INTO PointerDB (" +
				"Name,DocumentA,DocumentB,EncodeA,EncodeB,Pointers" +
				") VALUES (" +
				StringUtils.quoteSql(name) + "," +
				StringUtils.quoteSql(pathA) + "," +
				StringUtils.quoteSql(pathB) + "," +
				StringUtils.quoteSql(encodingA) + "," +
				StringUtils.quoteSql(encodingB) + "," +
				StringUtils.quoteSql(ps) +
				");";
		
		try {
			db.execSQL(cmd);
		} catch (SQLException e) {
			// nop
		} finally {
			db.close();
		}
		
		// The new _id is read back through the path pair; if the insert failed and no row matches,
		// this stays -1.
		pointerSetId = queryPointerSetId();
	}
	
	/**
	 * Returns -1 when either path is empty or the query fails; when several rows match, the last
	 * row returned gives the id.
	 */
	private int queryPointerSetId() {
		int id = -1;
		
		if(pathA.length() == 0 || pathB.length() == 0) {
			return id;
		}
		
		PointerDbHelper dbHelper = new PointerDbHelper(this);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		String cmd =
				"SELECT _id FROM PointerDB " +
				"WHERE (DocumentA = " + StringUtils.quoteSql(pathA) +
				" AND DocumentB = " + StringUtils.quoteSql(pathB) + ") " +
				";";
		Cursor cursor = null;
		try	{
			cursor = db.rawQuery(cmd, null);
		} catch (SQLException e) {
			if(cursor != null) {
				cursor.close();
			}
			dbHelper.close();
			return id;
		}
		while (cursor.moveToNext()) {
			id = cursor.getInt(0);
		}
		
		cursor.close();
		dbHelper.close();
		
		return id;
	}
	
	/*
	  Chapter control
	 */
	
	int mapOffset(boolean mapToB) {	// mapToB:false -> map to A
		// ※幅等は表示中のページ（／窓）基準で計算
		int startSource, startTarget;
		int endSource, endTarget;
		DocumentView source, target;
		int offset;
		int lineStart1, lineEnd1;
		int lineStart2, lineEnd2;
		int mappedLine;
		
		// select source and target
		if(mapToB) {
			source = documentViewA;
			target = documentViewB;
		} else {
			source = documentViewB;
			target = documentViewA;
		}
		// The whole text is the default segment on both sides, used when no pointer lies before or
		// after the offset.
		startTarget = 0;
		endTarget = target.getText().length();
		endSource = source.getText().length();
		startSource = 0;

		offset = source.getDisplayOffset();
		
		// pp is the last pointer in list order whose source-side value is at most the offset; the
		// segment runs from it to the next list entry.
		if(mapToB) {
			int pp = -1;	// last pointer at or before offset
			for(int i = 0; i < pointerList.size(); i++) {
				if(pointerList.get(i).position <= offset) {
					pp = i;
				}
			}
			if(pp >= 0) {
				startSource = pointerList.get(pp).position;
				startTarget = pointerList.get(pp).offset;
			}
			if(pp+1 < pointerList.size()) {
				endSource = pointerList.get(pp+1).position;
				endTarget = pointerList.get(pp+1).offset;
			}
		} else {
			int pp = -1;	// last pointer at or before offset
			for(int i = 0; i < pointerList.size(); i++) {
				if(pointerList.get(i).offset <= offset) {
					pp = i;
				}
			}
			if(pp >= 0) {
				startSource = pointerList.get(pp).offset;
				startTarget = pointerList.get(pp).position;
			}
			if(pp+1 < pointerList.size()) {
				endSource = pointerList.get(pp+1).offset;
				endTarget = pointerList.get(pp+1).position;
			}
		}
		
		// 基準ポイントの見た目上のy+α座標
		lineStart1 = source.getLineForOffset(startSource);
		lineEnd1 = source.getLineForOffset(endSource);
		float scale1 = (float) ( source.getLineForOffset(offset) - lineStart1 ) / ( lineEnd1 - lineStart1 );
		
		lineStart2 = target.getLineForOffset(startTarget);
		lineEnd2 = target.getLineForOffset(endTarget);
		
		mappedLine = (int) ( (float)( lineEnd2 - lineStart2 ) * scale1 + 0.5 ) + lineStart2;
		
		return mappedLine;
	}
	
	/**
	 * In mono mode (page -1) both views jump without animation; in dual mode only the document on
	 * the visible page moves, with animation.
	 */
	final void seekPreviousPointer() {
		// select target
		int page = currentPage();
		boolean smooth;
		boolean targetA, targetB;
		
		if(page < 0) {
			smooth = false;
			targetA = true;
			targetB = true;
		} else if(page == 0) {
			smooth = true;
			targetA = true;
			targetB = false;
		} else if(page == 1) {
			smooth = true;
			targetA = false;
			targetB = true;
		} else {	// not happen
			smooth = false;
			targetA = false;
			targetB = false;
		}
		
		if(targetA) {
			int offset = documentViewA.getDisplayOffset();
			int newOffset = 0;
			
			for(int i = 0; i < pointerList.size(); i++) {
				// The last pointer in list order that lies before the current offset wins; with
				// none the target stays 0, the start of the text.
				if(pointerList.get(i).position < offset) {
					newOffset = pointerList.get(i).position;
				}
			}
			documentViewA.scrollToOffsetAnimated(newOffset, smooth);
		}
		if(targetB) {
			int offset = documentViewB.getDisplayOffset();
			int newOffset = 0;
			
			for(int i = 0; i < pointerList.size(); i++) {
				newOffset = pointerList.get(i).offset < offset ?
						pointerList.get(i).offset : newOffset;
			}
			documentViewB.scrollToOffsetAnimated(newOffset, smooth);
		}
	}
	
	/**
	 * Same target choice as seekPreviousPointer, but each view looks forward from its current
	 * offset.
	 */
	final void seekNextPointer() {
		// select target
		int page = currentPage();
		boolean smooth;
		boolean targetA, targetB;
		
		if(page < 0) {
			smooth = false;
			targetA = true;
			targetB = true;
		} else if(page == 0) {
			smooth = true;
			targetA = true;
			targetB = false;
		} else if(page == 1) {
			smooth = true;
			targetA = false;
			targetB = true;
		} else {	// not happen
			smooth = false;
			targetA = false;
			targetB = false;
		}
		
		if(targetA) {
			int offset = documentViewA.getDisplayOffset();
			int newOffset = documentViewA.getText().length();
			
			// Walking the list backwards lets the earliest list entry past the offset win; with
			// none the target stays at the text length, the end of the document.
			for(int i = pointerList.size() - 1; i >= 0; i--) {
				newOffset =
						offset < pointerList.get(i).position ?
						pointerList.get(i).position : newOffset;
			}
			documentViewA.scrollToOffsetAnimated(newOffset, smooth);
		}
		if(targetB) {
			int offset = documentViewB.getDisplayOffset();
			int newOffset = documentViewB.getText().length();
			
			for(int i = pointerList.size() - 1; i >= 0; i--) {
				newOffset =
						offset < pointerList.get(i).offset ?
						pointerList.get(i).offset : newOffset;
			}
			documentViewB.scrollToOffsetAnimated(newOffset, smooth);
		}
	}
	
	
	/*
	 * Preferences
	 */
	
	private void savePreferences() {
		// Writes paths, encodings, text sizes and line spacing; "Style" is saved by the mode
		// methods, and colors and bar settings are read from AppPrefs.
		SharedPreferences settings = getSharedPreferences( "preference", MODE_PRIVATE );
		SharedPreferences.Editor editor = settings.edit();
		
		// Open options
		editor.putString("FilepathA", pathA);
		editor.putString("FilepathB", pathB);
		editor.putString("EncodeA", encodingA);
		editor.putString("EncodeB", encodingB);
		editor.putFloat("FontSizeA", fontSizeA);
		editor.putFloat("FontSizeB", fontSizeB);
		editor.putFloat("LineSpaceA", lineSpacingA);
		editor.putFloat("LineSpaceB", lineSpacingB);
		editor.commit();
	}
	
	/**
	 * The current field values act as defaults, so keys that were never stored keep the initial 14
	 * and 1.5.
	 */
	private void applyPreferences() {
		SharedPreferences settings = getSharedPreferences( "preference", MODE_PRIVATE );
		
		// Text preferences
		fontSizeA = settings.getFloat("FontSizeA", fontSizeA);
		fontSizeB = settings.getFloat("FontSizeB", fontSizeB);
		lineSpacingA = settings.getFloat("LineSpaceA", lineSpacingA);
		lineSpacingB = settings.getFloat("LineSpaceB", lineSpacingB);
		documentViewA.setFontSize(fontSizeA);
		documentViewB.setFontSize(fontSizeB);
		documentViewA.setLineSpacing(lineSpacingA);
		documentViewB.setLineSpacing(lineSpacingB);
		
		// Dual mode preferences
		layoutStyle = settings.getInt("Style", layoutStyle);
		
		Context context = getApplicationContext();
		
		// Button bar
		int menuPosition = AppPrefs.getButtonBarLocation(context);
		overlayOnTop = AppPrefs.isButtonBarShowAlways(context);
		
		ViewGroup newContainer = pickContainer(menuPosition, overlayOnTop);
		
		ViewGroup oldContainer = findControlContainer();
		
		// The panel is moved only when its target frame changes, so calling this again with the
		// same settings leaves the panel where it is.
		if(newContainer != oldContainer) {
			if(oldContainer != null) {
				oldContainer.removeView(controlPanel);
			}
			
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER
			);
		
			newContainer.addView(controlPanel, lp);
		}
		
		// The panel is set as an overlay exactly when it sits in one of the overlay frames.
		controlPanel.setOverlay( !overlayOnTop );
		
		// Color preferences
		int colorBgA = AppPrefs.getBackgroundColorA(context);
		int colorFontA = AppPrefs.getFontColorA(context);
		documentViewA.setColorOfBackground(colorBgA);
		documentViewA.setColorOfFont(colorFontA);
		
		int colorBgB = AppPrefs.getBackgroundColorB(context);
		int colorFontB = AppPrefs.getFontColorB(context);
		documentViewB.setColorOfBackground(colorBgB);
		documentViewB.setColorOfFont(colorFontB);
	}
	
	
	/*
	  DocumentView manipulation
	 */
	private void setBasingPoint(int bp) {
		// Negative values become 0 before both views receive the value.
		basingPoint = bp;
		if(basingPoint < 0) {
			basingPoint = 0;
		}
		documentViewA.setBasingPoint(basingPoint);
		documentViewB.setBasingPoint(basingPoint);
	}
	
	
	/*
	  Miscellaneous utilities
	 */
	private int dpToPx(float dp) {
		// The product is truncated: 1.33 × 30 = 39.9 gives 39 pixels.
		return (int) (density * dp);
	}
	
	/**
	 * Returns the frame now holding the control panel, or null before it has first been placed.
	 */
	private ViewGroup findControlContainer() {
		if( topFrame.indexOfChild(controlPanel) >= 0 ) {
			return topFrame;
		}
		if( bottomFrame.indexOfChild(controlPanel) >= 0 ) {
			return bottomFrame;
		}
		if( topOverlayFrame.indexOfChild(controlPanel) >= 0 ) {
			return topOverlayFrame;
		}
		if( bottomOverlayFrame.indexOfChild(controlPanel) >= 0 ) {
			return bottomOverlayFrame;
		}
		
		return null;
	}
	
	// position: 2 = top, 1 = bottom
	private ViewGroup pickContainer(int position, boolean showAlways) {
		// showAlways picks the fixed top or bottom frame, otherwise the matching overlay frame;
		// positions other than 1 and 2 give null.
		if( showAlways ) {
			if(position == 2) {
				return topFrame;
			} else if(position == 1) {
				return bottomFrame;
			}
		} else {
			if(position == 2) {
				return topOverlayFrame;
			} else if(position == 1) {
				return bottomOverlayFrame;
			}
		}
		
		return null;
	}
}
