/*
 * Extends Volley's string request to send a fixed parameter map, attach the stored cookie to every
 * request and save the cookie from every response, both through MyApplication. A 401 on either the
 * success or the error parse path starts a login with the stored user. The response or error then
 * goes on to the caller unchanged.
 */
package com.belrimex.FunCar.util;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** String-based request which allows setting and receiving cookies */

public class StringRequest extends com.android.volley.toolbox.StringRequest {
    private final Map<String, String> params;

    public StringRequest(int method, String url, Map<String, String> params,
            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = params;

        // 20000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 20
        // s and an unresponsive server takes about 40 s to fail.
        this.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        
        this.setShouldCache(false);
    }

    /** Return the string request parameters */
    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map into the body for POST and PUT; a null or empty map sends
        // no body.
        return params;
    }

    /** Parse response, stash cookie, and handle expired cookies / credentials */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The cookie is saved before the status is checked, so a 401 response still updates it.
        this.setShouldCache(false);
        // Stash cookie
        MyApplication.getInstance().saveCookie(response.headers);
        // Re-authenticate if status 401 (Unauthorized) is returned
        if (response.statusCode == 401) {
            MyApplication.getInstance();
            MyApplication.loginWithStoredUser();
        }
        return super.parseNetworkResponse(response);
    }

    /** Re-authenticate a stored user when status 401 (Unauthorized) arrives on the error path */
    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Logs in again only when the user is marked logged in and a login type is stored, so a
        // 401 after logout or before any login leaves state alone.
        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401
                && new SharePreferenceUserInfoUtil(MyApplication.getInstance()).isLogin()
                && !TextUtils.isEmpty(new SharePreferenceAppInfoUtil(MyApplication.getInstance()).getLoginType())) {
            MyApplication.loginWithStoredUser();
        }
        return super.parseNetworkError(volleyError);
    }

    /** Set required request headers */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // The base class returns Collections.emptyMap(), which is immutable, so it is replaced
        // with a HashMap before the puts below.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        headers.put("Charset", "UTF-8");
        headers.put("Content-Type", "text/xml");

        // Runs after the fixed headers, on the same map that is returned.
        MyApplication.getInstance().attachCookie(headers);

        return headers;
    }

}
