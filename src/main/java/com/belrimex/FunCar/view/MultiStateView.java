/*
 * Forwards the constructors for creation in code and from XML layouts. Every state and method is
 * inherited unchanged.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' name for {@link com.belrimex.FunCar.widget.MultiStateView}. */
public class MultiStateView extends com.belrimex.FunCar.widget.MultiStateView {

	public MultiStateView(Context context) {
		super(context);
	}

	public MultiStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
