package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;

import java.util.List;

/**
 * Order screen contract; count, combo list and order data come through separate calls.
 */
public interface GoodsOrderView extends MvpView {
    void showOrderCount(int count);
    void showCombos(List<CombosModel.CombosEntity> combosEntities);
    void refreshOrders();
    void showOrder(GoodsOrderModel data);
    void showError(String error);
    void hideLoading();
    void showLoading();
}
