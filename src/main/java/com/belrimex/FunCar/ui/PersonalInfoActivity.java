/*
 * Shows a user's profile screen and routes its taps. onCreate binds the views, builds a
 * PersonalInfoPresenter from the launch intent and asks it to load; the presenter then fills the
 * screen through the PersonalInfoView setters. onResume shows the stored payment badge and hint at
 * once, then requests order reminders, and a successful reply re-reads the same stored values.
 * Most row taps go to the presenter, the order row opens MyOrderActivity directly, and the avatar
 * listener swaps in a default image when the image URI is empty.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.presenters.PersonalInfoPresenter;
import com.belrimex.FunCar.mvp.views.PersonalInfoView;
import com.belrimex.FunCar.net.impl.OrderRemindApiImpl;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class PersonalInfoActivity extends BaseActivity implements PersonalInfoView{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_car)
    TextView tvCar;
    @Bind(R.id.tv_want_go)
    TextView tvWantGo;
    @Bind(R.id.rl_wantgo)
    RelativeLayout rlWantgo;
    @Bind(R.id.rl_event_album)
    RelativeLayout rlEventAlbum;
    @Bind(R.id.rl_order)
    RelativeLayout rlOrder;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.tv_pay_hint)
    TextView tvPayHint;
    @Bind(R.id.iv_badge)
    ImageView ivBadge;
    /**
     * Set once in initPresenter during onCreate; every tap handler except back and order goes
     * through it.
     */
    private PersonalInfoPresenter presenter;
    /**
     * Replaced with a new helper on every refreshBadgeAndPayHint call rather than kept from
     * onCreate.
     */
    private SharePreferenceAppInfoUtil appInfoUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);
        // Runs after setContentView, which provides the views, and before the presenter loads, so
        // the bound fields are filled before any setter can be called.
        ButterKnife.bind(this);
        initPresenter();
        presenter.loadInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored values appear immediately, without waiting for the network; on success the
        // listener runs this same method again.
        refreshBadgeAndPayHint();
        // A new API object and fresh listeners are made on each resume, so every return to this
        // screen repeats the request.
        new OrderRemindApiImpl().getOrderReminder(this, new OrderReminderListener(this), new OrderReminderErrorListener(this));
    }

    /**
     * Package-private so the static OrderReminderListener can call it. The badge flag and hint are
     * re-read on each call, so the screen follows whatever is stored at that moment.
     */
    final void refreshBadgeAndPayHint() {
        appInfoUtil = new SharePreferenceAppInfoUtil(this);
        boolean showBadge = appInfoUtil.isPayRemind();
        String payHint = appInfoUtil.getPayRemindContent();

        // An empty or null hint writes an empty string, so a hint removed from storage disappears
        // instead of staying on screen.
        if(!TextUtils.isEmpty(payHint)){
            tvPayHint.setText(payHint);
        }else {
            tvPayHint.setText("");
        }

        // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
        if(showBadge){
            ivBadge.setVisibility(View.VISIBLE);
        }else {
            ivBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Order matters: the intent is handed over before attachView, and onCreate calls loadInfo only
     * after all three steps are done.
     */
    private void initPresenter() {
        presenter = new PersonalInfoPresenter(this);
        presenter.setIntent(getIntent());
        presenter.attachView(this);
    }

    @OnClick(R.id.rl_wantgo)
    public void onUpdateWangGoClick() {
        presenter.openResetInfo();
    }

    @OnClick(R.id.iv_back)
    public void onGoBackClick(){
        this.finish();
    }

    @OnClick(R.id.rl_event_album)
    public void onEventAlbumClick(){
        presenter.openAlbum();
    }

    @OnClick(R.id.rl_setting)
    public void onSettingClick(){
            presenter.openSetting();
    }

    @OnClick(R.id.rl_userinfo)
    public void onUserInfoClick(){
        presenter.openEditInfo();
    }

    @OnClick(R.id.rl_order)
    public void onMyOrderClick(){
        // Opens the order list without the presenter, passing true under the key "isPeosonal",
        // which the receiving activity must read with exactly that key.
        Intent intent = new Intent(PersonalInfoActivity.this, MyOrderActivity.class);
        intent.putExtra("isPeosonal", true);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3 is handled; any other code does nothing beyond the superclass call.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK || data == null) {
                    break;
                }

                // The "data" extra goes to the presenter as is; getStringExtra yields null when
                // the extra is absent.
                String result = data.getStringExtra("data");
                presenter.updateInfo(result);
                break;
        }
    }

    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setCar(String car) {
        // Empty or null hides the car text with GONE; a non-empty value makes it visible again, so
        // a later update can restore a hidden view.
        if(TextUtils.isEmpty(car)){
            tvCar.setVisibility(View.GONE);
        }else {
            tvCar.setVisibility(View.VISIBLE);
            tvCar.setText(car);
        }

    }

    @Override
    public void setWantGo(String s) {
        String wantGo = s;
        // A null value becomes an empty string, so any earlier text is cleared.
        if(s == null){
            wantGo = "";
        }
        tvWantGo.setText(wantGo);
    }

    @Override
    public void setSex(boolean female) {
        // The drawable is replaced on each call, so the icon reflects the latest value.
        if(female) {
            ivSex.setImageResource(R.drawable.ic_girl);
        }else {
            ivSex.setImageResource(R.drawable.ic_boy);
        }
    }

    @Override
    public void loadAvatar(String url, final String userId) {
        // The image URL is built from url and AVATAR_URL_PARAM. The same background colour is used
        // while loading, for an empty URI and on failure, and the listener keeps the user id to
        // pick a default avatar.
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(url, Constants.image100Param), ivAvatar,
                MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg),
                new AvatarLoadingListener(this, userId));
    }

    /**
     * Static nested class that holds the activity through an explicit field; onData ignores the
     * model and just re-reads the stored badge and hint.
     */
    static class OrderReminderListener implements DataListener<OrderRemindModel>{
        final PersonalInfoActivity activity;

        OrderReminderListener(PersonalInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onData(OrderRemindModel data) {
            activity.refreshBadgeAndPayHint();
        }
    }

    static class OrderReminderErrorListener implements ErrorListener{
        final PersonalInfoActivity activity;

        OrderReminderErrorListener(PersonalInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onError(String error) {

        }
    }

    /**
     * Image callback that keeps userId so it can choose a default avatar when there is no
     * image URI.
     */
    static class AvatarLoadingListener implements ImageLoadingListener{

        final PersonalInfoActivity activity;
        /**
         * Captured when the load starts, so the default avatar matches the user that request was
         * made for.
         */
        final String userId;

        AvatarLoadingListener(PersonalInfoActivity activity, String userId) {
            this.activity = activity;
            this.userId = userId;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        /**
         * Only the empty-URI case acts here; for a real URI the bitmap ImageLoader already
         * displayed is left in place.
         */
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // no avatar url: fall back to a default avatar resource
            if(TextUtils.isEmpty(imageUri)){
                // The user id, not the empty URI, selects which default resource is shown.
                int resId = AvatarUtil.getDefaultAvatar(userId);
                // Writes to the activity's ivAvatar field directly instead of the view passed to
                // the callback.
                activity.ivAvatar.setImageResource(resId);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
