package com.belrimex.FunCar.ui.visitor;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.belrimex.FunCar.util.AvatarUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Avatar load listener for showDateRange. It keeps the activity and the avatar string so a default
 * image can be chosen.
 */
class VisitorEventInfoActivity$1 implements ImageLoadingListener {
    final VisitorEventInfoActivity activity;
    final String avatar;

    VisitorEventInfoActivity$1(VisitorEventInfoActivity activity, String avatar) {
        this.activity = activity;
        this.avatar = avatar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a null or empty URI triggers the fallback. Failed or cancelled loads leave the view
        // as the loader's display options set it.
        if (TextUtils.isEmpty(imageUri)){
            int photoRes = AvatarUtil.getDefaultAvatar(this.avatar);
            this.activity.ivUserAvatar.setImageResource(photoRes);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
