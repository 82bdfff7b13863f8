/*
 * Turns the raw config reply into an XmlAppConfigModel and routes it: a parse that yields null and
 * any status other than "SUCCESS" both go to the error callback, and only a successful model
 * reaches the data callback.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class AppConfigResponseListener implements Response.Listener<String> {
	private ErrorListener errorListener;
	private DataListener dataListener;

	AppConfigResponseListener(
			ErrorListener errorListener, DataListener dataListener) {
		this.errorListener = errorListener;
		this.dataListener = dataListener;
	}

	@Override
	public void onResponse(String response) {
		XmlAppConfigModel appConfig = Api.parseAppConfig(response);
		if (appConfig == null) {
			errorListener.onError("fetch appconfig error");
		} else {
			// The match is exact and case-sensitive; a null status fails it, and onError then
			// receives null as its message.
			if (TextUtils.equals(appConfig.getStatus(), "SUCCESS")) {
				dataListener.onData(appConfig);
			} else {
				errorListener.onError(appConfig.getStatus());
			}
		}
	}
}
