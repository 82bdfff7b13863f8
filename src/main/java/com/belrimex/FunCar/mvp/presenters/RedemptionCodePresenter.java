/*
 * Sends a redemption code through FundApi and reports the outcome to the attached
 * RedemptionCodeView. redeem shows loading and hands the API two static listener objects that each
 * hold this presenter. Whichever listener the API calls hides the loading state, then reports the
 * redeemed amount, shows the server's result code, or signals a generic error. attachView must run
 * before redeem, because view is read without a null check.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;
import com.belrimex.FunCar.activity.model.TTHongbaoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.RedemptionCodeView;
import com.belrimex.FunCar.net.FundApi;
import com.belrimex.FunCar.net.impl.FundApiImpl;

public class RedemptionCodePresenter implements MvpPresenter<RedemptionCodeView> {

    RedemptionCodeView view;

    private FundApi fundApi = new FundApiImpl();

    @Override
    public void attachView(RedemptionCodeView mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {

    }

    /*兑换红包*/
    public void redeem(String code) {

        view.showLoading();
        fundApi.receiveHongbao(code, new RedeemListener(this), new RedeemErrorListener(this));

    }

    static class RedeemListener implements DataListener<TTHongbaoModel> {

        final RedemptionCodePresenter presenter;

        RedeemListener(RedemptionCodePresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * Success is decided only by result_code being exactly "SUCCESS". A null result code fails
         * that test, so showMessage receives null.
         */
        @Override
        public void onData(TTHongbaoModel data) {
            this.presenter.view.hideLoading();
            boolean flag = TextUtils.equals("SUCCESS", data.getResult_code());
            if (flag) {
                this.presenter.view.onRedeemed(data.getAmount());
            } else {
                this.presenter.view.showMessage(data.getResult_code());
            }

        }

    }

    static class RedeemErrorListener implements ErrorListener {

        final RedemptionCodePresenter presenter;

        RedeemErrorListener(RedemptionCodePresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * The error text s is dropped, so the view only gets a generic onRedeemError after loading
         * is hidden.
         */
        @Override
        public void onError(String s) {
            this.presenter.view.hideLoading();
            this.presenter.view.onRedeemError();
        }
    }
}
