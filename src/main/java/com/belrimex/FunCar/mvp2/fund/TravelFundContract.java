/*
 * Pairs the fund summary screen's presenter with its view. The presenter reads the user's avatar,
 * balance and a short list of recent records, then hands each to the matching show method on the
 * view. loadAvatar is the one call that draws directly into a caller-supplied ImageView.
 */
package com.belrimex.FunCar.mvp2.fund;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface TravelFundContract {


    interface Presenter extends BasePresenter{


        void loadUserAvatar();

        void loadBalance();

        void loadRecentRecords();


        /**
         * errorImage and loadImage are drawable resource ids used on failure and while loading; in
         * the implementation an empty url skips loading and shows a default avatar instead.
         */
        void loadAvatar(String url, ImageView imageView,int width,int errorImage,int loadImage);
    }

    interface View extends BaseView<Presenter>{


        void finishScreen();

        void showAvatar(String avatarUrl);

        void showBalance(float balance);

        void showRecords(List<FundRecordModel> data);

        void openRecordList();
    }
}
