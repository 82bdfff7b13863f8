package com.belrimex.FunCar.mvp.views;

/**
 * 上下拉刷新功能的载体
 */

public interface RLView<T> extends MvpView{
    /**
     * True while a further page may follow; the screens pass it to their paging list.
     */
    void setRefreshing(boolean hasMore);
    void onRefreshComplete();

    void showData(T data); // refresh
    void appendData(T data); // loadmore
    void showEmpty();
    void showListError(String error);
}
