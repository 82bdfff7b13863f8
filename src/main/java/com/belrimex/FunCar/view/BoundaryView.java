/*
 * Forwards only the one- and two-argument constructors, so the view can be made in code or from
 * XML. The three-argument form is not offered.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' name for {@link com.belrimex.FunCar.widget.BoundaryView}. */
public class BoundaryView extends com.belrimex.FunCar.widget.BoundaryView {

	public BoundaryView(Context context) {
		super(context);
	}

	public BoundaryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
