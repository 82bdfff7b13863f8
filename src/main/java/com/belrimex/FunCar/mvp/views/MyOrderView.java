package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.OrderInfoModel1;

import java.util.List;

/**
 * RLView over OrderInfoModel1 lists that adds its own loading and refresh calls.
 */
public interface MyOrderView extends RLView<List<OrderInfoModel1>>{
    void showLoading();
    void hideLoading();

    void refreshOrders();
}
