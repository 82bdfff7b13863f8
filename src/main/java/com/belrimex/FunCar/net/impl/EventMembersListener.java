/*
 * Parses the text body of the member list reply into an EventMembersModel and routes it. A parsed
 * model whose status is "SUCCESS" goes to the DataListener, and any other outcome goes to the
 * ErrorListener.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class EventMembersListener implements Response.Listener<String> {
    private final ErrorListener errorListener;
    private final DataListener<EventMembersModel> dataListener;

    public EventMembersListener(ErrorListener errorListener, DataListener<EventMembersModel> listener) {
        this.errorListener = errorListener;
        this.dataListener = listener;
    }

    @Override
    public void onResponse(String response) {
        EventMembersModel membersModel = Api.parseEventMembers(response);
        // Parsing gave no model, so there is no error code to pass and a fixed message is reported
        // instead.
        if (membersModel == null) {
            errorListener.onError("membersModel is null");
        } else {
            // TextUtils.equals is null-safe, so a missing status counts as failure instead of
            // throwing.
            if (TextUtils.equals(membersModel.getStatus(), "SUCCESS")) {
                dataListener.onData(membersModel);
            } else {
                errorListener.onError(membersModel.getErrorCode());
            }
        }
    }
}
