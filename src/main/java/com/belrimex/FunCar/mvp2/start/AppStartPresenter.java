/*
 * Runs the launch screen. It fetches a list of advertisements through GetAdvertise, picks one at
 * random, saves its image and jump URLs in app preferences, and loads the image into the given
 * ImageView. The view receives the presenter through setPresenter in the constructor. The view
 * shows its skip button only after the ad image is ready. getAdvertisingUrl reads the saved jump
 * URL back from preferences, and isLoggedIn reads the login flag from user preferences.
 */
package com.belrimex.FunCar.mvp2.start;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.net.AdvertisingApi;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetAdvertise;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import java.util.List;

public class AppStartPresenter implements AppStartContract.Presenter {

    AppStartContract.View view;

    private SharePreferenceUserInfoUtil userInfoUtil;
    private GetAdvertise getAdvertise;
    private AdvertisingApi advertisingApi;

    SharePreferenceAppInfoUtil appInfoUtil;

    public AppStartPresenter(GetAdvertise getAdvertise, SharePreferenceUserInfoUtil userInfoUtil, SharePreferenceAppInfoUtil appInfoUtil, AppStartContract.View view) {
        this.getAdvertise = getAdvertise;
        this.userInfoUtil = userInfoUtil;
        this.appInfoUtil = appInfoUtil;
        this.view = view;
        // Registers this presenter with the view before any load is started.
        view.setPresenter(this);
    }

    @Override
    public void loadAdvertising(final ImageView imageView) {
        getAdvertise.loadAdvertises(new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // The task reports success with a list of AdvertisingModel, and this cast is
                // unchecked.
                List<AdvertisingModel> modelList = (List<AdvertisingModel>) object;
                showAdvertise(modelList);
            }

            @Override
            public void onFailure(Object object) {
                // Failures arrive as a String message, which is only logged, so no skip button
                // appears.
                String msg = (String) object;
                logMessage(msg);
            }

            public void showAdvertise(List<AdvertisingModel> modelList){
                // With no advertisements, nothing is loaded and showSkipButton is never called.
                if (modelList.size() != 0) {
                    // Math.random() is in [0, 1), so the index is in [0, size). With 3 ads, values
                    // below 1/3 pick 0, values below 2/3 pick 1, and the rest pick 2.
                    int rand = (int) (Math.random() * modelList.size());
                    String advertisingImg = modelList.get(rand).getImage_url();
                    String advertisingUrl = modelList.get(rand).getJump_url();
                    // Both URLs are saved before the image loads, so getAdvertisingUrl returns the
                    // chosen jump URL even if the image never arrives.
                    appInfoUtil.setAdvertisingImg(advertisingImg);
                    appInfoUtil.setAdvertisingUrl(advertisingUrl);
                    Glide.with(imageView.getContext())
                            .load(advertisingImg)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    imageView.setImageDrawable(glideDrawable);
                                    view.showSkipButton();
                                }
                            });
                }
            }

            public void logMessage(String msg){
                Log.i("lmk",msg);
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        return userInfoUtil.isLogin();
    }

    @Override
    public String getAdvertisingUrl() {
        // Returns the jump URL saved by the last successful ad pick.
        return appInfoUtil.getAdvertisingUrl();
    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {
        getAdvertise.run();
    }
}
