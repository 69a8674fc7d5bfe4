/*
 * TextView that draws a red triangle in its 24 dp left padding for each pointer in the document
 * view's pointer list. It uses position when the view is primary and offset otherwise. On each
 * size change it also empties pendingActions, posting each one with a 2000 ms delay.
 */
package jp.garbetia.halnablue.mikurabeviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.widget.TextView;

class MarkerView extends TextView {

	private final int markerX;
	private final int markerHalfHeight;
	private final int markerHalfWidth;
	private final int markerColor;
	private final int paddingLeft;

	Paint paint;
	Path path;

	public MarkerView(DocumentView documentView, Context context) {
		super(context);
		reader = documentView;
		markerX = reader.dpToPixels(2.0f);
		markerHalfHeight = reader.dpToPixels(6.0f);
		markerHalfWidth = reader.dpToPixels(6.0f);
		markerColor = Color.RED;
		paddingLeft = reader.dpToPixels(24.0f);
		paint = new Paint();
		path = new Path();
		paint.setAntiAlias(true);
		paint.setColor(markerColor);
		paint.setStyle(Paint.Style.FILL);
		setPadding(paddingLeft, 0, 0, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With no pointer list, only the text is drawn.
		if (reader.pointerList == null)
			return;

		for (int i = 0; i < reader.pointerList.size(); i++) {
			int pos;
			if (reader.primary) {
				pos = reader.pointerList.get(i).position;
			} else {
				pos = reader.pointerList.get(i).offset;
			}
			int line = reader.getLineForOffset(pos);
			// The marker's centre is the line top plus half the line height, shifted by
			// basingPoint. For example, top 100, height 40 and basingPoint 30 give y 150.
			int y = getLayout().getLineTop(line)
					+ (reader.getLineHeight(line) / 2) + reader.basingPoint;
			path.reset();
			path.moveTo(markerX, y - markerHalfHeight);
			path.rLineTo(markerHalfWidth, markerHalfHeight);
			path.rLineTo(-markerHalfWidth, markerHalfHeight);
			path.close();
			canvas.drawPath(path, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Each action is posted from the front of the list and then removed, so the list ends
		// empty and each action runs once.
		while (reader.pendingActions.size() > 0) {
			new Handler().postDelayed(reader.pendingActions.get(0), 2000);
			reader.pendingActions.remove(0);
		}
	}

	final DocumentView reader;
}
