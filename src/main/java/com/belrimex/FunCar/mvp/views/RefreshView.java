/*
 * View for refreshable content; T is whatever payload showItems receives.
 */
package com.belrimex.FunCar.mvp.views;

public interface RefreshView<T> extends BaseView {
    void showItems(T obj);
    void showRefreshError(String error);
    void hideRefresh();
    void onRefreshComplete();
}
