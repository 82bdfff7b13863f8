/*
 * Loads one stored order and fills a read-only record screen. loadOrder saves the id, calls
 * view.showBoundary and fetches the order. The success listener stores the order, switches the
 * view to content, and pushes the name, dates, counts, number, phone, prices and fee values. The
 * error listener shows a load failure. attachView must come first, since every path writes to
 * view.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;
import com.belrimex.FunCar.activity.model.InsuranceModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.OrderRecordView;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.net.impl.PayApiImpl;
import com.belrimex.FunCar.util.DataUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecordPresenter implements MvpPresenter<OrderRecordView> {

    private static final String TAG = "OrderRecordPresenter";

    OrderRecordView view;
    private PayApi payApi;
    private String orderId;
    private OrderInfoModel orderInfo;

    public OrderInfoModel getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderRecordPresenter() {
        payApi = new PayApiImpl();
    }

    @Override
    public void attachView(OrderRecordView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void loadOrder(String orderNo) {
        orderId = orderNo;
        view.showBoundary();
        payApi.getOrderInfo(orderNo, new OrderInfoListener(this), new OrderInfoErrorListener(this));
    }

    /**
     * Static listener that holds the presenter explicitly, so it can set orderInfo and reach the
     * package-private view.
     */
    static class OrderInfoListener implements DataListener<OrderInfoModel> {
        OrderInfoListener(OrderRecordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(OrderInfoModel data) {
            presenter.setOrderInfo(data);
            presenter.view.showContent();
            String orderInfo = data.getOrder_name();
            // Times are parsed as longs, and counts and prices as numbers. A malformed field
            // throws and stops the callback after showContent has already run.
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

            presenter.view.showOrderName(orderInfo);
            presenter.view.showOrderTime(beginTime + "-" + endTime);
            presenter.view.showPeopleCount(Integer.parseInt(adultNumber), Integer.parseInt(childNumber));
            presenter.view.showOrderNumber(orderNo);
            presenter.view.showPhone(mobile);
            presenter.view.showUnitPrices(Float.valueOf(adultUnitPrice), Float.valueOf(childUnitPrice));
            // Total and deduction are passed as raw strings, without parsing.
            presenter.view.showTotalAndDeduction(totalPrice, deductionFee);

            // member_info is itself JSON text: an object whose member_info entry holds the
            // insurance list. That entry is read as a string and handed to Gson.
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
                List<InsuranceModel> list = gson.fromJson(memberStr, new InsuranceListType(this).getType());

            }
        }

        final OrderRecordPresenter presenter;
    }

    /**
     * Subclassing TypeToken captures List<InsuranceModel> as a generic supertype, which getType
     * returns for Gson despite erasure. The outer reference is never read.
     */
    static class InsuranceListType extends TypeToken<List<InsuranceModel>> {

        InsuranceListType(OrderInfoListener outer) {
            this.outer = outer;
        }

        final OrderInfoListener outer;
    }

    static class OrderInfoErrorListener implements ErrorListener {

        OrderInfoErrorListener(OrderRecordPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String errorMsg) {
            // Any fetch error shows the failure state; the message is not used.
            presenter.view.showLoadFailure();
        }

        final OrderRecordPresenter presenter;
    }
}
