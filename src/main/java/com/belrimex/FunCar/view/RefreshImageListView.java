/*
 * A pull-to-refresh list whose hidden image header opens as the user drags down from the top. A
 * drag is allowed to start in onInterceptTouchEvent, then tracked in onTouchEvent through the
 * idle, pulling and ready states. The header padding follows the damped drag distance, and the
 * fixed header view's top margin moves with it. On release, SmoothScrollRunnable steps the padding
 * back to hidden through repeated posts and returns the state to idle. A release in the ready
 * state also calls the refresh listener, once until onRefreshComplete.
 */
package com.belrimex.FunCar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrimex.FunCar.R;

public class RefreshImageListView extends ListView implements AbsListView.OnScrollListener {

	private static final int STATE_IDLE = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_PULLING = 2;
	/**
	 * Drag pixels per pixel of header padding. With PULL_THRESHOLD 40, a drag of 240 px makes the
	 * list ready to refresh.
	 */
	private static final int DRAG_RATIO = 6;
	private static final int NO_POINTER = -1;
	/**
	 * Negative padding on the header's top and bottom that keeps the header collapsed when idle.
	 */
	private static final int HEADER_PADDING = -150;
	private int state;

	/**
	 * Y of the active pointer when a second pointer went down. handlePointerUp uses it to adjust
	 * startY.
	 */
	private int secondaryPointerY;

	private int scrollOffset;

	/**
	 * How far the header was open at release; this is where the return animation starts.
	 */
	private int releaseHeight;
	private static final int PULL_THRESHOLD = 40;

	private static final int SCROLL_DURATION = 600;

	private boolean refreshing;

	private View headerView;
	private int activePointerId = NO_POINTER;
	private int startY;
	private boolean dragging;
	private int firstVisibleItem;
	private boolean refreshable = true;
	private OnRefreshListener refreshListener;
	private SmoothScrollRunnable scrollRunnable;
	private ImageView headImage;

	public RefreshImageListView(Context context) {
		super(context);
		initView(context);
	}

	public RefreshImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RefreshImageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ImageView getmHeadImage() {
		return headImage;
	}

	public void setmHeadImage(ImageView mHeadImage) {
		this.headImage = mHeadImage;
	}

