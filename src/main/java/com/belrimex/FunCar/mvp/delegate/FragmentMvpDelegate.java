/*
 * Fragment lifecycle hooks forwarded to an MVP delegate: attach and detach, creation, view
 * creation and destruction, state saving, and the start, resume, pause and stop pairs. Only
 * onViewCreated marks its bundle nullable.
 */
package com.belrimex.FunCar.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * Fragment的MVP委托接口类
 */
public interface FragmentMvpDelegate <V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle bundle);

    void onStart();

    void onAttach(Activity activity);

    void onActivityCreated(Bundle savedInstanceState);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onDestroyView();

    void onSaveInstanceState(Bundle outState);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDetach();

}
