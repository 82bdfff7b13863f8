/*
 * Forwards a Volley failure of the announcements update to the app's ErrorListener as the error's
 * message text, which may be null.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.listeners.ErrorListener;

class UpdateEventDescriptionErrorListener implements Response.ErrorListener {
    private final ErrorListener errorListener;

    UpdateEventDescriptionErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        errorListener.onError(error.getMessage());
    }
}
