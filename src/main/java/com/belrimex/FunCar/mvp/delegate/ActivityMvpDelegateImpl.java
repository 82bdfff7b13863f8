/*
 * Activity-side delegate: onCreate gets or creates the presenter through the callback and attaches
 * the view, and onDestroy detaches it. The other hooks do nothing. All presenter work goes through
 * one lazily built MvpInternalDelegate sharing the same callback. onCreate must precede onDestroy,
 * since detaching reads the presenter that onCreate sets.
 */
package com.belrimex.FunCar.mvp.delegate;

import android.os.Bundle;

import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * Activity的MVP代理实现类
 */
public class ActivityMvpDelegateImpl <V extends MvpView, P extends MvpPresenter<V>> implements ActivityMvpDelegate{

    protected MvpDelegateCallback<V, P> callback;

    //代理实现类
    protected MvpInternalDelegate<V, P> internalDelegate;

    /**
     * A null callback fails here rather than at the first lifecycle call.
     */
    public ActivityMvpDelegateImpl(MvpDelegateCallback<V, P> callback) {
        if (callback == null) {
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.callback = callback;
    }

    /**
     * 获取内部委托类，调用P层具体方法
     * @return 内部委托对象
     */
    protected MvpInternalDelegate<V, P> getInternalDelegate() {
        if (internalDelegate == null) {
            internalDelegate = new MvpInternalDelegate<>(callback);
        }
        return internalDelegate;
    }

    /**
     * 创建Presenter并绑定View层
     */
    @Override
    public void onCreate(Bundle bundle) {
        // The presenter must be set on the callback before attachView, which reads it back; the
        // bundle is not used.
        getInternalDelegate().createPresenter2();
        getInternalDelegate().attachView();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        // Throws NullPointerException if the callback no longer returns a presenter.
        getInternalDelegate().detachView();
    }
}
