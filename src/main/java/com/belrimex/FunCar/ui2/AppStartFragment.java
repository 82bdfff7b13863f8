/*
 * Runs the launch screen: it starts a two-second countdown and asks the presenter to load an
 * advertising image. When the countdown ends or the user taps skip, it opens the main screen for a
 * logged-in user or the visitor goods screen otherwise, then finishes the host activity. Tapping
 * the image when the advertising URL is not empty also moves on to that next screen and opens the
 * URL. setPresenter must be called before the view is created, because onViewCreated and onDestroy
 * call the presenter directly.
 */
package com.belrimex.FunCar.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp2.start.AppStartContract;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.ui2.visitor.VisitorGoods3Activity;
import com.belrimex.FunCar.util.UriJumpAppUtil;

/**
 * @ClassName: AppStartFragment
 * @Description: 启动界面（展示2秒）
 */
public class AppStartFragment extends BaseFragment
        implements View.OnClickListener, AppStartContract.View {

    private AppStartContract.Presenter presenter;

    private ImageView adImage;
    private Button jumpButton;

    private static final long SPLASH_DURATION = 2000;
    private CountDownTimer countDownTimer;

    public static AppStartFragment newInstance() {
        return new AppStartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_start, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adImage = (ImageView) view.findViewById(R.id.iv_advertising);
        jumpButton = (Button) view.findViewById(R.id.btn_jump);
        adImage.setOnClickListener(this);
        jumpButton.setOnClickListener(this);

        // Only onFinish does anything; the one-second tick drives no display.
        countDownTimer = new CountDownTimer(SPLASH_DURATION, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                jumpToMain();
            }
        };
        countDownTimer.start();

        presenter.loadAdvertising(adImage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setPresenter(AppStartContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Restarting the timer gives the full two seconds again from the moment the skip button
     * appears. For example, if it appears 1.5 s in, the switch happens at 3.5 s rather than 2 s.
     */
    @Override
    public void showSkipButton() {
        jumpButton.setVisibility(View.VISIBLE);
        countDownTimer.cancel();
        countDownTimer.start();
    }

    @Override
    public void jumpToMain() {
        // Cancelling first stops onFinish from calling this a second time after a button or image
        // tap.
        countDownTimer.cancel();

        if (presenter.isLoggedIn()) {
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }
        else {
            startActivity(new Intent(getActivity(), VisitorGoods3Activity.class));
            getActivity().finish();
        }
    }

    @Override
    public void openAdvertising() {
        String url = presenter.getAdvertisingUrl();

        // An empty or null URL makes the tap do nothing, and the countdown keeps running.
        if (!TextUtils.isEmpty(url)) {
            countDownTimer.cancel();
            jumpToMain();

            UriJumpAppUtil.openUri(getActivity(), url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_advertising:
                openAdvertising();
                break;
            case R.id.btn_jump:
                jumpToMain();
                break;
        }
    }

}
