package com.belrimex.FunCar.mvp.presenters;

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

        view.hideLoading();
        fundApi.receiveHongbao(code, new RedemptionCodePresenter$1(this), new RedemptionCodePresenter$2(this));

    }
}
