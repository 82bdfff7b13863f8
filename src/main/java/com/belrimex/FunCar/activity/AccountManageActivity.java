/*
 * Read-only account screen. The phone number is read once in onCreate from the stored user info,
 * so a number stored later shows only after the activity is created again. The change-password row
 * opens a new screen on top and leaves this one on the back stack.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.register.ChangePasswordActivity;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

/**
 * 账号: the phone number the user logged in with, and the row that opens ChangePasswordActivity.
 * SettingActivity shows its entry only for phone logins.
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        ((TextView) findViewById(R.id.tv_title_name)).setText("账号");
        ((TextView) findViewById(R.id.tv_phone)).setText(new SharePreferenceUserInfoUtil(this).getPhoneNum());
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_change_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // ChangePasswordActivity is started without extras.
            case R.id.tv_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            default:
                break;
        }
    }
}
