/*
 * Intercepts touches as ViewPager does, except when that call throws IllegalArgumentException,
 * which is swallowed.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable photos. A pinch that ends over another page can make ViewPager throw
 * "pointerIndex out of range" while intercepting; such an event is then not intercepted.
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			// Only IllegalArgumentException is caught. Returning false leaves the gesture with the
			// child page, and ViewPager does not take over the pinch.
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
