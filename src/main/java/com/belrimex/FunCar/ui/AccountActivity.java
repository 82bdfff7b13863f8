/*
 * Screen where the user enters a phone number and, after local checks, hands it to
 * AccountPresenter. The presenter answers through the AccountView callbacks openLogin,
 * openRegister or showCheckError. onCreate sets the layout and binds the views before any click
 * handler can run. showProgressDialog shows the shared progress dialog, and each callback
 * dismisses it before opening a screen or showing the error toast.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.LoginActivity;
import com.belrimex.FunCar.mvp.presenters.AccountPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.AccountView;
import com.belrimex.FunCar.ui2.login.RegisterActivity;
import com.belrimex.FunCar.util.ValidateUtil;

/**
 * 输入手机号，根据校验结果进入登录界面或注册界面
 */
@Deprecated
public class AccountActivity extends MvpActivity implements AccountView{

    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.btn_next) Button btnNext;
    @Bind(R.id.btn_wechat) LinearLayout btnWechat;
    @Bind(R.id.iv_back) ImageView ivBack;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The click handlers cast presenter to AccountPresenter, which holds because
        // newAccountPresenter is declared to return that type; overriding it changes the presenter
        // this screen uses.
        return newAccountPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_next)
    public void onNextClick(){
        // The presenter is asked to log in only when checkInput passes, and it receives the field
        // text exactly as typed.
        if(checkInput()){
            ((AccountPresenter)presenter).login(etPhone.getText().toString());
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(){
        finish();
    }

    /**
     * 检查输入的信息
     */
    private boolean checkInput(){
        // The && short-circuits, so isValidPhone runs only when ValidateUtil.isEmpty returns false
        // for the field with the phone-number label.
        return !ValidateUtil.isEmpty(etPhone,getString(R.string.phonenum)) && ValidateUtil.isValidPhone(etPhone);
    }

    @OnClick(R.id.btn_wechat)
    public void onLoginForWeChatClick(){
        ((AccountPresenter)presenter).loginWeChat();
    }

    @Override
    public void showProgressDialog() {
        getProgressDialog().show();
    }

    @NonNull
    public AccountPresenter newAccountPresenter(){
        return new AccountPresenter(this);
    }

    /**
     * The phone number passed in is forwarded to the login screen as the phoneNum extra.
     */
    @Override
    public void openLogin(String phoneNum) {
        getProgressDialog().dismiss();
        Intent intent = new Intent(this,LoginActivity.class);
        intent.putExtra("phoneNum",phoneNum);
        startActivity(intent);
    }

    /**
     * The phone number passed in is forwarded to the registration screen as the phoneNum extra.
     */
    @Override
    public void openRegister(String phoneNum) {
        getProgressDialog().dismiss();
        Intent intent = new Intent(this,RegisterActivity.class);
        intent.putExtra("phoneNum",phoneNum);
        startActivity(intent);
    }

    @Override
    public void showCheckError() {
        getProgressDialog().dismiss();
        Toast.makeText(this,"检查错误",Toast.LENGTH_LONG).show();
    }
}
