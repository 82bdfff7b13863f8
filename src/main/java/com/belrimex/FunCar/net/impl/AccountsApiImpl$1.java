/*
 * Response callback for the signup check: it reduces the raw reply to an int with
 * Api.parsePhoneIsSignup and routes it to one of the two listeners stored by the constructor.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class AccountsApiImpl$1 implements Response.Listener<String> {

	final AccountsApiImpl impl;
	final ErrorListener errorListener;
	final DataListener dataListener;

	AccountsApiImpl$1(AccountsApiImpl impl, ErrorListener errorListener, DataListener dataListener) {
		this.impl = impl;
		this.errorListener = errorListener;
		this.dataListener = dataListener;
	}

	@Override
	public void onResponse(String response) {
		int result = Api.parsePhoneIsSignup(response);
		// Only the value 2 counts as failure and is sent as the text "2"; every other int reaches
		// onData.
		if (result == 2) {
			this.errorListener.onError("" + result);
		} else {
			this.dataListener.onData(result);
		}
	}
}
