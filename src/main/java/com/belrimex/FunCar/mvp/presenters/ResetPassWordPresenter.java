package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.mvp.views.ResetPassWordView;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;
import com.belrimex.FunCar.util.MD5Encryption;

public class ResetPassWordPresenter implements MvpPresenter<ResetPassWordView> {

    ResetPassWordView view;

    private AccountsApi accountsApi = new AccountsApiImpl();

    @Override
    public void attachView(ResetPassWordView mvpView) {
        view = mvpView;
    }

    @Override
    public void detachView() {

    }

    /*请求验证码*/
    public void requestCode(String userPhone) {

        accountsApi.logout(userPhone, new ResetPassWordPresenter$1(this), new ResetPassWordPresenter$2(this));
    }


    /*提交验证码和新密码*/
    public void resetPassword(String oldPassword, String newPassword) {

        view.showLoading();
        accountsApi.resetPassword(oldPassword, newPassword, new ResetPassWordPresenter$3(this), new ResetPassWordPresenter$4(this));
    }


    /*提交手机号码和新密码*/
    public void setPassword(String userPhone, String newPassword) {
        newPassword = MD5Encryption.encrypt(newPassword);
        accountsApi.bindThirdPartyAccount(userPhone, newPassword, new ResetPassWordPresenter$5(this), new ResetPassWordPresenter$6(this));
    }
}
