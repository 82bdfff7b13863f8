/*
 * Supplies a ListView as the scrolling view and counts it ready for a pull when it is empty or its
 * first row sits fully at the top.
 */
package com.belrimex.FunCar.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A ListView that refreshes when pulled down from its top (the chat's older messages). */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Runs during the superclass constructor, so it may use only its arguments, not fields of
		// this class.
		ListView listView = new ListView(context, attrs);
		// attrs carry this layout's id; the list takes the framework's list id instead.
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		// An empty list has nothing to scroll, so a pull always counts.
		if (listView.getCount() == 0) {
			return true;
		}
		View first = listView.getChildAt(0);
		// The first child is null before layout even when items exist, so pulls wait for the first
		// layout. Example: with top padding 8, a first-row top of 8 is ready; a top of 3 after a 5
		// px scroll is not.
		return listView.getFirstVisiblePosition() == 0 && first != null
				&& first.getTop() >= listView.getPaddingTop();
	}
}
