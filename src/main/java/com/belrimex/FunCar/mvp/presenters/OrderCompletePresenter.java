/*
 * Shows the insured members attached to an order and submits an insurance purchase for it.
 * showMemberInfo reads a JSON string from the order, takes its nested member_info string and uses
 * Gson to turn that into a list. submitOrder shows a progress text and passes the members to the
 * pay API; the $2 and $3 callbacks handle the reply.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.InsuranceModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.mvp.views.OrderCompleteView;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.net.impl.PayApiImpl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompletePresenter implements MvpPresenter<OrderCompleteView> {

    OrderCompleteView view;
    private PayApi payApi = new PayApiImpl();

    @Override
    public void attachView(OrderCompleteView view) {
        this.view = view;
    }

    public void showMemberInfo(OrderInfoModel order) {
        String member_info = order.getMember_info();
        List<InsuranceModel> memberList = null;
        String memberStr = "";
        // Empty or null member_info sends null to showInsurances. If the JSON parse fails,
        // memberStr stays empty, Gson returns null for empty input, and the view again gets null.
        if (!TextUtils.isEmpty(member_info)) {
            JSONObject memberObject;
            try {
                memberObject = new JSONObject(member_info);
                memberStr = memberObject.getString("member_info");

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            Gson gson = new Gson();
            memberList = (List<InsuranceModel>) gson
                    .fromJson(memberStr,
                            new OrderCompletePresenter$1(this).getType());

        }

        view.showInsurances(memberList);
    }

    @Override
    public void detachView() {

    }

    public void submitOrder(String orderNo,
                            ArrayList<InsuranceModel> members) {
        // The order-number field shows a submitting message while the request runs.
        view.showOrderNo("提交中...");

        payApi.purchaseInsurance(orderNo, members,
                new OrderCompletePresenter$2(this),
                new OrderCompletePresenter$3(this));
    }

}
