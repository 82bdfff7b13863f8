package com.belrimex.FunCar.mvp.views;

/**
 * Member tab contract; the daily hongbao's outcomes come through separate calls.
 */
public interface MemberInfoView extends MvpView{
    void showAvatar(String url, String avatarKey);
    void showSex(boolean isWoman);
    void showName(String name);
    void showFund(String fund);
    void showHongbaoOpened(String amount);

    void showFundFull();
    void showHongbaoAlreadyReceived();
    void showHongbaoFailed();

    void showDestination(String destination);
    void hideLoading();
    void showLoading();

    void showCarName(String carName);
}
