/*
 * Declares a photo upload from an Android Uri, with the resulting photo URL handed back as a
 * String.
 */
package com.belrimex.FunCar.net;

import android.content.Context;
import android.net.Uri;

import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface PhotoUploadApi {

    void uploadPhoto(Context context, Uri photoPath, DataListener<String> photoUrl, ErrorListener errorListener);
}
