/*
 * Passes a ratio of 1/2 to the package-private constructor, so 600 px wide measures 300 px high.
 * Both public constructors go through it.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A route cover: its height is half its width. */
public class CustomScale1ImageView extends CustomScaleImageView {

	public CustomScale1ImageView(Context context) {
		this(context, null);
	}

	public CustomScale1ImageView(Context context, AttributeSet attrs) {
		super(context, attrs, 1f / 2f);
	}
}
