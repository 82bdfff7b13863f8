package com.belrimex.FunCar.mvp.presenters;

import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.TTHongbaoModel;
import com.belrimex.FunCar.listeners.DataListener;

class MemberInfoPresenter$3 implements DataListener<TTHongbaoModel> {
    final MemberInfoPresenter presenter;

    MemberInfoPresenter$3(MemberInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onData(TTHongbaoModel hongbaoModel) {
        presenter.view.showLoading();
        // 领取抢红包
        String result_code = hongbaoModel.getResult_code();
        if (TextUtils.equals(result_code, "SUCCESS")) {
            presenter.view.showAvatar(hongbaoModel.getAmount());
        } else if (TextUtils.equals(result_code, "RECEIVED")) {
            presenter.view.onUploadSuccess();
        } else if (TextUtils.equals(result_code, "FUND_IS_MAX")) {
            presenter.view.refreshInfo();
        }
    }
}
