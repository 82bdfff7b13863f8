package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.InsuranceModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.util.DataUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class OrderRecordPresenter$1 implements DataListener<OrderInfoModel> {
    OrderRecordPresenter$1(OrderRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(OrderInfoModel data) {
        presenter.setOrderInfo(data);
        presenter.view.showLoading();
        String orderInfo = data.getOrder_name();
        String beginTime = DataUtil.formatChineseMonthDay(Long.valueOf(data.getBegin_time()));
        String endTime = DataUtil.formatChineseMonthDay(Long.valueOf(data.getEnd_time()));
        String adultNumber = data.getNumber();
        String childNumber = data.getNumber_child();
        String orderNo = data.getOrder_id();
        String mobile = data.getPhone();
        String adultUnitPrice = data.getUnivalence();
        String childUnitPrice = data.getUnivalence_child();
        String totalPrice = data.getTotal_fee();
        String deductionFee = data.getDeduction_fee();

        presenter.view.showMessage(orderInfo);
        presenter.view.showError(beginTime + "-" + endTime);
        presenter.view.showCountRange(Integer.parseInt(adultNumber), Integer.parseInt(childNumber));
        presenter.view.showToast(orderNo);
        presenter.view.showRecordDetail(mobile);
        presenter.view.showAmountRange(Float.valueOf(adultUnitPrice), Float.valueOf(childUnitPrice));
        presenter.view.showRecordInfo(totalPrice, deductionFee);

        String jsonStr = data.getMember_info();
        if (!TextUtils.isEmpty(jsonStr)) {

            String memberStr = "";
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                memberStr = jsonObject.getString("member_info");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Gson gson = new Gson();
            List<InsuranceModel> list = gson.fromJson(memberStr, new OrderRecordPresenter$1$1(this).getType());

        }
    }

    final OrderRecordPresenter presenter;
}
