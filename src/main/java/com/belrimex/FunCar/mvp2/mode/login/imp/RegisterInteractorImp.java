package com.belrimex.FunCar.mvp2.mode.login.imp;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.mvp.presenters.RegisterEditInfoPresenters;
import com.belrimex.FunCar.mvp.views.RegisterEditInfoView;
import com.belrimex.FunCar.mvp2.mode.login.OnRegisterListener;
import com.belrimex.FunCar.mvp2.mode.login.RegisterInteractor;

/**
 * Sign-up and the login after it, through RegisterEditInfoPresenters. As there, the argument
 * after the password is the sex ("true"/"false"). RegisterEditInfoPresenters reports the finished
 * login with showLoading and errors with showToast/showMessage.
 */
public class RegisterInteractorImp implements RegisterInteractor {

    @Override
    public void register(String phone, String password, String code, String nickName, final OnRegisterListener listener) {
        RegisterEditInfoPresenters presenters = new RegisterEditInfoPresenters(MyApplication.getInstance());
        presenters.attachView(new RegisterEditInfoView() {
            @Override
            public void showLoading() {
                listener.onRegisterSuccess();
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showToast(String msg) {
                listener.onRegisterFailed(msg);
            }

            @Override
            public void showError(String error) {
            }

            @Override
            public void showMessage(String msg) {
                listener.onRegisterFailed(msg);
            }
        });
        presenters.register(phone, password, nickName, code);
    }
}
