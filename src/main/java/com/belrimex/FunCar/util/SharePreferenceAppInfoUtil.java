/*
 * Stores app-level settings, flags and server-supplied strings in the "pre_appinfo" preferences
 * file, one key per getter and setter pair. The constructor opens the file and keeps one Editor
 * that every setter reuses, committing at once so each write reaches disk before the setter
 * returns. Getters read straight from SharedPreferences, each with its own default for a missing
 * key. Separate instances in one process share the same underlying preferences, so they see each
 * other's commits.
 */
package com.belrimex.FunCar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * APP基本信息类
 */
public class SharePreferenceAppInfoUtil {

    /**
     * Made once per instance; since every setter commits right after its put, no edit is left
     * pending between calls.
     */
    private SharedPreferences.Editor editor = null;
    private SharedPreferences sharedPreferences = null;

    public SharePreferenceAppInfoUtil(Context context) {
        // MODE_MULTI_PROCESS asks the framework to recheck the file on disk when
        // getSharedPreferences is called, so writes from another process show up in instances made
        // later.
        sharedPreferences = context.getSharedPreferences("pre_appinfo", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        editor = sharedPreferences.edit();
    }

    /**
     * Removes every key, so flags return to their defaults, isFirst reads true again and the next
     * getDeviceId call makes a new id.
     */
    public void clearAll() {
        editor.clear().commit();
    }

    public void setFirst(boolean isFirst) {
        editor.putBoolean("isFirst", isFirst).commit();
    }

    /**
     * Defaults to true, so a fresh install counts as first run until setFirst(false) is called.
     */
    public boolean isFirst() {
        return sharedPreferences.getBoolean("isFirst", true);
    }

    public void setFirstFoundCircle(boolean isFirstFoundCircle) {
        editor.putBoolean("isFirstFoundCircle", isFirstFoundCircle).commit();
    }

    public boolean isFirstFoundCircle() {
        // Unlike isFirst, a missing value reads as false here.
        return sharedPreferences.getBoolean("isFirstFoundCircle", false);
    }

    public void setMsgNotify(boolean msgNotify) {
        editor.putBoolean("msgNotify", msgNotify).commit();
    }

    /**
     * Reads the same "isFirst" key with the same default as isFirst, so setFirst controls both.
     */
    public boolean isFirstLaunch() {
        return sharedPreferences.getBoolean("isFirst", true);
    }

    public void setVoiceNotify(boolean msgNotify) {
        editor.putBoolean("voiceNotify", msgNotify).commit();
    }

    public boolean isVoiceNotify() {
        // The voice, vibration, shortcut, earphone and connection-startup flags all read true when
        // never set.
        return sharedPreferences.getBoolean("voiceNotify", true);
    }

    public void setVibrateNotify(boolean msgNotify) {
        editor.putBoolean("vibrateNotify", msgNotify).commit();
    }

    public boolean isVibrateNotify() {
        return sharedPreferences.getBoolean("vibrateNotify", true);
    }

    public void setShortcut(boolean isShortcut) {
        editor.putBoolean("isShortcut", isShortcut).commit();
    }

    public boolean isShortcut() {
        return sharedPreferences.getBoolean("isShortcut", true);
    }

    public void setEarphone(boolean isEarphone) {
        editor.putBoolean("isEarphone", isEarphone).commit();
    }

    public boolean isEarphone() {
        return sharedPreferences.getBoolean("isEarphone", true);
    }

    public void setConnStartup(boolean connStartup) {
        editor.putBoolean("conn_startup", connStartup).commit();
    }

    public boolean isConnStartup() {
        return sharedPreferences.getBoolean("conn_startup", true);
    }

    public void setCookie(String cookie) {
        editor.putString("cookie", cookie).commit();
    }

    public String getCookie() {
        // String getters here return "" for a missing key, apart from getDeviceId.
        return sharedPreferences.getString("cookie", "");
    }

    public void setUpLoadToken(String upLoadToken) {
        editor.putString("upLoadToken", upLoadToken).commit();
    }

    public String getUpLoadToken() {
        return sharedPreferences.getString("upLoadToken", "");
    }

    public void setSubUrl(String subUrl) {
        editor.putString("subUrl", subUrl).commit();
    }

    public String getSubUrl() {
        return sharedPreferences.getString("subUrl", "");
    }

    public void setDeviceId(String deviceId) {
        editor.putString("deviceId", deviceId).commit();
    }

    /** The id of this install, made on first use. */
    public String getDeviceId() {
        // contains is checked rather than emptiness, so a stored empty string is returned as it is
        // and no new id is made.
        if (!sharedPreferences.contains("deviceId")) {
            // The commit in setDeviceId updates the preferences before the read below, so that
            // read finds the new id instead of its null default.
            setDeviceId(java.util.UUID.randomUUID().toString());
        }
        return sharedPreferences.getString("deviceId", null);
    }

    public void setLoginType(String loginType) {
        editor.putString("login_type", loginType).commit();
    }

    public String getLoginType() {
        return sharedPreferences.getString("login_type", "");
    }

    public void setNotification(boolean isNotification) {
        editor.putBoolean("isNotification", isNotification).commit();
    }

    public boolean isNotification() {
        // isNotification, isPayRemind and isHongbao read false when never set, the opposite of the
        // notify flags above.
        return sharedPreferences.getBoolean("isNotification", false);
    }

    public void setPayRemind(boolean isPayRemind) {
        editor.putBoolean("isPayRemind", isPayRemind).commit();
    }

    public boolean isPayRemind() {
        return sharedPreferences.getBoolean("isPayRemind", false);
    }

    public void setPayRemindContent(String payRemindContent) {
        editor.putString("payRemindContent", payRemindContent).commit();
    }

    public String getPayRemindContent() {
        return sharedPreferences.getString("payRemindContent", "");
    }

    public void setOpenHongbaoLastTime(String openhongbaoId) {
        editor.putString("openhongbaolasttime", openhongbaoId).commit();
    }

    public String getOpenHongbaoLastTime() {
        // Defaults to the string "0" rather than "".
        return sharedPreferences.getString("openhongbaolasttime", "0");
    }

    public void setHongbao(boolean ishongbao) {
        editor.putBoolean("ishongbao", ishongbao).commit();
    }

    public boolean isHongbao() {
        return sharedPreferences.getBoolean("ishongbao", false);
    }

    public void setAdvertisingImg(String advertisingImg) {
        editor.putString("advertising_img", advertisingImg).commit();
    }

    public String getAdvertisingImg() {
        return sharedPreferences.getString("advertising_img", "");
    }

    public void setAdvertisingUrl(String advertisingUrl) {
        editor.putString("advertising_url", advertisingUrl).commit();
    }

    public String getAdvertisingUrl() {
        return sharedPreferences.getString("advertising_url", "");
    }

    public void setSearchSuggest(String searchSuggest) {
        editor.putString("search_suggest", searchSuggest).commit();
    }

    public String getSearchSuggest() {
        return sharedPreferences.getString("search_suggest", "");
    }

    public void setKefuPhone(String kefuPhone) {
        editor.putString("kefu_phone", kefuPhone).commit();
    }

    public String getKefuPhone() {
        return sharedPreferences.getString("kefu_phone", "");
    }

    public void setKefuQq(String kefuQq) {
        editor.putString("kefu_qq", kefuQq).commit();
    }

    public String getKefuQq() {
        return sharedPreferences.getString("kefu_qq", "");
    }

    public void setGoodCoverUrl(String goodCoverUrl) {
        editor.putString("good_cover_url", goodCoverUrl).commit();
    }

    public String getGoodCoverUrl() {
        return sharedPreferences.getString("good_cover_url", "");
    }

    public void setRecommendActivityTagId(String tagId) {
        editor.putString("recommend_activity_tag_id", tagId).commit();
    }

    public String getRecommendActivityTagId() {
        return sharedPreferences.getString("recommend_activity_tag_id", "");
    }
}
