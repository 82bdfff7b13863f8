package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.mvp.views.MyOrderView;
import com.belrimex.FunCar.net.MyOrderApi;
import com.belrimex.FunCar.net.impl.MyOrderApiImpl;

public class MyOrderPresenter implements MvpPresenter<MyOrderView> {

    MyOrderView view;
    MyOrderApi orderApi = new MyOrderApiImpl();

    String lastCreatedAt;

    boolean reachedUpEnd = false;
    boolean reachedDownEnd = false;

    @Override
    public void attachView(MyOrderView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void refreshOrders(boolean upward) {
        lastCreatedAt = String.valueOf(System.currentTimeMillis());
        reachedDownEnd = false;
        reachedUpEnd = false;

        orderApi.setOrderCount(0);
        view.setRefreshing(false);

        // 这里要加载最新的
        orderApi.getMyOrders(lastCreatedAt, upward,
                new MyOrderPresenter$1(this, upward),
                new MyOrderPresenter$2(this));
    }

    public void loadMoreOrders(boolean upward) {
        if (upward) {
            if (reachedUpEnd) {
                return;
            }
        } else {
            if (reachedDownEnd) {
                return;
            }
        }

        orderApi.getCompletedOrders(lastCreatedAt, upward,
                new MyOrderPresenter$3(this, upward),
                new MyOrderPresenter$4(this));

    }

}
