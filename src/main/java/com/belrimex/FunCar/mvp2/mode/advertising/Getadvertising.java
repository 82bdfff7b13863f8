/*
 * Deprecated contract for loading an image from a model string into an ImageView and reporting the
 * result to a listener.
 */
package com.belrimex.FunCar.mvp2.mode.advertising;

import android.widget.ImageView;

@Deprecated
public interface Getadvertising {
    void loadImage(String model,
                   ImageView imageView,
                   onImageResultListener listener);
}
