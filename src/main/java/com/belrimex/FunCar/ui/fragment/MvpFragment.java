/*
 * Generic fragment base that forwards each lifecycle callback to a FragmentMvpDelegateImpl, always
 * after the matching superclass call. The fragment acts as the delegate's callback: it exposes
 * itself as the view through getMvpView, supplies a presenter through the subclass's
 * createPresenter, and keeps whatever is passed to setPresenter in the protected field that
 * subclasses read.
 */
package com.belrimex.FunCar.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrimex.FunCar.mvp.delegate.FragmentMvpDelegate;
import com.belrimex.FunCar.mvp.delegate.FragmentMvpDelegateImpl;
import com.belrimex.FunCar.mvp.delegate.MvpDelegateCallback;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * Framework Mvp
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment
                                    implements MvpDelegateCallback<V, P>, MvpView{
    /**
     * Stays null until setPresenter is called; subclasses read it directly.
     */
    protected P presenter;
    protected FragmentMvpDelegate<V, P> mvpDelegate;

    /**
     * Created lazily on first use and then reused, so whichever lifecycle callback runs first
     * creates it.
     */
    @NonNull
    protected FragmentMvpDelegate<V, P> getMvpDelegate() {
        if (mvpDelegate == null) {
            mvpDelegate = new FragmentMvpDelegateImpl<V, P>(this);
        }

        return mvpDelegate;
    }

    /**
     * Unchecked cast: a subclass must itself implement V, or the mismatch only shows up as a
     * ClassCastException where the result is used as V.
     */
    @Override
    @NonNull
    public V getMvpView() {
        return (V) this;
    }

    @Override
    @NonNull
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(@NonNull P presenter) {
        this.presenter = presenter;
    }

    @Override
    public abstract P createPresenter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getMvpDelegate().onViewCreated(view, savedInstanceState);
    }

    /**
     * The delegate runs after super here, so in a subclass that calls super.onDestroyView first it
     * runs before that subclass's own teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMvpDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getMvpDelegate().onDetach();
    }
}
