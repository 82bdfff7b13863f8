/*
 * Feeds the fund summary screen. The avatar URL and balance are read synchronously from
 * SharePreferenceUserInfoUtil and passed straight to the view. Recent records are fetched
 * asynchronously through GetFundDetail, limited to RECORD_LIMIT items. loadAvatar draws the avatar
 * with Glide, or with a per-user default drawable when there is no URL. detach cancels the pending
 * fetch.
 */
package com.belrimex.FunCar.mvp2.fund;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetFundDetail;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import java.util.Collections;
import java.util.List;

public class TravelFundPresenter implements TravelFundContract.Presenter{

    TravelFundContract.View view;
    /**
     * Number of records asked for on the summary screen; the full list is shown by a separate
     * screen.
     */
    private static final int RECORD_LIMIT = 3;

    private GetFundDetail fundDetail;

    private SharePreferenceUserInfoUtil userInfo;

    public TravelFundPresenter(TravelFundContract.View view, GetFundDetail fundDetail, SharePreferenceUserInfoUtil userInfo) {
        this.view = view;
        this.fundDetail = fundDetail;
        this.userInfo = userInfo;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadUserAvatar() {
        String avatarUrl = userInfo.getAvatar();
        view.showAvatar(avatarUrl);
    }

    @Override
    public void loadBalance() {
        String balance = userInfo.getFund();
        // The stored balance is a string; Float.valueOf turns "12.5" into 12.5f and throws
        // NumberFormatException if the string is not a number.
        view.showBalance(Float.valueOf(balance));
    }

    @Override
    public void loadRecentRecords() {
        // Requests a single page holding up to RECORD_LIMIT records and ignores the loading-start
        // event.
        fundDetail.loadFundRecordsPage(RECORD_LIMIT, new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object data) {
                handleRecords((List<FundRecordModel>) data);
            }

            @Override
            public void onFailure(Object data) {
                handleError((NetworkError) data);
            }

            public void handleRecords(List<FundRecordModel> data){
                view.showRecords(data);

            }

            public void handleError(NetworkError networkError) {
                // On failure the view still receives a list, an empty one, so it can clear or hide
                // the section the same way it would for no records.
                view.showRecords(Collections.<FundRecordModel>emptyList());
            }
        });
    }


    @Override
    public void loadAvatar(String url, ImageView imageView,int width,int errorImage,int loadImage) {

        // TextUtils.isEmpty is true for both null and "", and in either case the default avatar is
        // chosen from the current user's id.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(AvatarUtil.getDefaultAvatar(userInfo.getUserId()));
        } else {
            Glide.with(imageView.getContext())
                    .load(url)
                    .placeholder(loadImage)
                    .error(errorImage)
                    .into(imageView);
        }
    }

    @Override
    public void detach() {
        // Stops the records request so its callbacks do not run after the screen is torn down.
        fundDetail.cancel();
    }
}
