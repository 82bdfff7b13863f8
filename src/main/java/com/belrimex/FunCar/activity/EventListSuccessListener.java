/*
 * Volley success callback that parses the XML reply, builds the grid adapter on the first good
 * page, appends the events and moves the page counter on. It shares pageIndex, loading and the
 * adapter with the activity and with ScrollTouchListener.
 */
package com.belrimex.FunCar.activity;

import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.EventSimpleListAdapter;
import com.belrimex.FunCar.activity.model.EventSimpleModel;
import com.belrimex.FunCar.activity.model.XmlEventSimpleListModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.FileUtils;

import java.util.List;

/**
 * A page of EventSimpleListActivity's events arrived: they are appended to the grid, and a further
 * page may be loaded (loading = true) only while pages still bring events.
 */
class EventListSuccessListener implements Response.Listener<String> {
    private final EventSimpleListActivity activity;

    EventListSuccessListener(EventSimpleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressBarHolder.setVisibility(View.GONE);
        XmlEventSimpleListModel model = Api.parseEventSimpleList(response);
        // A null model and any status other than "SUCCESS" are handled alike: the error shows and
        // pageIndex stays unchanged.
        if (model == null || !TextUtils.equals(model.getStatus(), "SUCCESS")) {
            activity.loadingFrame.showMessage(activity.getString(R.string.loading_error));
            return;
        }
        activity.loadingFrame.hideLoading();
        if (activity.eventAdapter == null) {
            // Created only on the first successful page; later pages reuse it, so earlier events
            // stay in the grid.
            activity.eventAdapter = new EventSimpleListAdapter(activity, FileUtils.getScreenWidth(activity));
            activity.gridView.setAdapter(activity.eventAdapter);
        }
        List<EventSimpleModel> events = model.getActivity();
        activity.eventAdapter.addEvents(events);
        activity.pageIndex++;
        // Example: a page with 10 events keeps paging on, while an empty page sets loading to
        // false and stops further requests.
        activity.loading = events.size() > 0;
    }
}
