package com.belrimex.FunCar.mvp.delegate;

import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.MvpView;

/**
 * MVP代理回调接口
 */
public interface MvpDelegateCallback <V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * 创建Presenter层
     * @return Presenter层对象
     */
    P createPresenter();

    /**
     * 设置Presenter层
     * @param presenter 要设置的Presenter层
     */
    void setPresenter(P presenter);

    /**
     * 获取Presenter层
     * @return Presenter对象
     */
    P getPresenter();


    /**
     * 获取View层
     * @return View对象
     */
    V getMvpView();
}
