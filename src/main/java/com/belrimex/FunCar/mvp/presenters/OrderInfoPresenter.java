/*
 * Drives the order-entry screen. showActivityInfo reads an event's prices, dates and capacity into
 * fields and pushes them to the attached view. setAdultCount and setChildCount recompute the total
 * from those fields, and placeOrder sends everything to PayApi.createOrder. Prices are kept as
 * floats in the server's smallest unit and shown divided by 100. attachView must run before any
 * other call, because every method writes to view without a null check. The nested listeners hold
 * the presenter and route the create-order result or error back to that view.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.OrderInfoView;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.net.impl.PayApiImpl;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.L;

public class OrderInfoPresenter implements MvpPresenter<OrderInfoView> {

    private static final String TAG = "OrderInfoPresenter";

    private PayApi payApi;
    private String activityId;
    private String activityName;
    private String activityBeginTime;
    private String activityEndTime;
    private float adultPrice;
    /**
     * Starts at one adult and no children, so the first total shown equals the adult unit price.
     */
    private int adultCount = 1;
    private int childCount = 0;
    /**
     * Stays 0 when the event has no child price, so the child term adds nothing to the total.
     */
    private float childPrice = 0;
    /**
     * Package-private so the static nested listeners can reach the view through the presenter.
     */
    OrderInfoView view;

    public OrderInfoPresenter() {
        payApi = new PayApiImpl();
    }

    @Override
    public void attachView(OrderInfoView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void showActivityInfo(XmlEventRecruitModel activity) {
        activityId = activity.getActivityId();
        activityName = activity.getActivityName();
        activityBeginTime = activity.getActivityBeginTime();
        activityEndTime = activity.getActivityEndTime();
        // Begin and end times are parsed as longs; a non-numeric value throws
        // NumberFormatException before anything is shown.
        String beginTime = DataUtil.formatChineseMonthDay(Long.valueOf(activityBeginTime));
        String endTime = DataUtil.formatChineseMonthDay(Long.valueOf(activityEndTime));
        adultPrice = Float.valueOf(activity.getUnivalence());
        // This is computed before childPrice is read below, but childCount is still 0 at this
        // point, so the first total is just the adult price.
        float price = calculateTotalPrice();

        //设置界面信息
        view.showEventName(activityName);
        view.showDate("出行日期 " + beginTime + "-" + endTime);
        view.showTotalPrice(formatPrice(price));
        view.showUnitPrice(formatPrice(adultPrice));


        //根据childUnitPrice来判断是否有童价
        if (!TextUtils.isEmpty(activity.getUnivalence_child())) {
            if (TextUtils.equals("-1", activity.getUnivalence_child())) {
                view.hideChildRows();
            } else {
                childPrice = Float.valueOf(activity.getUnivalence_child());
                view.showChildUnitPrice(formatPrice(childPrice));
            }
        }


        L.logTaggedInfo(TAG, "childUnitPrice" + String.valueOf((int) childPrice));

        // A max of 0 means no limit: it is replaced by 50 for the picker and the remaining count
        // is hidden. Example: max 20 and attended 5 give 15 choices; max 0 and attended 3 give 47.
        int maxNumber = Integer.parseInt(activity.getMax_number());

        if (maxNumber == 0) {
            maxNumber = 50;
            view.hideRemainingCount();
        }

        int attendNumber = Integer.parseInt(activity.getAttended_number());

        view.showRemainingCount("剩" + (maxNumber - attendNumber) + "个名额");
        view.setAdultCountChoices(maxNumber - attendNumber);
    }

    /**
     * Example: 12050 becomes 120.5元 and 12000 becomes 120.0元, since concatenating a float always
     * keeps a decimal.
     */
    private String formatPrice(float price) {
        return (price / 100.0F) + "元";
    }

    /**
     * Example: 2 adults at 12000 plus 1 child at 6000 give 30000, displayed as 300.0元.
     */
    private float calculateTotalPrice() {
        return adultPrice * adultCount + childPrice * childCount;
    }

    public void setAdultCount(int adultCount) {
        this.adultCount = adultCount;
        view.showTotalPrice(formatPrice(calculateTotalPrice()));
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
        view.showTotalPrice(formatPrice(calculateTotalPrice()));
    }

    public void placeOrder(String phoneNumber) {
        view.showProgress("下单中...");

        // Prices and total are truncated to int before sending, so any fraction of a unit is
        // dropped.
        String adultUnitPriceStr = String.valueOf((int) adultPrice);
        String childUnitPriceStr = String.valueOf((int) childPrice);
        String totalPriceStr = String.valueOf((int) calculateTotalPrice());
        String adultCountStr = String.valueOf(adultCount);
        String childCountStr = String.valueOf(childCount);

        payApi.createOrder(activityId, activityName, adultCountStr, childCountStr,
                adultUnitPriceStr, childUnitPriceStr, totalPriceStr, phoneNumber,
                activityBeginTime, activityEndTime, new CreateOrderListener(this), new CreateOrderErrorListener(this));
    }

    /**
     * Static class that holds the presenter explicitly; on success it hands the created order to
     * view.showOrder.
     */
    static class CreateOrderListener implements DataListener<OrderInfoModel> {

        CreateOrderListener(OrderInfoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(OrderInfoModel data) {
            presenter.view.showOrder(data);
        }

        final OrderInfoPresenter presenter;
    }

    static class CreateOrderErrorListener implements ErrorListener {

        CreateOrderErrorListener(OrderInfoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String errorMsg) {
            // Logs the message and tells the view the order failed; the message itself is not
            // shown to the user.
            L.logTaggedInfo("OrderInfoPresenter", "error" + errorMsg);
            presenter.view.onPlaceOrderError();
        }

        final OrderInfoPresenter presenter;
    }
}