	private void initView(Context context) {
		headerView = LayoutInflater.from(context).inflate(R.layout.util_image_refresh_header, null);
		headImage = (ImageView) headerView.findViewById(R.id.head_image);
		setmHeadImage(headImage);
		// The header starts collapsed and is added as a non-selectable header. The list registers
		// itself as its own scroll listener to track the first visible item.
		headerView.setPadding(0, HEADER_PADDING, 0, HEADER_PADDING);
		this.addHeaderView(headerView, null, false);
		this.setOnScrollListener(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshable) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A drag may begin only when the list is at its very top and no pull is in
				// progress. The start y and pointer id recorded here anchor every later distance
				// reading.
				if (firstVisibleItem == 0 && state == RefreshImageListView.STATE_IDLE && headerView.getTop() == 0) {
					dragging = true;
					startY = (int) event.getY();
					activePointerId = event.getPointerId(0);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				Log.v("test", "onInterceptTouchEvent MotionEvent ACTION_UP");
				break;
			}
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshable) {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (activePointerId != NO_POINTER) {
					int id = event.findPointerIndex(activePointerId);
					secondaryPointerY = (int) event.getY(id);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// If the tracked pointer is not in this event, findPointerIndex returns -1 and the
				// move is ignored.
				int index = event.findPointerIndex(activePointerId);
				if (index != NO_POINTER) {
					int curY = (int) event.getY(index);
					if (dragging) {
						// The state checks run one after another, so a single move can change
						// state more than once. Ready drops back to pulling below the threshold,
						// pulling becomes ready at distance/6 >= 40, and idle starts pulling on
						// any downward distance. A distance that is not positive returns to idle.
						// setSelection(0) keeps the list at its top.
						if (state == RefreshImageListView.STATE_READY) {
							setSelection(0);

							if (((curY - startY) / DRAG_RATIO) < PULL_THRESHOLD && curY - startY > 0) {
								state = RefreshImageListView.STATE_PULLING;
							} else if (curY - startY <= 0) {
								state = RefreshImageListView.STATE_IDLE;
							}

						}

						if (state == RefreshImageListView.STATE_PULLING) {
							setSelection(0);

							if (((curY - startY) / DRAG_RATIO) >= PULL_THRESHOLD) {
								state = RefreshImageListView.STATE_READY;
							} else if (curY - startY <= 0) {
								state = RefreshImageListView.STATE_IDLE;
							}

						}

						if (state == RefreshImageListView.STATE_IDLE) {
							if (curY - startY > 0) {
								state = RefreshImageListView.STATE_PULLING;
							}
						}

						// damp the drag distance beyond 900 px
						if (curY - startY >= 900) {
							// Beyond 900 px, the extra distance counts as three times its cube
							// root squared. A 1000 px drag therefore acts as about 964 px.
							double y = Math.pow(curY - startY - 900, (double) 1 / 3);
							curY = (int) (y * y * 3) + 900 + startY;
						}

						if (state == RefreshImageListView.STATE_PULLING) {
							// The padding is the scaled drag plus -150, so a 300 px drag gives
							// -100. While the padding is negative, the bottom padding matches it,
							// and the fixed header's top margin shifts by the same amount.
							// setHeaderMargins expects setFixedHeaderView to have been called
							// first.
							int paddingTop = ((curY - startY) / DRAG_RATIO) + HEADER_PADDING;
							int paddingBottom = 0;
							if (paddingTop <= 0) {
								paddingBottom = paddingTop;
							}
							headerView.setPadding(0, paddingTop, 0, paddingBottom);
							setHeaderMargins(0, -fixedHeaderHeight + paddingBottom, 0, 0);
						}

						if (state == RefreshImageListView.STATE_READY) {
							int paddingTop = ((curY - startY) / DRAG_RATIO) + HEADER_PADDING;
							Log.v("test", "paddingTop  " + paddingTop);
							int paddingBottom = 0;
							if (paddingTop <= 0) {
								paddingBottom = paddingTop;
							}
							headerView.setPadding(0, paddingTop, 0, paddingBottom);
							setHeaderMargins(0, -fixedHeaderHeight + paddingBottom, 0, 0);
						}

					}
				}
				break;
			case MotionEvent.ACTION_UP:
				Log.v("test", "MotionEvent ACTION_UP");
				// Records how far the header was opened; for example, a top padding of -100 gives
				// 50.
				releaseHeight = headerView.getPaddingTop() + 0 - HEADER_PADDING;
				if (state == RefreshImageListView.STATE_READY) {
					startSmoothScroll(SCROLL_DURATION);
					// The refreshing flag stops later releases from notifying again until
					// onRefreshComplete clears it.
					if (!refreshing) {
						notifyRefresh();
						refreshing = true;
					}
				}
				if (state == RefreshImageListView.STATE_PULLING) {
					startSmoothScroll(SCROLL_DURATION);
				}
				activePointerId = NO_POINTER;
				startY = 0;
				secondaryPointerY = 0;
				dragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel collapses the header at once, with no animation, and returns to idle.
				headerView.setPadding(0, HEADER_PADDING, 0, HEADER_PADDING);
				setHeaderMargins(0, -fixedHeaderHeight + HEADER_PADDING, 0, 0);
				state = 0;
				activePointerId = NO_POINTER;
				startY = 0;
				secondaryPointerY = 0;
				dragging = false;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				handlePointerUp(event);
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setmFirstVisibleItem(int mFirstVisibleItem) {
		this.firstVisibleItem = mFirstVisibleItem;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void onRefreshComplete(boolean isSuccess) {
		refreshing = false;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public View getHeaderImageView() {
		return headerView;
	}

	public void setHeadImage(int resId) {
		headImage.setImageResource(resId);
	}

	public void setHeadImage(Bitmap bm) {
		headImage.setImageBitmap(bm);
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void handlePointerUp(MotionEvent event) {
		// The index of the pointer that lifted is taken from the action bits.
		int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		int pointerId = event.getPointerId(index);
		if (pointerId == activePointerId) {
			// Tracking moves to the other of the first two pointers. startY is shifted by the
			// difference, so the drag distance continues instead of jumping.
			int newindex = index == 0 ? 1 : 0;
			activePointerId = event.getPointerId(newindex);
			if (pointerId == 0) {
				startY += (int) (event.getY(event.findPointerIndex(activePointerId)) - event.getY());
			} else {
				startY += (int) (event.getY() - secondaryPointerY);
			}
		}
	}

	public interface OnRefreshListener {
		public abstract void onRefresh();
	}

	public final class SmoothScrollRunnable implements Runnable {
		public int duration;

		public SmoothScrollRunnable(int duration) {
			this.duration = duration;

		}

		/**
		 * Each step adds 100 to scrollOffset and moves the padding linearly from the release
		 * height back to -150. With duration 600 and a release height of 240, the first step gives
		 * 240*500/600 - 150 = 50 and the sixth gives -150. The step then posts the next one
		 * through startSmoothScroll.
		 */
		public void run() {
			scrollOffset += 100;
			int paddingTop = (releaseHeight * (duration - scrollOffset)) / duration + HEADER_PADDING;
			int paddingBottom = 0;
			if (paddingTop <= 0) {
				paddingBottom = paddingTop;
			}
			headerView.setPadding(0, paddingTop, 0, paddingBottom);
			setHeaderMargins(0, -fixedHeaderHeight + paddingBottom, 0, 0);
			startSmoothScroll(duration);
			headerView.invalidate();
		}

		public void stop() {
			removeCallbacks(this);
		}

	}

	/**
	 * Cancels any pending step and posts a new one after duration/100 ms, which is 6 ms for 600.
	 * Once scrollOffset reaches duration, the offset resets and the state returns to idle, which
	 * ends the animation.
	 */
	private void startSmoothScroll(int duration) {
		if (scrollRunnable != null)
			scrollRunnable.stop();
		scrollRunnable = new SmoothScrollRunnable(duration);

		if (scrollOffset < duration) {
			postDelayed(scrollRunnable, duration / 100);
		} else {
			scrollOffset = 0;
			state = 0;
		}

	}

	private View fixedHeaderView;
	private int fixedHeaderHeight;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
		// Keeps the first visible position current; onInterceptTouchEvent uses it to decide
		// whether a drag may start.
		this.firstVisibleItem = firstVisiblePosition;
	}

	public void setFixedHeaderView(View view) {
		if (view != null) {
			fixedHeaderView = view;

			measureView(fixedHeaderView);

			fixedHeaderHeight = fixedHeaderView.getMeasuredHeight();

			// The fixed view is added inside the header layout, so that layout's root must be a
			// ViewGroup. Its top margin starts at minus its height plus HEADER_PADDING, which
			// places it above the visible area.
			ViewGroup gp = (ViewGroup) headerView;
			gp.addView(view);

			setHeaderMargins(0, -fixedHeaderHeight + HEADER_PADDING, 0, 0);
		}
	}

	/**
	 * Margins are set only for the three LayoutParams types checked here; other types are
	 * reapplied unchanged.
	 */
	public void setHeaderMargins(int left, int top, int right, int bottom) {
		android.view.ViewGroup.LayoutParams p = fixedHeaderView.getLayoutParams();

		if (p instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) p).setMargins(left, top, right, bottom);
		} else if (p instanceof android.widget.RelativeLayout.LayoutParams) {
			((android.widget.RelativeLayout.LayoutParams) p).setMargins(left, top, right, bottom);
		} else if (p instanceof android.widget.FrameLayout.LayoutParams) {
			((android.widget.FrameLayout.LayoutParams) p).setMargins(left, top, right, bottom);
		}

		fixedHeaderView.setLayoutParams(p);
	}

	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();

		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Measures the view at its natural size with no parent limit. A positive fixed height is
		// used exactly; any other height is measured unspecified.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height;
		int tempHeight = p.height;
		if (tempHeight > 0) {
			height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
		} else {
			height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		view.measure(width, height);
	}

	public interface OnNewScrollListener {
		public void onScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

}
