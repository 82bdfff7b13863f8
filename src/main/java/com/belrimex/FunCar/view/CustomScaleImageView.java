/*
 * Forwards both public constructors, so the height is always 3/5 of the width. The ratio-taking
 * constructor is package-private and cannot be reached from this package.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' name for {@link com.belrimex.FunCar.widget.CustomScaleImageView}. */
public class CustomScaleImageView extends com.belrimex.FunCar.widget.CustomScaleImageView {

	public CustomScaleImageView(Context context) {
		super(context);
	}

	public CustomScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
