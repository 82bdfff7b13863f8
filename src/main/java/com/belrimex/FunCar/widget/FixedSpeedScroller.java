/*
 * Replaces the duration of every scroll started on it with its own value, 250 ms unless
 * setDuration has changed it. A new value applies from the next scroll started.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A Scroller that takes a fixed time for every scroll; set into a ViewPager by reflection. */
public class FixedSpeedScroller extends Scroller {

	private int duration = 250;

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration the caller asks for, such as ViewPager's distance-based one, is ignored.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Without this override, the four-argument form would use Scroller's default duration
		// instead of the fixed one.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
