/*
 * Final registration step: takes the phone number and password passed in by the previous screen,
 * lets the user type a nickname and tick a sex checkbox, and asks a presenter to register with all
 * four values. On success the presenter calls openMain, which starts the main screen and calls
 * finishAllActivities. Leaving early, by the back key or the back icon, goes through one
 * confirmation dialog that finishes only this screen when confirmed.
 */
package com.belrimex.FunCar.ui2.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.presenter.login.NicknameInputPresenter;
import com.belrimex.FunCar.mvp2.presenter.login.imp.NicknameInputPresenterImp;
import com.belrimex.FunCar.mvp2.view.login.NicknameInputView;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/**
 * 昵称输入界面
 */
public class NicknameInputActivity extends BaseActivity implements NicknameInputView {

    @Bind(R.id.et_input_nickname)
    EditText               nicknameInput;
    @Bind(R.id.ck_sex)
    CheckBox               sexCheckBox;

    private NicknameInputPresenter presenter;

    private String phoneNum;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_input);
        ButterKnife.bind(this);
        presenter = new NicknameInputPresenterImp(this);
        // Extras are read by exact key, "phoneNum" and "passWord"; a missing extra leaves the
        // field null, and it reaches the presenter as is.
        phoneNum = this.getIntent().getStringExtra("phoneNum");
        password = this.getIntent().getStringExtra("passWord");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the presenter's detach once this activity is destroyed.
        presenter.detach();
    }

    @Override
    public void onBackPressed() {
        // 弹出是否离开提示
        showExitDialog();
    }

    @OnClick({R.id.iv_back, R.id.btn_next_step})
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.iv_back:
            // The back icon goes to confirmExit, which shows the same exit confirmation.
            confirmExit();
            break;
        case R.id.btn_next_step:
            // Surrounding spaces are trimmed, so "  Ann " becomes "Ann" and an all-space entry
            // becomes an empty string.
            String nickname = nicknameInput.getText().toString().trim();
            // String.valueOf turns the checkbox into the text "true" when ticked and "false"
            // otherwise, which is the sex value the presenter receives.
            String sex = String.valueOf(sexCheckBox.isChecked());
            presenter.register(phoneNum, password, nickname, sex);
            break;
        }
    }

    @Override
    public void showProgress(String msg) {
        // A dialog already on screen is closed first, then shown again with the new message, so
        // successive steps replace each other's text.
        if(getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    @Override
    public void hideProgress() {
        if(getProgressDialog().isShowing()) {
            getProgressDialog().dismiss();
        }
    }

    @Override
    public void showNicknameMessage(String msg) {
        // 提示信息
        AppMsgUtil.show(this, msg);
    }

    @Override
    public void openMain() {
        // The progress dialog is closed before leaving so it does not stay attached to this
        // activity.
        hideProgress();

        // The upload token fetch is started with this activity as its context before navigating
        // away.
        MyApplication.fetchUploadToken((Context) NicknameInputActivity.this);

        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isLogin", "login");
        // The main screen, marked with "isLogin" set to "login", is started before
        // finishAllActivities runs, so it is already launched when the other activities are
        // finished.
        startActivity(intent);
        MyApplication.getInstance().finishAllActivities();
    }

    @Override
    public void confirmExit() {
        showExitDialog();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("离注册完成只差一步，要放弃注册吗？");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming finishes only this activity and does not register.
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel just closes the dialog and keeps the user on this screen.
                dialog.cancel();
            }
        });
        builder.show();
    }
}
