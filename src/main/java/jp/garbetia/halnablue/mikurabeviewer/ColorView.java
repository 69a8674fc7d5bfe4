/*
 * A View that shows one colour as its background and remembers it, so getColor returns the last
 * value given to setColor. Before setColor is called, getColor returns 0 whatever the layout set.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plain swatch of one colour.
 */
public class ColorView extends View {
	private int color;

	public ColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
		setBackgroundColor(color);
	}
}
