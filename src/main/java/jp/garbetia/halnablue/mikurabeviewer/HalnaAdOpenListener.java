/*
 * Reports an opened Google Mobile Ads ad to HalnaAd as a click, through onAdClicked.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import com.google.android.gms.ads.AdListener;

class HalnaAdOpenListener extends AdListener {
	final HalnaAd ad;
	
	HalnaAdOpenListener(HalnaAd ad) {
		this.ad = ad;
	}
	
	@Override
	public void onAdOpened() {
		ad.onAdClicked();
	}

}
