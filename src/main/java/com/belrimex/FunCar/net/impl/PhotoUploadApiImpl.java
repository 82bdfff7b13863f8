/*
 * Uploads in two steps. A Volley GET fetches and parses an upload token; on SUCCESS the token and
 * key prefix are saved and handed to Qiniu's IO.putFile, and the key Qiniu returns becomes the
 * public URL. Every failure ends in one errorListener call: a network error, an unparsable reply,
 * a non-SUCCESS status or a failed upload.
 */
package com.belrimex.FunCar.net.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.XmlQiniuTokenModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.PhotoUploadApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.util.HashMap;

/**
 * Uploads a poster or photo: asks the server for a Qiniu upload token, then uploads the image to
 * Qiniu and hands back its public URL.
 */
public class PhotoUploadApiImpl implements PhotoUploadApi {

    /**
     * The key returned by Qiniu is appended to this base as is, so the base keeps its trailing
     * slash.
     */
    private static final String IMAGE_HOST = "http://images.example/";

    @Override
    public void uploadPhoto(final Context context, final Uri photoPath, final DataListener<String> photoUrl, final ErrorListener errorListener) {
        // The token request has no body; it goes onto the application's shared request queue
        // below.
        StringRequest request = new StringRequest(Request.Method.GET, Api.getQiniuUpTokenUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlQiniuTokenModel model = Api.parseQiniuToken(response);
                        // A null model means the reply could not be parsed, so a fixed text is
                        // reported instead of a server code.
                        if (model == null) {
                            errorListener.onError("get upload token error");
                        } else if (TextUtils.equals("SUCCESS", model.getStatus())) {
                            SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(context);
                            // The token and prefix are stored in app preferences before the upload
                            // starts, so they stay saved even if the upload then fails.
                            appPrefs.setUpLoadToken(model.getUpToken());
                            appPrefs.setSubUrl(model.getSubUrl());
                            upload(context, photoPath, model.getUpToken(), model.getSubUrl(), photoUrl, errorListener);
                        } else {
                            // A reply with any other status passes the server's error code through
                            // unchanged.
                            errorListener.onError(model.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Throwable.getMessage can be null, and a null is handed on as is.
                errorListener.onError(error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * The key is the server's prefix, the user id, "/" and an MD5 of the local URI, as the other
     * uploads in the app build it.
     */
    private void upload(Context context, Uri photoPath, String token, String subUrl,
                        final DataListener<String> photoUrl, final ErrorListener errorListener) {
        // The user id comes from saved user info, so the same URI uploaded by different users gets
        // different keys.
        String userId = new SharePreferenceUserInfoUtil(context).getUserId();
        // Example: prefix p/, user 42 and a URI whose MD5 is h give the key p/42/h. The same URI
        // from the same user always yields the same key.
        String key = subUrl + userId + "/" + MD5Encryption.encrypt(photoPath.toString());
        Authorizer authorizer = new Authorizer();
        authorizer.setUploadToken(token);
        PutExtra extra = new PutExtra();
        // params gets an empty map rather than being left null.
        extra.params = new HashMap<>();
        IO.putFile(context, authorizer, key, photoPath, extra, new CallBack() {
            @Override
            public void onProcess(long current, long total) {
            }

            @Override
            public void onSuccess(UploadCallRet ret) {
                // The URL is built from the key in Qiniu's reply, not from the local key variable.
                photoUrl.onData(IMAGE_HOST + ret.getKey());
            }

            @Override
            public void onFailure(CallRet ret) {
                // The failure is reported as the CallRet's string form.
                errorListener.onError(String.valueOf(ret));
            }
        });
    }
}
