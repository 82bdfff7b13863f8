package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class MemberInfoPresenter$4 implements ErrorListener {
    final MemberInfoPresenter presenter;

    MemberInfoPresenter$4(MemberInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
        presenter.view.showLoading();
        presenter.view.onSaveSuccess();
    }
}
