/*
 * Base activity that passes each lifecycle callback to an ActivityMvpDelegate once the superclass
 * has handled it. It exposes the presenter and the view to that delegate through
 * MvpDelegateCallback. The delegate is created on first use and then kept, so every callback
 * reaches the same instance. Subclasses supply createPresenter, and the presenter field is filled
 * through setPresenter. getMvpView returns this activity, so a subclass must implement V.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belrimex.FunCar.mvp.delegate.ActivityMvpDelegate;
import com.belrimex.FunCar.mvp.delegate.ActivityMvpDelegateImpl;
import com.belrimex.FunCar.mvp.delegate.MvpDelegateCallback;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * 支持mvp设计模式的activity基类.
 */
public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends
        BaseActivity implements MvpDelegateCallback<V, P>, MvpView {

    protected ActivityMvpDelegate mvpDelegate;
    public P presenter;
    protected boolean presenterAttached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @NonNull
    protected ActivityMvpDelegate<V, P> getMvpDelegate() {
        // The delegate is built on the first call and reused on every later one.
        if (mvpDelegate == null) {
            mvpDelegate = new ActivityMvpDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    @Override
    @NonNull
    public abstract P createPresenter();

    @Override
    @NonNull
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        // Stores the value as given; getPresenter returns it unchanged.
        this.presenter = presenter;
    }


    @Override
    @NonNull
    public V getMvpView() {
        return (V) this;
    }
}
