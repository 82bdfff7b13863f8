/*
 * Deprecated callback with two outcomes: a loaded bitmap, or a failure that GetAdvertisingIMp
 * reports with a null third argument.
 */
package com.belrimex.FunCar.mvp2.mode.advertising;

import android.graphics.Bitmap;
import android.view.View;

@Deprecated
public interface onImageResultListener {
    void onImageLoaded(String imageUrl, View view, Bitmap loadedImage);

    void onImageFailed(String imageUrl, View view, String unimportan);
}
