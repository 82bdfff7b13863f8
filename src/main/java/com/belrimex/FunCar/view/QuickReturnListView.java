/*
 * Gives an absolute vertical scroll position built from measured item heights. measureItems gets
 * every adapter item's view and measures it at its natural height, storing each item's cumulative
 * top offset and the total height. getComputedScrollY adds the hidden part of the first visible
 * child to that item's offset. An adapter must be set and measureItems called before
 * getComputedScrollY.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class QuickReturnListView extends ListView {
	private boolean measured = false;
	private int itemCount;
	private int totalHeight;
	private int[] itemOffsets;

	public QuickReturnListView(Context context) {
		super(context);
	}

	public QuickReturnListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public int getListHeight() {
		return totalHeight;
	}

	public void measureItems() {
		totalHeight = 0;
		itemCount = getAdapter().getCount();

		if (itemOffsets == null || itemOffsets.length < itemCount) {
			itemOffsets = new int[itemCount];
		}

		for (int i = 0; i < itemCount; ++i) {
			View v = getAdapter().getView(i, null, QuickReturnListView.this);
			v.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemOffsets[i] = totalHeight;
			totalHeight += v.getMeasuredHeight();
			System.out.println(totalHeight);
		}

		measured = true;
	}

	public boolean isMeasured() {
		return measured;
	}

	public int getComputedScrollY() {
		int pos, nScrollY, nItemY;
		View view = null;
		pos = QuickReturnListView.this.getFirstVisiblePosition();
		view = QuickReturnListView.this.getChildAt(0);
		nItemY = view.getTop();
		// For example, items of height 50 and 70 have offsets 0 and 50. With item 1 first on
		// screen and its top at -20, the result is 70.
		nScrollY = itemOffsets[pos] - nItemY;

		return nScrollY;
	}
}
