/*
 * Passes a Volley network failure on to the app's ErrorListener as a single string,
 * volleyError.getMessage(); the status code and cause stay behind.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.listeners.ErrorListener;

class AccountsApiImpl$8 implements Response.ErrorListener {

	final AccountsApiImpl impl;
	final ErrorListener errorListener;

	AccountsApiImpl$8(AccountsApiImpl impl, ErrorListener errorListener) {
		this.impl = impl;
		this.errorListener = errorListener;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		this.errorListener.onError(volleyError.getMessage());
	}
}
