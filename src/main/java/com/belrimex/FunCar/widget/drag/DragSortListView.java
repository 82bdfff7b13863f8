/*
 * Offers only the attribute constructor, so it is built from a layout, not with just a Context.
 */
package com.belrimex.FunCar.widget.drag;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ListView whose rows are dragged to a new place or off the list (DropListener.drop(from, to),
 * RemoveListener.remove(which)): the mobeta DragSortListView does the work.
 */
public class DragSortListView extends com.mobeta.android.dslv.DragSortListView {

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
