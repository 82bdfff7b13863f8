/*
 * A vertical LinearLayout with a text header above a view made by the subclass.
 * onInterceptTouchEvent watches for a downward drag past the touch slop while isReadyForPull
 * holds, then takes the gesture. onTouchEvent updates the header as the drag crosses the threshold
 * and, on release past it, enters the refreshing state. Both handlers share downY, pulling and
 * refreshing, and refreshing blocks new pulls until onRefreshComplete.
 */
package com.belrimex.FunCar.widget.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a scrolling view (getRefreshableView) under a header. Pulling down while the view is at
 * its top shows the header; letting go past 60 dp starts a refresh: the header stays and
 * OnRefreshListener.onRefresh is called, until onRefreshComplete hides it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final T refreshableView;
	private final TextView headerView;
	/**
	 * The smallest downward move, in pixels, that counts as the start of a pull; smaller jitters
	 * stay with the child.
	 */
	private final int touchSlop;
	/**
	 * 60 dp in pixels. At density 2 this is 120 px, and the header padding is a quarter of it, 30
	 * px.
	 */
	private final float threshold;
	private OnRefreshListener onRefreshListener;
	/**
	 * True from a release past the threshold until onRefreshComplete. While it is set, no new pull
	 * starts.
	 */
	private boolean refreshing;
	private boolean pulling;
	/**
	 * Y of the last ACTION_DOWN, relative to this layout; every drag distance is measured from it.
	 */
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = 60 * context.getResources().getDisplayMetrics().density;

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		int padding = (int) (threshold / 4);
		headerView.setPadding(0, padding, 0, padding);
		headerView.setVisibility(GONE);
		// The header is added first, so the vertical layout places it above the scrolling view.
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// An abstract call inside the constructor: the subclass's own fields are not yet
		// initialised when it runs.
		refreshableView = createRefreshableView(context, attrs);
		// Height 0 with weight 1 lets the view fill whatever height the header leaves.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	/** Makes the view that scrolls; attrs are those given to this layout. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view is scrolled to its top, so a pull down means refresh. */
	protected abstract boolean isReadyForPull();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.onRefreshListener = listener;
	}

	/**
	 * Must be called once the refresh work ends; otherwise pulls stay blocked and the loading
	 * header stays shown.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	private boolean startsPull(MotionEvent ev) {
		// Once set, pulling stays true until the next DOWN or release, so the rest of the gesture
		// stays here. Example: with a slop of 16 px, moving from y=100 to y=117 starts a pull if
		// the view is at its top.
		if (!pulling && !refreshing && ev.getY() - downY > touchSlop && isReadyForPull()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			// Resets pulling for each new gesture. Returning false leaves the DOWN with the
			// children, so taps and normal scrolls still work.
			pulling = false;
			return false;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture: the child gets ACTION_CANCEL, and
			// later events go to onTouchEvent.
			return startsPull(ev);
		default:
			return pulling;
		}
	}

	/** Gets the gesture once a pull starts, or from its start where no child takes it. */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Computed for every action, though only MOVE and UP use it. Example: with a threshold of
		// 120 px, down at y=50 and up at y=200 gives 150 > 120, so the pull is past.
		boolean past = ev.getY() - downY > threshold;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			// Claims the DOWN only when no child took it and a pull could start; if this returns
			// false, the rest of the gesture does not come here.
			return !refreshing && isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			if (startsPull(ev)) {
				// The text switches as the finger crosses the threshold, one text before it and
				// another past it.
				headerView.setText(past ? "松开加载更多" : "下拉加载更多");
				headerView.setVisibility(VISIBLE);
			}
			return pulling;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!pulling) {
				return false;
			}
			pulling = false;
			// ACTION_CANCEL never refreshes, even past the threshold; only a lift of the finger
			// does.
			if (past && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				refreshing = true;
				headerView.setText("加载中…");
				headerView.setVisibility(VISIBLE);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else {
				headerView.setVisibility(GONE);
			}
			// The end of a pull is consumed whether or not it started a refresh.
			return true;
		default:
			return pulling;
		}
	}
}
