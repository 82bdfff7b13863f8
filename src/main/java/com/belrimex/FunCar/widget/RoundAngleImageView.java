/*
 * Clips everything ImageView draws to a rounded rectangle the size of the view, rebuilt on each
 * draw.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view with rounded corners (6 dp), for circle avatars in lists. */
public class RoundAngleImageView extends ImageView {

	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private final float radius;

	public RoundAngleImageView(Context context) {
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is fixed at construction in pixels, for example 18 px at density 3.
		radius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path and rect are reused fields, so drawing allocates nothing. They are rebuilt each
		// time because the view's size can change.
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// save and restoreToCount confine the clip to this view's own drawing, so nothing drawn
		// afterwards on the canvas is clipped.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
