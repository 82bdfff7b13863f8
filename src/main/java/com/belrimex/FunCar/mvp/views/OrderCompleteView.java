/*
 * Order completion screen: the order number, a list of InsuranceModel entries, toast messages, and
 * hiding the loader.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.InsuranceModel;

import java.util.List;

public interface OrderCompleteView extends MvpView {
    void showOrderNo(String orderNo);
    void showInsurances(List<InsuranceModel> list);
    void hideLoading();
    void showToast(String msg);
}
