// Stand-in for the Google ad SDK's AdListener, which this project cannot fetch.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdOpened() {
	}
}
