package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.Timer;

/**
 * Container of the ad banner: the Amazon network's banner where the app came from an Amazon
 * store, the Google one elsewhere.
 */
public class HalnaAd extends FrameLayout {
	/**
	 * Milliseconds from a click on the banner until it hides.
	 */
	private final int hideDelay = 1000;
	private View banner;
	Timer hideTimer;

	public HalnaAd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start() {
		if (banner == null) {
			if (BillingHelper.getInstallerType(getContext()) == 2) {
				a.a.a.s amazonBanner = new a.a.a.s(getContext());
				amazonBanner.setListener(new HalnaAdListener(this));
				banner = amazonBanner;
			} else {
				AdView googleBanner = new AdView(getContext());
				googleBanner.setAdListener(new HalnaAdOpenListener(this));
				banner = googleBanner;
			}
			addView(banner);
		}
		setVisibility(VISIBLE);
	}

	public void stop() {
		removeAllViews();
		banner = null;
		setVisibility(GONE);
	}

	void onAdClicked() {
		if (hideTimer == null) {
			hideTimer = new Timer(true);
			hideTimer.schedule(new AdHideTimerTask(this, new Handler()), hideDelay);
		}
	}

	/**
	 * Only a running ad is hidden; one stopped meanwhile stays as stop() left it.
	 */
	boolean shouldHide() {
		return banner != null;
	}

	void hide() {
		setVisibility(GONE);
	}
}
