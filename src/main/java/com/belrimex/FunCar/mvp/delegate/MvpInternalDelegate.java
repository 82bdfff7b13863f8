/*
 * Presenter plumbing shared by both lifecycle delegates. It stores only the callback and reads the
 * presenter from it on every call, keeping none of its own. createPresenter2 must run before
 * attachView or detachView, because both fetch the presenter through getPresenter2, which throws
 * NullPointerException when none is set.
 */
package com.belrimex.FunCar.mvp.delegate;

import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * MVP内部代理类，提供了如何与V层和P层的交互
 *
 */
public class MvpInternalDelegate <V extends MvpView, P extends MvpPresenter<V>> {

    protected MvpDelegateCallback<V, P> callback;

    /**
     * Package-private, so only the delegates in this package build it.
     */
    MvpInternalDelegate(MvpDelegateCallback<V, P> callback) {
        if(callback == null){
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.callback = callback;
    }


    /**
     * 从回调接口获取P层，没有则创建
     */
    void createPresenter2() {
        // An existing presenter wins over creating a new one, so repeated calls keep the same
        // instance.
        P presenter = callback.getPresenter();
        if (presenter == null) {
            presenter = callback.createPresenter();
        }
        // Thrown only when createPresenter itself returned null.
        if (presenter == null) {
            throw new NullPointerException(
                    "Presenter is null! Do you return null in createPresenter()?");
        }
        // Runs in both branches, so an already-held presenter is set again on the callback.
        callback.setPresenter(presenter);
    }

    void attachView() {
        // Requires createPresenter2 to have run first. getMvpView() is passed through unchecked.
        getPresenter2().attachView(callback.getMvpView());
    }

    /**
     * 设置P层的回调为空，内存回收
     */
    void detachView() {
        // Fails with NullPointerException if called before any presenter was set.
        getPresenter2().detachView();
    }

    /**
     * 从回调接口获得P层
     */
    private P getPresenter2() {
        P presenter = callback.getPresenter();
        if (presenter == null) {
            throw new NullPointerException(
                    "Presenter returned from getPresenter() is null");
        }
        return presenter;
    }

}
