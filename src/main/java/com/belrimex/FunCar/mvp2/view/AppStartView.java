/*
 * Deprecated view callbacks for a splash screen: show it, skip it, or show an image for a URL.
 */
package com.belrimex.FunCar.mvp2.view;

import android.graphics.Bitmap;
import android.view.View;

@Deprecated
public interface AppStartView {

    void showSplash();

    void skipSplash();

    void showSplashImage(String url, View listener, Bitmap bitmap);
}
