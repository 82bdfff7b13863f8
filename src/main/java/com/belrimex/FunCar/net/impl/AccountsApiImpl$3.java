/*
 * Response callback for the user-info reply: Api.parseUserInfo builds an XmlUserInfoModel, and its
 * status decides whether the model goes to onData or its error code to onError.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class AccountsApiImpl$3 implements Response.Listener<String> {

	final AccountsApiImpl impl;
	final DataListener dataListener;
	final ErrorListener errorListener;

	AccountsApiImpl$3(AccountsApiImpl impl, DataListener dataListener, ErrorListener errorListener) {
		this.impl = impl;
		this.dataListener = dataListener;
		this.errorListener = errorListener;
	}

	@Override
	public void onResponse(String response) {
		XmlUserInfoModel userInfoModel = Api.parseUserInfo(response);
		// The match is exact and case-sensitive, so only "SUCCESS" counts; a null status fails the
		// test without throwing.
		if (TextUtils.equals("SUCCESS", userInfoModel.getStatus())) {
			this.dataListener.onData(userInfoModel);
		} else {
			this.errorListener.onError(userInfoModel.getErrorCode());
		}
	}
}
