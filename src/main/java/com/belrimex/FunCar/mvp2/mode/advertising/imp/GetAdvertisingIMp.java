/*
 * Loads an advertising image through Universal Image Loader. It first appends
 * Constants.image800Param to the model URL with StringUtil.appendToUrl, then displays the result
 * in the given ImageView. The loader's four callbacks are reduced to two on onImageResultListener:
 * loaded with a bitmap, or failed. Start and cancel events are ignored.
 */
package com.belrimex.FunCar.mvp2.mode.advertising.imp;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.belrimex.FunCar.mvp2.mode.advertising.Getadvertising;
import com.belrimex.FunCar.mvp2.mode.advertising.onImageResultListener;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

@Deprecated
public class GetAdvertisingIMp implements Getadvertising {
    @Override
    public void loadImage(String model, final ImageView imageView, @NonNull final onImageResultListener listener) {


        // results are always reported against the requested ImageView, not the view handed to the callback
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(model, Constants.image800Param), imageView, new ImageLoadingListener() {
            // Loading start is not forwarded, so the listener hears nothing until the load ends.
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                listener.onImageFailed(s, imageView, null);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // A completed load with a null bitmap is reported as a failure, so onImageLoaded
                // only ever gets a non-null bitmap.
                if (bitmap != null) {

                    listener.onImageLoaded(s, imageView, bitmap);
                } else {

                    listener.onImageFailed(s, imageView, null);
                }
            }

            // A cancelled load produces no callback, so in that case the listener gets neither a
            // success nor a failure.
            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }
}
