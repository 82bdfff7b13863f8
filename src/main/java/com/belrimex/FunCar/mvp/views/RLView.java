package com.belrimex.FunCar.mvp.views;

/**
 * 上下拉刷新功能的载体
 */

public interface RLView<T> extends MvpView{
    /**
     * Load-more is toggled apart from data delivery, so implementations keep the two in step.
     */
    void setLoadMoreEnabled(boolean enabled);
    void onLoadComplete();

    void showData(T data); // refresh
    void appendData(T data); // loadmore
    void showEmpty();
    void showError(String error);
}
