/*
 * Touch listener that starts paging: on finger-up it compares the height of the scroll content
 * with the scroll position plus the visible height.
 */
package com.belrimex.FunCar.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * When the finger leaves EventSimpleListActivity's scroll view at its bottom, the next page is
 * loaded, unless a page is already on its way or the last page was empty (loading = false).
 */
class ScrollTouchListener implements View.OnTouchListener {
    private final EventSimpleListActivity activity;

    ScrollTouchListener(EventSimpleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && activity.loading
                && activity.scrollView.getChildAt(0).getMeasuredHeight() <= v.getScrollY() + v.getHeight()) {
            activity.loadEvents();
        }
        // Returning false lets the scroll view still handle the touch and scroll as usual.
        return false;
    }
}
