/*
 * Splash screen that shows a stored advertising image during a two-second countdown and then moves
 * on via jumpToNext. The countdown ends in one of three ways: the timer finishing, the skip
 * button, or a tap on the image when an advertising link is stored. The two click paths cancel the
 * timer first so that jumpToNext does not also run from it. When the image finishes loading, the
 * skip button appears and the countdown restarts. onDestroy cancels both the image load and the
 * timer.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.visitor.VisitorGoodsActivity;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.UriJumpAppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 启动画面
 */
@Deprecated
public class AppStart extends BaseActivity {

    private static final String TAG = "AppStart";

    @Bind(R.id.iv_advertising) ImageView ivAdvertising;
    @Bind(R.id.btn_jump) Button btnJump;

    SharePreferenceUserInfoUtil userInfoUtil;
    SharePreferenceAppInfoUtil appInfoUtil;
    /**
     * Same object as the local timer in onCreate, kept as a field so that onDestroy can cancel it.
     */
    private CountDownTimer countDownTimer;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        /* 设置全屏 */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flags are set on the window before super.onCreate and before any content
        // view is created.
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.start, null);
        setContentView(view);

        ButterKnife.bind(this);

        userInfoUtil = new SharePreferenceUserInfoUtil(this);
        appInfoUtil = new SharePreferenceAppInfoUtil(this);

        // Runs 2000 ms in total with 1000 ms ticks; onTick does nothing, so only onFinish has an
        // effect.
        final CountDownTimer timer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}
            @Override
            public void onFinish() {
                jumpToNext();
            }
        };
        timer.start();
        countDownTimer = timer;

        String pictureUrl = appInfoUtil.getAdvertisingImg();
        final String advertisingUrl = appInfoUtil.getAdvertisingUrl();
        ivAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored advertising link the tap is ignored and the countdown keeps
                // running.
                if (!TextUtils.isEmpty(advertisingUrl)) {
                    timer.cancel();
                    // jumpToNext starts the next screen and finishes this one before the
                    // advertising link is opened.
                    jumpToNext();
                    UriJumpAppUtil.openUri(AppStart.this, advertisingUrl);
                }
            }
        });

        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                jumpToNext();
            }
        });

        // The stored image url gets Constants.image800Param appended by
        // StringUtil.appendToUrl.
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(pictureUrl, Constants.image800Param), ivAdvertising, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // 广告图加载成功后显示跳过按钮并重新计时
                if (loadedImage != null) {
                    // Restarting the timer gives the loaded image a full two seconds on screen,
                    // counted from when it finished loading rather than from onCreate.
                    btnJump.setVisibility(View.VISIBLE);
                    timer.cancel();
                    timer.start();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a pending image load and the countdown, so that after destruction neither can
        // restart the timer or run jumpToNext.
        ImageLoader.getInstance().cancelDisplayTask(ivAdvertising);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    final void jumpToNext() {
        // On a first launch this always goes to VisitorGoodsActivity, whatever the login state.
        // Otherwise a logged-in user goes to MainActivity and anyone else to VisitorGoodsActivity.
        // Every branch finishes this activity, so pressing back does not return to the splash
        // screen.
        boolean isLogin = userInfoUtil.isLogin();
        if (appInfoUtil.isFirst()) {
            Intent intent1 = new Intent(this, VisitorGoodsActivity.class);
            startActivity(intent1);
            finish();
        } else {
            if (isLogin) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(this, VisitorGoodsActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
