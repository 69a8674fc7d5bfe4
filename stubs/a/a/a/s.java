// Stand-in for the Amazon ad SDK's banner: a plain placeholder that tells its listener of a tap.
package a.a.a;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class s extends TextView implements View.OnClickListener {
	private m listener;

	public s(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(0xFFFF9900);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setOnClickListener(this);
	}

	public void setListener(m listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (listener != null) {
			listener.onClick(this);
		}
	}
}
