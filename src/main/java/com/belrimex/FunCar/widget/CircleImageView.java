/*
 * Forwards the code and XML constructors to the library view under the app's own package. All
 * drawing and attributes are inherited.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A round avatar: hdodenhof's CircleImageView does the drawing. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
