/*
 * Response callback that parses an advertisement reply with Api.parseAdvertising and, on a
 * "SUCCESS" status, passes the list of AdvertisingModel entries from getAds to onData; other
 * outcomes go to onError.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.activity.model.XmlAdvertisingModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

import java.util.List;

class AdvertisingApiImpl$1 implements Response.Listener<String> {

	final AdvertisingApiImpl impl;

	final ErrorListener errorListener;

	final DataListener dataListener;


	AdvertisingApiImpl$1(AdvertisingApiImpl impl, ErrorListener errorListener, DataListener dataListener) {
		this.impl = impl;
		this.errorListener = errorListener;
		this.dataListener = dataListener;
	}

	@Override
	public void onResponse(String response) {
		XmlAdvertisingModel xmlAdvertisingModel = Api.parseAdvertising(response);
		if (xmlAdvertisingModel == null) {
			// A null parse result is reported with the fixed text "fetch Advertising error".
			this.errorListener.onError("fetch Advertising error");
		} else {
			if (TextUtils.equals(xmlAdvertisingModel.getStatus(), "SUCCESS")) {
				List<AdvertisingModel> list = xmlAdvertisingModel.getAds();
				this.dataListener.onData(list);
			} else {
				// The message here is the status value itself, not an error code, so a null status
				// reaches onError as null.
				this.errorListener.onError(xmlAdvertisingModel.getStatus());
			}
		}
	}
}
