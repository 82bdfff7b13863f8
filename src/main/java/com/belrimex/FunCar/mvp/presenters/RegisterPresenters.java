package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.mvp.views.RegisterView;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;

public class RegisterPresenters implements MvpPresenter<RegisterView> {

    RegisterView view;

    private AccountsApi accountsApi = new AccountsApiImpl();

    @Override
    public void attachView(RegisterView mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {

    }


    /**
     * 校验&获取验证码（注册）
     */
    public void sendVerifyCode(String userPhone) {

        accountsApi.sendVerificationCode(userPhone, new RegisterPresenters$1(this), new RegisterPresenters$2(this));
    }

    public void register(String userPhone, String verifyCode) {
        view.hideLoading();
        accountsApi.changePassword(userPhone, verifyCode, new RegisterPresenters$3(this), new RegisterPresenters$4(this));
    }
}
