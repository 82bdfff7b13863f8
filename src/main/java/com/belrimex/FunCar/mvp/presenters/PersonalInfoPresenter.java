/*
 * Fills a personal-info view from SharePreferenceUserInfoUtil, sends an edited wantGo value to the
 * server, and starts the screens reached from this page. loadInfo creates userInfoUtil, so it must
 * run after attachView and before updateInfo, openResetInfo or openAlbum, which all read that
 * field. updateInfo updates the view and the stored address only after the update call delivers
 * data, and it ignores errors. openResetInfo starts UserResetInfoActivity for a result with
 * request code 3.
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
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.BaseView;
import com.belrimex.FunCar.mvp.views.PersonalInfoView;
import com.belrimex.FunCar.net.UserInfoUpdateApi;
import com.belrimex.FunCar.net.impl.UserInfoUpdateApiImpl;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

public class PersonalInfoPresenter implements BasePresenter {

    private Intent intent;
    private Context context;
    PersonalInfoView view;
    SharePreferenceUserInfoUtil userInfoUtil;
    /**
     * Each presenter creates its own update API instance when it is constructed.
     */
    private UserInfoUpdateApi updateApi = new UserInfoUpdateApiImpl();


    public PersonalInfoPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (PersonalInfoView) view;
    }

    public void updateInfo(final String value) {
        updateApi.updateUserInfo(value, new DataListener<String>() {
            @Override
            public void onData(String s) {

                // The value shown and stored is the one the user submitted, not the server's reply
                // string s.
                view.setWantGo(value);
                userInfoUtil.setAddress(value);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String s) {
            }
        });
    }

    public void loadInfo() {
        // A fresh util is created on every load, and the other methods reuse it afterwards.
        userInfoUtil = new SharePreferenceUserInfoUtil(context);
        view.setName(userInfoUtil.getNickName());

        view.setCar(userInfoUtil.getCarName());
        view.setWantGo(userInfoUtil.getAddress());
        // Sex is stored as text: only the exact string "true" gives true, while null or any other
        // value gives false.
        view.setSex(TextUtils.equals(userInfoUtil.getSex(), "true"));
        view.loadAvatar(userInfoUtil.getAvatar(), userInfoUtil.getUserId());

    }

    public void openResetInfo() {
        Intent intent = new Intent(context,
                UserResetInfoActivity.class);
        // Tag 3 matches request code 3, and the data extra carries the currently stored address.
        intent.putExtra("tag", 3);
        intent.putExtra("data", userInfoUtil.getAddress());
        ((Activity) context).startActivityForResult(intent, 3);
    }

    /**
     * 打开个人相册
     */
    public void openAlbum() {
        Intent intent = new Intent(context, EventAlbumActivity.class);
        // The album screen receives the stored user id under the userId key.
        intent.putExtra("userId", userInfoUtil.getUserId());
        context.startActivity(intent);
    }

    /**
     * 打开设置
     */
    public void openSetting() {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public void openEditInfo() {
        Intent intent = new Intent(context, UserEditInfoActivity.class);
        context.startActivity(intent);
    }
}
