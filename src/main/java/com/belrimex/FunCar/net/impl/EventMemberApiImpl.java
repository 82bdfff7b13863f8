/*
 * Fetches an activity's member list and its applicant list with GET requests whose URLs are built
 * from the activity id. Each request is answered through its own listener pair. Both pairs apply
 * the same parsing and "SUCCESS" check, so the two methods differ only in URL and in which
 * listener classes handle the reply.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.EventMemberApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

/**
 * 获取活动群成员API
 */
@Deprecated
public class EventMemberApiImpl implements EventMemberApi {
    @Override
    public void getEventMembers(String activityId,
                                DataListener<EventMembersModel> listener,
                                ErrorListener errorListener) {
        // The activity id travels only in the URL, since params is null and there is no body.
        StringRequest request = new StringRequest(Request.Method.GET,
                Api.getActivityMemberListV1Url(activityId), null,
                new EventMembersListener(errorListener, listener),
                new EventMembersErrorListener(errorListener));

        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void getEventApplicants(String activityId,
                                   DataListener<EventMembersModel> listener,
                                   ErrorListener errorListener) {
        // Same shape as the member request, but with the alternate URL and the applicant listener
        // classes.
        StringRequest request = new StringRequest(Request.Method.GET,
                Api.getActivityMemberListV1AltUrl(activityId), null,
                new EventApplicantsListener(errorListener, listener),
                new EventApplicantsErrorListener(errorListener));

        MyApplication.getInstance().addToRequestQueue(request);
    }
}
