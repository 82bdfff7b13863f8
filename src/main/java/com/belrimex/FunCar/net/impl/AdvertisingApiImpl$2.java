/*
 * Forwards a Volley failure to the ErrorListener as volleyError.getMessage() alone, so a caller
 * sees the same kind of string for a timeout as for an HTTP error.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.listeners.ErrorListener;

class AdvertisingApiImpl$2 implements Response.ErrorListener {

	final AdvertisingApiImpl impl;
	final ErrorListener errorListener;

	AdvertisingApiImpl$2(AdvertisingApiImpl impl, ErrorListener errorListener) {
		this.impl = impl;
		this.errorListener = errorListener;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		this.errorListener.onError(volleyError.getMessage());
	}

}
