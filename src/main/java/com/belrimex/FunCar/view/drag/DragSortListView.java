/*
 * Only the attribute-taking constructor is offered, so the list can be created from XML layouts.
 * All drag behaviour is inherited.
 */
package com.belrimex.FunCar.view.drag;

import android.content.Context;
import android.util.AttributeSet;

/** The older screens' name for {@link com.belrimex.FunCar.widget.drag.DragSortListView}. */
public class DragSortListView extends com.belrimex.FunCar.widget.drag.DragSortListView {

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
