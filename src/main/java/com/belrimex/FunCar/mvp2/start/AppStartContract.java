/*
 * Pairs the splash screen's view, which opens the ad, jumps to main and shows a skip button, with
 * a presenter that loads the ad and reports login state.
 */
package com.belrimex.FunCar.mvp2.start;

import android.widget.ImageView;

import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

public interface AppStartContract {

    interface View extends BaseView<Presenter> {
        void openAdvertising();
        void jumpToMain();
        void showSkipButton();
    }

    interface Presenter extends BasePresenter {
        void loadAdvertising(ImageView viewById);
        boolean isLoggedIn();
        String getAdvertisingUrl();
    }

}
