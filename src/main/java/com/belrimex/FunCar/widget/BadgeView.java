/*
 * Wraps the target in a new FrameLayout placed at the target's old index with its old layout
 * params, so the badge sits over the target without shifting the surrounding layout. The styling
 * is fixed in the constructor. setBadgePosition takes effect only at the next show(), which sets
 * the badge's gravity inside the frame.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge over a corner of a target view. The target is moved into a FrameLayout that
 * takes its place in its parent, with the badge on top. Hidden until show().
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	/**
	 * In show(), any value other than the five constants falls back to top right.
	 */
	private int badgePosition = POSITION_TOP_RIGHT;

	public BadgeView(Context context, View target) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Side padding is 5 dp, so at density 2 it is 10 px. The vertical padding stays 0.
		int padding = (int) (5 * density);
		setPadding(padding, 0, padding, 0);
		setGravity(Gravity.CENTER);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextColor(Color.WHITE);
		setBadgeBackgroundColor(Color.RED);
		setVisibility(GONE);

		// The target must already be attached to a ViewGroup parent, which means the badge is
		// created after the layout holding the target has been built.
		ViewGroup parent = (ViewGroup) target.getParent();
		ViewGroup.LayoutParams params = target.getLayoutParams();
		int index = parent.indexOfChild(target);
		// The target is removed before it is added to the container, because a view can have only
		// one parent and addView throws otherwise.
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		// The container reuses the target's index and layout params, so its size, margins and any
		// weights stay where the target's were.
		parent.addView(container, index, params);
		// The target is added before the badge, so the badge is drawn on top. The target takes the
		// FrameLayout's default params.
		container.addView(target);
		container.addView(this);
	}

	public void setBadgePosition(int position) {
		this.badgePosition = position;
	}

	public void setBadgeBackgroundColor(int color) {
		// The corner radius is 8 dp, given as x and y pairs for all four corners. The null inner
		// shape makes the rectangle filled.
		float r = 8 * getResources().getDisplayMetrics().density;
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(
				new float[] { r, r, r, r, r, r, r, r }, null, null));
		background.getPaint().setColor(color);
		setBackgroundDrawable(background);
	}

	public void show() {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (badgePosition) {
		case POSITION_TOP_LEFT:
			params.gravity = Gravity.LEFT | Gravity.TOP;
			break;
		case POSITION_BOTTOM_LEFT:
			params.gravity = Gravity.LEFT | Gravity.BOTTOM;
			break;
		case POSITION_BOTTOM_RIGHT:
			params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			break;
		case POSITION_CENTER:
			params.gravity = Gravity.CENTER;
			break;
		default:
			params.gravity = Gravity.RIGHT | Gravity.TOP;
			break;
		}
		// show() makes fresh params each time, so calling it again after setBadgePosition moves
		// the badge.
		setLayoutParams(params);
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}
}
