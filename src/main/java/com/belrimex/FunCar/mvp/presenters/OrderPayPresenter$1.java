/*
 * Handles a successful order fetch from loadOrderDetail. It stores the order on the presenter,
 * parses its begin time, unit prices, total fee and counts, and passes each value to the view.
 * totalFee is written into the presenter field that getTotalFee returns. It ends by calling
 * loadFund, so the fund request only starts after the order has arrived.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.StringUtil;

class OrderPayPresenter$1 implements DataListener<OrderInfoModel> {

    OrderPayPresenter$1(OrderPayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(OrderInfoModel data) {
        presenter.setOrderInfo(data);
        String orderInfo = data.getOrder_name();
        String date = DataUtil.formatChineseMonthDay(Long.valueOf(data.getBegin_time()));
        // Float.valueOf and Integer.parseInt below throw on empty or non-numeric fields, which
        // aborts the rest of this callback, including loadFund.
        float adultUnitPrice = Float.valueOf(data.getUnivalence());
        float childUnitPrice = Float.valueOf(data.getUnivalence_child());
        presenter.totalFee = Float.valueOf(data.getTotal_fee());
        String adultCount = data.getNumber();
        String childCount = data.getNumber_child();
        String mobile = data.getPhone();
        String orderState = data.getOrder_state();

        presenter.view.showOrderNo(orderInfo);
        presenter.view.showToast(date);
        presenter.view.showAmounts(adultUnitPrice, childUnitPrice);
        presenter.view.showPayFailure(StringUtil.formatYuan(presenter.totalFee));
        presenter.view.showPayRange(Integer.parseInt(adultCount), Integer.parseInt(childCount));
        presenter.view.showError(mobile);
        if (TextUtils.equals("SUCCESS", orderState)) {
            presenter.view.onPayCancel();
        }
        presenter.loadFund();
    }

    final OrderPayPresenter presenter;
}
