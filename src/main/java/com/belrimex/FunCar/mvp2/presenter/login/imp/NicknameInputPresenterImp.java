/*
 * Final sign-up step. register checks the nickname locally, passes the data to RegisterInteractor
 * and reacts to its result, dropping callbacks once detach has cleared the view.
 */
package com.belrimex.FunCar.mvp2.presenter.login.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.mvp2.mode.login.OnRegisterListener;
import com.belrimex.FunCar.mvp2.mode.login.RegisterInteractor;
import com.belrimex.FunCar.mvp2.mode.login.imp.RegisterInteractorImp;
import com.belrimex.FunCar.mvp2.presenter.login.NicknameInputPresenter;
import com.belrimex.FunCar.mvp2.view.login.NicknameInputView;

/**
 * NicknameInputActivity's names: showProgress shows the progress dialog with a message,
 * hideProgress hides it, showNicknameMessage is a message and openMain finishes the
 * sign-up into the main screen. An empty nickname is not sent, as on the older register screens.
 */
public class NicknameInputPresenterImp implements NicknameInputPresenter {
    /**
     * Null after detach. The callbacks check it, but the synchronous start of register does not.
     */
    private NicknameInputView view;
    private RegisterInteractor registerInteractor = new RegisterInteractorImp();

    public NicknameInputPresenterImp(NicknameInputView view) {
        this.view = view;
    }

    @Override
    public void register(String phone, String password, String nickname, String sex) {
        // A null or zero-length nickname stops here with a message; no progress dialog or request
        // is started.
        if (TextUtils.isEmpty(nickname)) {
            view.showNicknameMessage("昵称不能为空");
            return;
        }
        view.showProgress("注册中...");
        // Arguments follow RegisterInteractor.register(phone, password, code, nickName), so sex
        // goes in the slot the interactor calls code.
        registerInteractor.register(phone, password, sex, nickname, new OnRegisterListener() {
            @Override
            public void onRegisterSuccess() {
                if (view == null) return;
                // On success the progress dialog is not hidden here; openMain moves on from the
                // screen instead.
                view.openMain();
            }

            @Override
            public void onRegisterFailed(String error) {
                if (view == null) return;
                view.hideProgress();
                view.showNicknameMessage(error);
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }
}
