/*
 * Volley error callback that only shows a loading-error message over EventMemberManageActivity.
 * The list stays as it was and nothing retries.
 */
package com.belrimex.FunCar.activity.eventinfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/**
 * The member list of EventMemberManageActivity could not be loaded.
 */
class MemberErrorListener implements Response.ErrorListener {
    private final EventMemberManageActivity activity;

    MemberErrorListener(EventMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The VolleyError's details are neither shown nor logged.
        AppMsgUtil.show(activity, activity.getString(R.string.loading_error));
    }
}
