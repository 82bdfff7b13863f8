/*
 * Forwards the code and XML constructors. All tag behaviour is inherited from the widget class.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' name for {@link com.belrimex.FunCar.widget.TagView}. */
public class TagView extends com.belrimex.FunCar.widget.TagView {

	public TagView(Context context) {
		super(context);
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
