package com.belrimex.FunCar.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.belrimex.FunCar.util.AvatarUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Image callback that keeps avatarUrlSuffix so it can choose a default avatar when there is no
 * image URI.
 */
class PersonalInfoActivity$3 implements ImageLoadingListener{

    final PersonalInfoActivity activity;
    final String avatarUrlSuffix;

    PersonalInfoActivity$3(PersonalInfoActivity activity, String avatarUrlSuffix) {
        this.activity = activity;
        this.avatarUrlSuffix = avatarUrlSuffix;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // no avatar url: fall back to a default avatar resource
        if(TextUtils.isEmpty(imageUri)){
            // The suffix, not the empty URI, selects which default resource is shown.
            int resId = AvatarUtil.getDefaultAvatar(avatarUrlSuffix);
            activity.ivAvatar.setImageResource(resId);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
