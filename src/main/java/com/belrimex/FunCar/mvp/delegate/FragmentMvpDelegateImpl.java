/*
 * Fragment-side delegate that ties the presenter to the view's lifetime rather than the
 * fragment's. onViewCreated gets or creates the presenter and attaches the view, onDestroyView
 * detaches it, and every other hook is empty. A fragment can create and destroy its view more than
 * once, so the pair may run repeatedly. If the callback still holds the presenter,
 * createPresenter2 reuses it rather than making a new one.
 */
package com.belrimex.FunCar.mvp.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * Fragment的MVP委托实现类
 */
public class FragmentMvpDelegateImpl <V extends MvpView, P extends MvpPresenter<V>> implements FragmentMvpDelegate<V, P> {

    protected MvpDelegateCallback<V, P> callback;

    //代理实现类
    protected MvpInternalDelegate<V, P> internalDelegate;

    /**
     * A null callback fails here rather than at the first lifecycle call.
     */
    public FragmentMvpDelegateImpl(MvpDelegateCallback<V, P> callback){
        if(callback == null){
            throw new NullPointerException("MvpDelegateCallback is null!");
        }
        this.callback = callback;
    }

    /**
     * 获取内部委托类，调用P层具体方法
     * @return 内部委托对象
     */
    protected MvpInternalDelegate<V, P> getInternalDelegate(){
        if(internalDelegate == null){
            internalDelegate = new MvpInternalDelegate<>(callback);
        }
        return internalDelegate;
    }

    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter must be set before attachView, which reads it back from the callback.
        getInternalDelegate().createPresenter2();
        getInternalDelegate().attachView();
    }

    @Override
    public void onDestroyView() {
        // Pairs with onViewCreated; it throws NullPointerException if the callback returns no
        // presenter.
        getInternalDelegate().detachView();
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
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Activity activity) {

    }

    @Override
    public void onDetach() {

    }
}
