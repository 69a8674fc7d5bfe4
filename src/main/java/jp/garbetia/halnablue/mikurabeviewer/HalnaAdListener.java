/*
 * Passes the banner's click callback to HalnaAd.onAdClicked. The dismiss, failure and receive
 * callbacks do nothing.
 */
package jp.garbetia.halnablue.mikurabeviewer;

class HalnaAdListener implements a.a.a.m {

	@Override
	public void onClick(a.a.a.s banner) {
		ad.onAdClicked();
	}

	@Override
	public void onDismissScreen(a.a.a.s banner) {
		// do nothing
	}

	@Override
	public void onFailedToReceiveAd(a.a.a.s banner) {
		// do nothing
	}

	@Override
	public void onReceiveAd(a.a.a.s banner) {
		// do nothing
	}

	final HalnaAd ad;

	HalnaAdListener(HalnaAd ad) {
		this.ad = ad;
	}
}
