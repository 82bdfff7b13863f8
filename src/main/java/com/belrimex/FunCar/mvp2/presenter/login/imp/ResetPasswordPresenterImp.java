/*
 * Presenter for the reset screen. getVerifyCode goes through GetVerifyCode and resetPassword
 * through RestPassword; both report through OnResetListener, and the outcome becomes progress,
 * message or finish calls on the view.
 */
package com.belrimex.FunCar.mvp2.presenter.login.imp;

import com.belrimex.FunCar.mvp2.mode.login.GetVerifyCode;
import com.belrimex.FunCar.mvp2.mode.login.OnResetListener;
import com.belrimex.FunCar.mvp2.mode.login.RestPassword;
import com.belrimex.FunCar.mvp2.mode.login.imp.GetVerifyCodeImp;
import com.belrimex.FunCar.mvp2.mode.login.imp.RestPasswordImp;
import com.belrimex.FunCar.mvp2.presenter.login.ResetPasswordPresenter;
import com.belrimex.FunCar.mvp2.view.login.ResetPassword2View;

/**
 * ResetPassword2Activity's names: showProgress shows the progress dialog with a message,
 * hideProgress hides it, startCountDown hides it and starts the code countdown,
 * showResetMessage is a message and finishReset returns RESULT_OK.
 */
public class ResetPasswordPresenterImp implements ResetPasswordPresenter {
    private ResetPassword2View view;
    private GetVerifyCode getVerifyCode = new GetVerifyCodeImp();
    /**
     * Both model objects are made once per presenter and reused for every request.
     */
    private RestPassword restPassword = new RestPasswordImp();

    public ResetPasswordPresenterImp(ResetPassword2View view) {
        this.view = view;
    }

    @Override
    public void getVerifyCode(String phone) {
        view.showProgress("获取验证码中...");
        // OnResetListener is reused for the code request, so here onResetSuccess means the code
        // was sent.
        getVerifyCode.requestVerifyCode(phone, new OnResetListener() {
            @Override
            public void onResetSuccess() {
                view.startCountDown();
            }

            @Override
            public void onResetFailed(String error) {
                view.hideProgress();
                view.showResetMessage(error);
            }
        });
    }

    @Override
    public void resetPassword(String phone, String password, String code) {
        view.showProgress("重置密码中...");
        // Mind the order: RestPassword takes phone, code, password, while this method takes phone,
        // password, code.
        restPassword.resetPassword(phone, code, password, new OnResetListener() {
            @Override
            public void onResetSuccess() {
                // This runs only after both the code check and the password change succeed,
                // because RestPasswordImp reports success only from onSetPasswordSuccess.
                view.hideProgress();
                view.finishReset();
            }

            @Override
            public void onResetFailed(String error) {
                view.hideProgress();
                view.showResetMessage(error);
            }
        });
    }
}
