/*
 * Volley error callback bound to one EventSimpleListActivity. It writes the activity's fields
 * directly, and Volley delivers its callbacks on the main thread.
 */
package com.belrimex.FunCar.activity;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.R;

/**
 * EventSimpleListActivity's page could not be loaded: the bottom spinner goes and the loading
 * frame shows the error. The same page is asked for again on the next pull at the bottom.
 */
class EventListErrorListener implements Response.ErrorListener {
    private final EventSimpleListActivity activity;

    EventListErrorListener(EventSimpleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBarHolder.setVisibility(View.GONE);
        activity.loadingFrame.showMessage(activity.getString(R.string.loading_error));
        // Turns paging back on so ScrollTouchListener can try again; pageIndex is not changed, so
        // the retry asks for the same page.
        activity.loading = true;
    }
}
