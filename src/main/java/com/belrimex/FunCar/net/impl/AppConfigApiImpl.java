/*
 * Fetches the app configuration with a GET to the config URL and no params, wrapping the caller's
 * listeners so the parsed reply goes to AppConfigResponseListener and transport failures go to
 * AppConfigErrorListener.
 */
package com.belrimex.FunCar.net.impl;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.AppConfigApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

public class AppConfigApiImpl implements AppConfigApi {

	@Override
	public void getAppConfig(DataListener<XmlAppConfigModel> dataListener,
			ErrorListener errorListener) {
		// The same errorListener goes into both wrappers, so a non-success status and a network
		// failure reach one callback.
		StringRequest request = new StringRequest(StringRequest.Method.GET,
				Api.getAppConfigUrl(), null, new AppConfigResponseListener(errorListener, dataListener), new AppConfigErrorListener(errorListener));
		MyApplication.getInstance().addToRequestQueue(request);
	}

}
