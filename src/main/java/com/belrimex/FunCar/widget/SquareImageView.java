/*
 * Both constructors reach CustomScaleImageView's three-argument constructor with 1f as the last
 * argument; all measuring belongs to that superclass.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An image view as high as it is wide, for photo grids. */
public class SquareImageView extends CustomScaleImageView {

	public SquareImageView(Context context) {
		this(context, null);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 1f);
	}
}
