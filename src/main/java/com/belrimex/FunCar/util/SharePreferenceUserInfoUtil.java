/*
 * Holds the signed-in user's profile, login flag and refresh token in the "pre_userinfo"
 * preferences file, with the same pattern as the app-info store: one shared Editor, a synchronous
 * commit in every setter, and getters that read with a default. String getters here default to
 * null rather than "", so callers must check for it; getFund is the exception.
 */
package com.belrimex.FunCar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户数据类
 */
public class SharePreferenceUserInfoUtil {
    private SharedPreferences.Editor editor = null;
    private SharedPreferences sharedPreferences = null;

    public SharePreferenceUserInfoUtil(Context context) {
        // Same mode flags as the app-info store, so instances made later in another process pick
        // up these commits.
        sharedPreferences = context.getSharedPreferences("pre_userinfo", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = sharedPreferences.edit();
    }

    /**
     * 设置所有数据为空
     */
    public void clearAll() {
        // Wipes every key, so isLogin becomes false and the string getters return null again.
        // StringRequest reads isLogin to decide whether to log in again after a 401.
        editor.clear().commit();
    }

    /**
     * 用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(String userId) {
        // Storing null removes the key, so getUserId then returns its null default.
        editor.putString("userId", userId).commit();
    }

    public String getUserId() {
        // Returns null, not "", when no id has been stored.
        return sharedPreferences.getString("userId", null);
    }

    /**
     * 用户名
     *
     * @param userName 用户名
     */
    public void setUserName(String userName) {
        editor.putString("userName", userName).commit();
    }

    public String getUserName() {
        return sharedPreferences.getString("userName", null);
    }

    /**
     * 电话号码
     *
     * @param phoneNum 电话号码
     */
    public void setPhoneNum(String phoneNum) {
        editor.putString("phoneNum", phoneNum).commit();
    }

    public String getPhoneNum() {
        return sharedPreferences.getString("phoneNum", null);
    }

    public void setPassWord(String passWord) {
        editor.putString("passWord", passWord).commit();
    }

    public String getPassWord() {
        return sharedPreferences.getString("passWord", null);
    }

    public void setNickName(String nickName) {
        editor.putString("nickName", nickName).commit();
    }

    public String getNickName() {
        return sharedPreferences.getString("nickName", null);
    }

    public void setLogin(boolean isLogin) {
        editor.putBoolean("isLogin", isLogin).commit();
    }

    public boolean isLogin() {
        // Defaults to false, so a fresh install or a cleared store counts as logged out.
        return sharedPreferences.getBoolean("isLogin", false);
    }

    /**
     * 头像
     *
     * @param avatar 头像资源地址
     */
    public void setAvatar(String avatar) {
        editor.putString("avatar", avatar).commit();
    }

    public String getAvatar() {
        return sharedPreferences.getString("avatar", null);
    }

    /**
     * 性别
     *
     * @param sex 性别
     */
    public void setSex(String sex) {
        editor.putString("sex", sex).commit();
    }

    public String getSex() {
        return sharedPreferences.getString("sex", null);
    }

    /**
     * 地址
     *
     * @param address 清明桥
     */
    public void setAddress(String address) {
        editor.putString("address", address).commit();
    }

    public String getAddress() {
        return sharedPreferences.getString("address", null);
    }

    /**
     * 驾龄
     *
     * @param drivingYears 驾龄
     */
    public void setDrivingYears(String drivingYears) {
        editor.putString("drivingYears", drivingYears).commit();
    }

    public String getDrivingYears() {
        return sharedPreferences.getString("drivingYears", null);
    }

    /**
     * 车系名称
     *
     * @param carName 赛欧4
     */
    public void setCarName(String carName) {
        editor.putString("carName", carName).commit();
    }

    public String getCarName() {
        return sharedPreferences.getString("carName", null);
    }

    /**
     * 车系图片
     *
     * @param carPhoto 车系图片地址
     */
    public void setCarPhoto(String carPhoto) {
        editor.putString("carPhoto", carPhoto).commit();
    }

    public String getCarPhoto() {
        return sharedPreferences.getString("carPhoto", null);
    }

    /**
     * 用户个性签名
     *
     * @param idiograph 人丑就要多读书
     */
    public void setIdiograph(String idiograph) {
        editor.putString("idiograph", idiograph).commit();
    }

    public String getIdiograph() {
        return sharedPreferences.getString("idiograph", null);
    }

    /**
     * refresh_token
     *
     * @param refreshToken refresh_token
     */
    public void setRefreshToken(String refreshToken) {
        editor.putString("refresh_token", refreshToken).commit();
    }

    public String getRefreshToken() {
        // null when no token has been saved or after clearAll.
        return sharedPreferences.getString("refresh_token", null);
    }

    /**
     * 基金
     *
     * @param fund 基金
     */
    public void setFund(String fund) {
        editor.putString("fund", fund).commit();
    }

    public String getFund() {
        // Stored as a string; a missing value reads as "0" rather than null, so callers can parse
        // it without a null check.
        return sharedPreferences.getString("fund", "0");
    }
}
