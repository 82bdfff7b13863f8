/*
 * Loads one goods order by id and fills the order detail view. loadOrder shows a loading state and
 * fetches the order through the pay API. On success it hides the loading state, shows the order
 * fields, parses the type as an int and parses the combo JSON with Gson. On failure it calls
 * showLoadError, which receives no text. attachView must be called before loadOrder.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.GoodsOrderDetailView;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.net.impl.PayApiImpl;

public class GoodsOrderDetailPresenter implements MvpPresenter<GoodsOrderDetailView> {
    GoodsOrderDetailView view;
    private PayApi api = new PayApiImpl();
    @Override
    public void attachView(GoodsOrderDetailView view) {
        this.view = view;
    }

    public void loadOrder(String orderId) {
        // Hidden again only on success. The error path calls showLoadError instead of hideLoading.
        view.showLoading();
        api.getGoodsOrderInfo(orderId, new DataListener<GoodsOrderModel>() {
            @Override
            public void onData(GoodsOrderModel data) {
                view.hideLoading();
                String title = data.getOrder_name();
                String tel = data.getPhone();
                String orderNo = data.getOrder_code();
                view.showOrderName(title);
                view.showPhone(tel);
                view.showOrderNo(orderNo);
                // The type is sent as a string. A value that is not an integer throws
                // NumberFormatException after the name, phone and order number are already shown.
                view.setOrderType(Integer.parseInt(data.getType()));
                view.showOrderInfo(data.getTotal_fee(), data.getDeduction_fee());
                String combo = data.getCombos();
                // A new Gson instance is created for each parse. A null combo string gives a null
                // CombosModel, which is passed to showCombo as it is.
                CombosModel comboModel = new Gson().fromJson(combo, CombosModel.class);
                view.showCombo(comboModel);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                // The error text is dropped, because showLoadError takes no argument.
                view.showLoadError();
            }
        });
    }

    @Override
    public void detachView() {

    }
}
