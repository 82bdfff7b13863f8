/*
 * Turns a guest list reply into a list of events: a null result from Api.parseEventList sends a
 * fixed message to the error callback, a "SUCCESS" status hands the model's activity list to the
 * data callback, and any other status string is sent to the error callback as the message.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

import java.util.List;

class FetchEventsAlternateResponseListener implements Response.Listener<String> {
	private ErrorListener errorListener;
	private DataListener dataListener;

	FetchEventsAlternateResponseListener(ErrorListener errorListener,
			DataListener dataListener) {
		this.errorListener = errorListener;
		this.dataListener = dataListener;
	}

	@Override
	public void onResponse(String response) {
		XmlEventListModel eventListModel = Api.parseEventList(response);
		List<EventDetailModel> events = null;
		if (eventListModel == null) {
			errorListener.onError("fetch events error");
		} else {
			// Exact, case-sensitive match; a null status fails it and then reaches onError as
			// null.
			if (TextUtils.equals(eventListModel.getStatus(), "SUCCESS")) {
				events = eventListModel.getActivity();
				dataListener.onData(events);
			} else {
				errorListener.onError(eventListModel.getStatus());
			}
		}

	}

}
