package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.OrderInfoModel1;

import java.util.List;

/**
 * RLView over OrderInfoModel1 lists that adds two empty-list texts and a progress-dialog dismissal.
 */
public interface MyOrderView extends RLView<List<OrderInfoModel1>>{
    void showNoHistoryOrders();
    void showNoUnpaidOrders();

    void dismissProgressDialog();
}
