/*
 * Replaces the superclass scroll listener with an internal one that first forwards to the caller's
 * listener and then checks whether the last position is on screen. loading and hasMoreItems gate
 * loadMore: loading is set on each request, and both are set by the answer through setHasMoreItems
 * or one of its aliases. The footer spinner's visibility follows hasMoreItems.
 */
package com.belrimex.FunCar.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A ListView that pages: when its last row comes into view and more items are to come, it asks
 * its Pagingable for the next page, once; it asks again only after the answer, given by
 * setHasMoreItems (true: a full page came, more may follow; false: the end, or a failed load).
 * A spinner row at the bottom shows while more items are to come.
 */
public class PagingListView extends ListView {

	public interface Pagingable {
		void loadMore();
	}

	/**
	 * Set when loadMore is called and cleared only by setHasMoreItems, so scroll events that keep
	 * arriving don't request the same page again.
	 */
	private boolean loading;
	/**
	 * False at first, so no page is requested until setHasMoreItems(true) is called once.
	 */
	private boolean hasMoreItems;
	private Pagingable pagingableListener;
	private OnScrollListener onScrollListener;
	private final ProgressBar footerSpinner;

	public PagingListView(Context context) {
		this(context, null);
	}

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FrameLayout footer = new FrameLayout(context);
		footerSpinner = new ProgressBar(context);
		footerSpinner.setVisibility(GONE);
		footer.addView(footerSpinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// The footer counts in totalItemCount, so the trigger fires when the footer row scrolls
		// into view; passing false for isSelectable keeps that row from being selected or clicked.
		addFooterView(footer, null, false);

		// Uses super because this class's own setOnScrollListener only stores the caller's
		// listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				// Example: 20 rows plus the footer make totalItemCount 21. With positions 12 to 20
				// visible, 12 + 9 = 21, so loadMore runs once.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
						&& hasMoreItems && !loading && pagingableListener != null) {
					loading = true;
					pagingableListener.loadMore();
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		// Stores the caller's listener for the internal one to call; the superclass keeps the
		// internal listener.
		this.onScrollListener = listener;
	}

	public void setPagingableListener(Pagingable pagingableListener) {
		this.pagingableListener = pagingableListener;
	}

	/** Ends the page load under way, and says whether another page may follow. */
	public void setHasMoreItems(boolean hasMoreItems) {
		this.hasMoreItems = hasMoreItems;
		this.loading = false;
		// Hides only the spinner; the footer frame stays in the list.
		footerSpinner.setVisibility(hasMoreItems ? VISIBLE : GONE);
	}

	// The screens name the same has-more answer in several ways.

	public void setHasMore(boolean hasMore) {
		// Each alias passes its argument straight on. setLoading(true) and setRefreshing(true)
		// therefore mean another page may follow, not that a load is under way.
		setHasMoreItems(hasMore);
	}

	public void setLoadMoreEnabled(boolean enabled) {
		setHasMoreItems(enabled);
	}

	public void setRefreshing(boolean hasMore) {
		setHasMoreItems(hasMore);
	}

	public void setLoading(boolean hasMore) {
		setHasMoreItems(hasMore);
	}

	public void finishLoading(boolean hasMore) {
		setHasMoreItems(hasMore);
	}

	public void setPageFinished(boolean hasMore) {
		setHasMoreItems(hasMore);
	}
}
