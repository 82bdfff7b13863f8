/*
 * Drives the member profile screen. showUserInfo fills the view from saved user preferences.
 * loadFund requests a hongbao and reports its result code. updateNickname sends a change and
 * updates the view and preferences when it succeeds. The open methods start other activities from
 * the stored context. userInfoPrefs is created only in showUserInfo, so that call must come before
 * openResetInfo, openEventAlbum or a nickname success callback, which all use it.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import android.text.TextUtils;
import com.belrimex.FunCar.activity.EventAlbumActivity;
import com.belrimex.FunCar.activity.SettingActivity;
import com.belrimex.FunCar.activity.UserEditInfoActivity;
import com.belrimex.FunCar.activity.UserResetInfoActivity;
import com.belrimex.FunCar.activity.model.TTHongbaoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.MemberInfoView;
import com.belrimex.FunCar.net.FundApi;
import com.belrimex.FunCar.net.UserInfoUpdateApi;
import com.belrimex.FunCar.net.impl.FundApiImpl;
import com.belrimex.FunCar.net.impl.UserInfoUpdateApiImpl;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

public class MemberInfoPresenter implements MvpPresenter<MemberInfoView> {

    MemberInfoView view;
    private Context context;
    private UserInfoUpdateApi userInfoUpdateApi = new UserInfoUpdateApiImpl();
    /**
     * Assigned afresh on each showUserInfo call; null before the first one.
     */
    SharePreferenceUserInfoUtil userInfoPrefs;

    private FundApi fundApi = new FundApiImpl();

    /**
     * The context serves both for preferences and for starting activities; openResetInfo casts it
     * to Activity, so it must be one.
     */
    public MemberInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(MemberInfoView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void updateNickname(String nickname) {
        userInfoUpdateApi.updateUserInfo(nickname,
                new NicknameListener(this, nickname),
                new NicknameErrorListener(this));
    }

    public void loadFund() {
        // Loading is shown here and hidden by whichever hongbao listener answers.
        view.showLoading();
        fundApi.getHongbao(new HongbaoListener(this),
                new HongbaoErrorListener(this));
    }

    public void showUserInfo() {
        userInfoPrefs = new SharePreferenceUserInfoUtil(context);

        view.showName(userInfoPrefs.getNickName());

        view.showCarName(userInfoPrefs.getCarName());

        view.showDestination(userInfoPrefs.getAddress());

        // Boolean.valueOf(String) is true only for "true" in any case; any other stored value,
        // null included, shows false.
        boolean sex = Boolean.valueOf(userInfoPrefs.getSex());
        view.showSex(sex);

        view.showAvatar(userInfoPrefs.getAvatar(), userInfoPrefs.getUserId());
    }

    public void openResetInfo() {
        Intent intent = new Intent(context, UserResetInfoActivity.class);
        intent.putExtra("tag", 3);
        // 要显示的内容
        intent.putExtra("data", userInfoPrefs.getAddress());

        ((Activity) context).startActivityForResult(intent, 3);
    }

    public void openEventAlbum() {
        Intent intent = new Intent(context, EventAlbumActivity.class);
        intent.putExtra("userId", userInfoPrefs.getUserId());
        context.startActivity(intent);
    }

    public void openSettings() {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public void openEditInfo() {
        Intent intent = new Intent(context, UserEditInfoActivity.class);
        context.startActivity(intent);
    }

    static class NicknameListener implements DataListener<String> {
        final MemberInfoPresenter presenter;
        final String nickname;

        NicknameListener(MemberInfoPresenter presenter, String nickname) {
            this.presenter = presenter;
            this.nickname = nickname;
        }

        @Override
        public void onData(String s) {
            // The response string s is ignored; only the value captured when the request was made
            // is used.
            presenter.view.showDestination(nickname);
            presenter.userInfoPrefs.setAddress(nickname);
        }
    }

    static class NicknameErrorListener implements ErrorListener {
        final MemberInfoPresenter presenter;

        NicknameErrorListener(MemberInfoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String error) {
        }
    }

    static class HongbaoListener implements DataListener<TTHongbaoModel> {
        final MemberInfoPresenter presenter;

        HongbaoListener(MemberInfoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onData(TTHongbaoModel hongbaoModel) {
            presenter.view.hideLoading();
            // 领取抢红包
            String result_code = hongbaoModel.getResult_code();
            // TextUtils.equals accepts null, so a null or unknown result code matches no branch
            // and the view is left with loading hidden and no message.
            if (TextUtils.equals(result_code, "SUCCESS")) {
                presenter.view.showHongbaoOpened(hongbaoModel.getAmount());
            } else if (TextUtils.equals(result_code, "RECEIVED")) {
                presenter.view.showHongbaoAlreadyReceived();
            } else if (TextUtils.equals(result_code, "FUND_IS_MAX")) {
                presenter.view.showFundFull();
            }
        }
    }

    static class HongbaoErrorListener implements ErrorListener {
        final MemberInfoPresenter presenter;

        HongbaoErrorListener(MemberInfoPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String error) {
            // Loading is hidden before the failure message, as on the success path.
            presenter.view.hideLoading();
            presenter.view.showHongbaoFailed();
        }
    }
}
