/*
 * Collects a nickname and a gender choice to finish sign-up, using the phone number and password
 * from the starting Intent, and passes them to a RegisterEditInfoPresenters. Tapping a gender row
 * sets girlSelected through updateGenderView, and the complete button validates the nickname
 * before calling register. The presenter reports back through showProgress, hideLoading,
 * onRegisterError, onLoginSuccess and onLoginError. Each of the last three dismisses the progress
 * dialog, then either shows a toast or opens MainActivity.
 */
package com.belrimex.FunCar.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.RegisterEditInfoPresenters;
import com.belrimex.FunCar.mvp.views.RegisterEditInfoView;
import com.belrimex.FunCar.util.ValidateUtil;

@Deprecated
public class RegisterEditInfoActivity extends MvpActivity implements RegisterEditInfoView {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_nickname)
    EditText etNickname;
    @Bind(R.id.tv_boy)
    TextView tvBoy;
    @Bind(R.id.iv_boy)
    ImageView ivBoy;
    @Bind(R.id.rl_boy)
    RelativeLayout rlBoy;
    @Bind(R.id.tv_girl)
    TextView tvGirl;
    @Bind(R.id.iv_girl)
    ImageView ivGirl;
    @Bind(R.id.rl_girl)
    RelativeLayout rlGirl;
    @Bind(R.id.btn_complete)
    Button btnComplete;

    /**
     * Filled from the starting Intent's extras in onCreate. A missing extra stays null and is
     * passed to register as is.
     */
    private String phoneNum;
    private String passWord;
    private String validateCode;
    /**
     * Gender is kept as the string "true" or "false", the form register receives.
     */
    private String girlSelected = "false";

    /**
     * Delegates to createRegisterPresenter, so the presenter field holds a
     * RegisterEditInfoPresenters; the cast in onCompleteClick relies on that.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createRegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_edit_info);
        // Views must be bound before updateGenderView runs, because it changes the gender views.
        ButterKnife.bind(this);

        phoneNum = getIntent().getStringExtra("phoneNum");
        passWord = getIntent().getStringExtra("passWord");
        validateCode = getIntent().getStringExtra("validateCode");

        // Starts with the boy row selected, which matches girlSelected's initial "false".
        updateGenderView(false);

    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.rl_girl)
    public void onGirlClick() {
        updateGenderView(true);
    }

    @OnClick(R.id.rl_boy)
    public void onBoyClick() {
        updateGenderView(false);
    }

    @OnClick(R.id.btn_complete)
    public void onCompleteClick() {
        String nickName = etNickname.getText().toString();
        // ValidateUtil.isEmpty receives the field and the nickname label, and register runs only
        // when it reports the field is not empty. For example, a blank nickname sends nothing.
        if (!ValidateUtil.isEmpty(etNickname, getString(R.string.nickname))) {
            ((RegisterEditInfoPresenters) presenter).register(phoneNum, passWord, nickName, girlSelected);
        }
    }


    @NonNull
    public RegisterEditInfoPresenters createRegisterPresenter() {
        return new RegisterEditInfoPresenters(this);
    }

    /**
     * 更新性别view的效果
     * @param isGirl true为标记girl
     */
    private void updateGenderView(boolean isGirl) {
        // Both branches set all four views and the flag, so the result depends only on isGirl and
        // not on the earlier state. Tapping the girl row twice leaves the same state as tapping it
        // once.
        if (isGirl) {
            ivBoy.setImageResource(R.drawable.ic_unchecked);
            ivGirl.setImageResource(R.drawable.ic_checked);
            tvGirl.setTextColor(Color.parseColor("#e0251b"));
            tvBoy.setTextColor(Color.parseColor("#000000"));
            girlSelected = "true";
        } else {
            ivBoy.setImageResource(R.drawable.ic_checked);
            ivGirl.setImageResource(R.drawable.ic_unchecked);
            tvBoy.setTextColor(Color.parseColor("#e0251b"));
            tvGirl.setTextColor(Color.parseColor("#000000"));
            girlSelected = "false";
        }
    }

    @Override
    public void showProgress(String message) {
        getProgressDialog().setMessage(message);
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    /**
     * The error callbacks dismiss the dialog themselves and show a fixed message; the error string
     * passed in is not displayed.
     */
    @Override
    public void onRegisterError(String error) {
        getProgressDialog().dismiss();
        Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();

    }

    /**
     * Starts fetching the upload token, then opens MainActivity with "isLogin" set to "login".
     * finish removes this screen, so pressing back from the main screen does not return here.
     */
    @Override
    public void onLoginSuccess() {
        getProgressDialog().dismiss();
        //注册完成进入首页
        MyApplication.fetchUploadToken((Context) this);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isLogin", "login");
        startActivity(intent);
        finish();
    }

    @Override
    public void onLoginError(String error) {
        getProgressDialog().dismiss();
        Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();

    }
}
