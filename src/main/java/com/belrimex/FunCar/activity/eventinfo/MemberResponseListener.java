/*
 * Volley success callback that parses the reply with Api.parseEventMembers and gives the members
 * to the activity's existing adapter.
 */
package com.belrimex.FunCar.activity.eventinfo;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/**
 * The member list of EventMemberManageActivity arrived: on SUCCESS the members fill the list,
 * otherwise the loading error is shown.
 */
class MemberResponseListener implements Response.Listener<String> {
    private final EventMemberManageActivity activity;

    MemberResponseListener(EventMemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        EventMembersModel model = Api.parseEventMembers(response);
        // A null model and a status other than "SUCCESS" are treated alike and leave the list
        // unchanged.
        if (model == null || !TextUtils.equals(model.getStatus(), "SUCCESS")) {
            AppMsgUtil.show(activity, activity.getString(R.string.loading_error));
            return;
        }
        // The activity's adapter must already exist. It is filled first and then attached to the
        // list view, which then draws the new members.
        activity.adapter.setMembers(model.getActivityMember());
        activity.memberListView.setAdapter(activity.adapter);
    }
}
