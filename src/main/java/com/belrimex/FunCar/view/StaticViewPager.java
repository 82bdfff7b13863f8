/*
 * Blocks manual paging by declining every touch, both on the way to the pages and on the pager
 * itself.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that a finger cannot swipe: the register and reset-password steps move on only
 * through setCurrentItem, once a step is done.
 */
public class StaticViewPager extends ViewPager {

	public StaticViewPager(Context context) {
		super(context);
	}

	public StaticViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepting leaves each gesture with the page's children, so their buttons and
		// fields keep working.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Declining the drag means the pager never scrolls by hand.
		return false;
	}
}
