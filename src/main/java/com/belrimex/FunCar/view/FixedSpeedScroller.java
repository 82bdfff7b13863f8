/*
 * Only passes the context and interpolator on. The fixed duration and setDuration come unchanged
 * from the widget class.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.view.animation.Interpolator;

/** The older screens' name for {@link com.belrimex.FunCar.widget.FixedSpeedScroller}. */
public class FixedSpeedScroller extends com.belrimex.FunCar.widget.FixedSpeedScroller {

	public FixedSpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}
}
