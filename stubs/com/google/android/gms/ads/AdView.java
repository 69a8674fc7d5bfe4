// Stand-in for the Google ad SDK's banner: a plain placeholder that opens its listener when tapped.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView implements View.OnClickListener {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xFF1565C0);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setOnClickListener(this);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	@Override
	public void onClick(View view) {
		if (adListener != null) {
			adListener.onAdOpened();
		}
	}
}
