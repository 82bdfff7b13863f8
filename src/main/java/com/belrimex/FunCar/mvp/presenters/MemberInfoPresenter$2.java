package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.ErrorListener;

class MemberInfoPresenter$2 implements ErrorListener {
    final MemberInfoPresenter presenter;

    MemberInfoPresenter$2(MemberInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(String error) {
    }
}
