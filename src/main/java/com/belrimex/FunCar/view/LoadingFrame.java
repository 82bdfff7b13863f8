/*
 * Only the attribute-taking constructor exists, so this view can be inflated from XML but not
 * created with a context alone.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' name for {@link com.belrimex.FunCar.widget.LoadingFrame}. */
public class LoadingFrame extends com.belrimex.FunCar.widget.LoadingFrame {

	public LoadingFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
