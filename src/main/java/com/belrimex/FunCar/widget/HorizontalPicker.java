/*
 * Adds no behaviour: both constructors forward to the library picker, so layouts can name it from
 * this package while every attribute and method comes from the superclass.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A horizontally scrolled value picker (setValues, setOnItemSelectedListener with
 * HorizontalPicker.OnItemSelected): wefika's HorizontalPicker does the work.
 */
public class HorizontalPicker extends com.wefika.horizontalpicker.HorizontalPicker {

	public HorizontalPicker(Context context) {
		super(context);
	}

	public HorizontalPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
