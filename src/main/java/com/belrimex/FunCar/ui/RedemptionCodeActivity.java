/*
 * Lets the user enter a redemption code, checks it locally and hands it to a
 * RedemptionCodePresenter. The presenter replies through RedemptionCodeView: the loading callbacks
 * toggle the progress dialog and showMessage maps result keys to toasts or a full-screen popup.
 * onRedeemed adds the amount to the stored fund, broadcasts "refresh_fund" and opens
 * HongBaoDetailActivity. The popup is built once in onCreate, after binding, and reused for every
 * COUNT_IS_MAX reply.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.RedemptionCodePresenter;
import com.belrimex.FunCar.mvp.views.RedemptionCodeView;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.ValidateUtil;

import java.math.BigDecimal;

public class RedemptionCodeActivity extends MvpActivity
        implements RedemptionCodeView {
    @Bind(R.id.iv_back)
    ImageView backButton;
    @Bind(R.id.et_code)
    EditText codeInput;
    @Bind(R.id.btn_confirm)
    Button confirmButton;

    /**
     * Created only in initPopup, so showPopup relies on onCreate having run first.
     */
    PopupWindow redeemedPopup;
    private View popupView;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return createRedemptionPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_redemption_code);
        ButterKnife.bind(this);
        initPopup();
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }


    @OnClick(R.id.btn_confirm)
    public void onConfirmClick() {
        String code = codeInput.getText().toString();
        // Stops here when ValidateUtil reports the field empty, before the length check.
        if (ValidateUtil.isEmpty(codeInput, "兑换码"))
            return;
        // Codes shorter than 6 characters never reach the presenter. For example, "12345" sets an
        // error on the field, while "123456" is sent.
        if (code.length() < 6) {
            codeInput.setError("兑换码太短");
            // Focusing the input makes the error show on the field.
            codeInput.setFocusable(true);
            codeInput.requestFocus();
            return;
        }
        ((RedemptionCodePresenter) presenter).redeem(code);

    }

    private void initPopup() {
        popupView = LayoutInflater.from(this).inflate(R.layout.hongbao_received, null);
        Button btnOk = ButterKnife.findById(popupView, R.id.btn_ok);
        RelativeLayout rl = ButterKnife.findById(popupView, R.id.rl_hongbao_bg);
        // The popup's background is the no_red_packet image, matching its only use for the
        // COUNT_IS_MAX reply.
        rl.setBackgroundResource(R.mipmap.no_red_packet);

        // MATCH_PARENT on both sides covers the screen, and the last argument makes the popup
        // focusable.
        redeemedPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        redeemedPopup.setTouchable(true);
        redeemedPopup.setOutsideTouchable(true);

        // Semi-transparent black backdrop
        ColorDrawable dw = new ColorDrawable(0x8c000000);
        redeemedPopup.setBackgroundDrawable(dw);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemedPopup.dismiss();
            }
        });
    }

    private void showPopup() {
        // The guard keeps a second COUNT_IS_MAX reply from showing the popup again while it is
        // already open.
        if (!redeemedPopup.isShowing()) {
            redeemedPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        }
    }

    @NonNull
    public RedemptionCodePresenter createRedemptionPresenter() {
        return new RedemptionCodePresenter();
    }

    @Override
    public void showLoading() {
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    @Override
    public void onRedeemError() {
        Toast.makeText(this, "兑换错误", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        // TextUtils.equals accepts null, and any key not listed here shows nothing.
        if (TextUtils.equals(message, "CODE_NOT_FOUND")) {
            Toast.makeText(this, "没有该兑换码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.equals(message, "EXPIRY_NOT_START")) {
            Toast.makeText(this, "兑换时间还没有开始", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.equals(message, "EXPIRY_END")) {
            Toast.makeText(this, "兑换时间已经结束", Toast.LENGTH_SHORT).show();
        } else if(TextUtils.equals(message, "COUNT_IS_MAX")) {
            showPopup();
        } else if (TextUtils.equals(message, "USER_HAVE_REDEEMED")) {
            Toast.makeText(this, "你已经兑换过了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds the amount to the stored fund, e.g. stored "20" plus amount "5" stores "25", and
     * "12.50" plus "5" stores "17.50".
     */
    @Override
    public void onRedeemed(String amount) {
        // Add the redeemed amount to the stored fund balance
        SharePreferenceUserInfoUtil mSPUtil = new SharePreferenceUserInfoUtil(this);
        // BigDecimal keeps decimal amounts exact. If the stored fund or the amount is not a
        // number, the constructor throws before the new fund is saved.
        mSPUtil.setFund(new BigDecimal(mSPUtil.getFund()).add(new BigDecimal(amount)).toPlainString());
        // The broadcast is sent after the new fund is stored, so receivers read the updated value.
        sendBroadcast(new Intent("refresh_fund"));
        Intent hongbaoIntent = new Intent(this, HongBaoDetailActivity.class);
        hongbaoIntent.putExtra("amount", amount);
        hongbaoIntent.putExtra("from","hongBaoCode");
        startActivity(hongbaoIntent);
    }
}
