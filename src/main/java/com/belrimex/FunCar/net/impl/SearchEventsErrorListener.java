/*
 * Adapts a Volley failure on the tag list request to the app's ErrorListener, passing only the
 * error's message, which may be null.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.listeners.ErrorListener;

class SearchEventsErrorListener implements Response.ErrorListener {
	private ErrorListener errorListener;

	SearchEventsErrorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		errorListener.onError(error.getMessage());
	}
}
