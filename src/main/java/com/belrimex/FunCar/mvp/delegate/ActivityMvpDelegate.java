/*
 * Activity lifecycle hooks, onCreate through onRestart, that an Activity forwards so presenter
 * creation and view binding live in a delegate.
 */
package com.belrimex.FunCar.mvp.delegate;

import android.os.Bundle;

import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * MVP委托接口类
 */
public interface ActivityMvpDelegate <V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle bundle);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();
}
