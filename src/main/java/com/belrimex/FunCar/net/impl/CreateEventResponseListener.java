/*
 * Passes any non-null reply, parsed by Api.parseRequestModel, to the data callback with no status
 * check; only a null reply goes to the error callback, with a fixed message.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class CreateEventResponseListener implements Response.Listener<String> {
	private ErrorListener errorListener;
	private DataListener dataListener;

	CreateEventResponseListener(ErrorListener errorListener,
			DataListener dataListener) {
		this.errorListener = errorListener;
		this.dataListener = dataListener;
	}

	@Override
	public void onResponse(String response) {
		if (response == null) {
			errorListener.onError("create event error");
		} else {
			dataListener.onData(Api.parseRequestModel(response));
		}
	}
}
