package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.listeners.DataListener;

class MemberInfoPresenter$1 implements DataListener<String> {
    final MemberInfoPresenter presenter;
    final String nickname;

    MemberInfoPresenter$1(MemberInfoPresenter presenter, String nickname) {
        this.presenter = presenter;
        this.nickname = nickname;
    }

    @Override
    public void onData(String s) {
        presenter.view.showError(nickname);
        presenter.userInfoPrefs.setAddress(nickname);
    }
}
