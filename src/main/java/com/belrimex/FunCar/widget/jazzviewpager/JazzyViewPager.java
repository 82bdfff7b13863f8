/*
 * Adds nothing to the view.jazzviewpager class: both constructors forward, so the two names behave
 * alike, and instances of this one are also of that type.
 */
package com.belrimex.FunCar.widget.jazzviewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The newer screens' name for {@link com.belrimex.FunCar.view.jazzviewpager.JazzyViewPager}
 * (that one is the full class, because an older screen imports its TransitionEffect by that
 * name).
 */
public class JazzyViewPager extends com.belrimex.FunCar.view.jazzviewpager.JazzyViewPager {

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
