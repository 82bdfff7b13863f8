/*
 * Forwards both constructors to the library tab strip so layouts can use this package's name; it
 * adds no behaviour.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The tab strip over a ViewPager: astuetz's PagerSlidingTabStrip does the work. */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

	public PagerSlidingTabStrip(Context context) {
		super(context);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
