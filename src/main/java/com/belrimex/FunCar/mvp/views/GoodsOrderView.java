package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;

import java.util.List;

/**
 * Order screen contract; reservation mode, combo list and order data come through separate calls.
 */
public interface GoodsOrderView extends MvpView {
    void setReserveMode(int reserveMode);
    void showCombos(List<CombosModel.CombosEntity> combosEntities);
    void showOrderFailed();
    void showOrder(GoodsOrderModel data);
    void showGoodsName(String name);
    void hideLoading();
    void showLoading();
}
