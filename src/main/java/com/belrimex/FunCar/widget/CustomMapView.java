/*
 * Asks its ancestors not to intercept any event of a gesture on the map until that gesture ends,
 * so a surrounding scroll view leaves the drag to the map.
 */
package com.belrimex.FunCar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps2d.MapView;

/**
 * A map inside a scrolling page: while a finger is on the map the parents do not take the
 * gesture, so dragging pans the map instead of scrolling the page.
 */
public class CustomMapView extends MapView {

	public CustomMapView(Context context) {
		super(context);
	}

	public CustomMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			int action = ev.getActionMasked();
			// The block is set on every event except UP and CANCEL, which clear it, so it lasts
			// for one gesture. The request passes up through every ancestor.
			getParent().requestDisallowInterceptTouchEvent(
					action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(ev);
	}
}
