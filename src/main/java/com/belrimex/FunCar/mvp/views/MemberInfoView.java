package com.belrimex.FunCar.mvp.views;

/**
 * Profile screen contract; upload and save report success separately, apart from refreshInfo.
 */
public interface MemberInfoView extends MvpView{
    void showMemberInfo(String phone, String idcard);
    void setEditable(boolean enable);
    void showName(String name);
    void showNickname(String name);
    void showAvatar(String url);

    void refreshInfo();
    void onUploadSuccess();
    void onSaveSuccess();

    void showError(String error);
    void showLoading();
    void hideLoading();

    void showToast(String msg);
}
