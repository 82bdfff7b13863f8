/*
 * Fetches the advertisement list with one GET to the URL from Api.getPromotionUrl, queued through
 * MyApplication.getInstance(); the reply is parsed by Api.parseAdvertising, and the list or a
 * failure string arrives later through the caller's listeners.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.activity.model.XmlAdvertisingModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.AdvertisingApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

public class AdvertisingApiImpl implements AdvertisingApi {
	@Override
	public void getAdvertisements(final DataListener<List<AdvertisingModel>> dataListener, final ErrorListener errorListener) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getPromotionUrl(), null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlAdvertisingModel xmlAdvertisingModel = Api.parseAdvertising(response);
						if (xmlAdvertisingModel == null) {
							errorListener.onError("fetch Advertising error");
						} else {

							// The arguments are in the reverse order from the account calls, but
							// TextUtils.equals is symmetric and null-safe, so this is the same
							// exact match.
							if (TextUtils.equals(xmlAdvertisingModel.getStatus(), "SUCCESS")) {
								List<AdvertisingModel> list = xmlAdvertisingModel.getAds();
								dataListener.onData(list);
							} else {
								// onError receives the status value, not an error code; a null
								// status is passed on as null.
								errorListener.onError(xmlAdvertisingModel.getStatus());
							}

						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});
		// Nothing is sent until the request is queued here, and the method returns before any
		// callback runs.
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}
}
