/*
 * Shows the signed-in user's fund balance, avatar and a list of fund records, with a row that
 * opens FundListActivity. onCreate inflates the layout, binds views, reads stored user data
 * through SharePreferenceUserInfoUtil, and then asks the presenter to load records. The presenter
 * reports back through showFundRecords, which hands the records to the list adapter. Clicks on the
 * back icon and the detail row arrive through the bound listeners.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.TripFundPresenter;
import com.belrimex.FunCar.mvp.views.TripFundView;
import com.belrimex.FunCar.ui.adapter.FundListAdapter;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 约玩基金的Ui界面
 */
@Deprecated
public class TripFundActivity extends MvpActivity implements TripFundView {

  @Bind(R.id.iv_back)
  ImageView backIcon;
  @Bind(R.id.iv_avatar)
  CircleImageView avatar;
  @Bind(R.id.tv_money)
  TextView moneyText;
  @Bind(R.id.lv_fund)
  ListView fundList;
  @Bind(R.id.ll_detail)
  LinearLayout detailLayout;

  private FundListAdapter adapter;

  private SharePreferenceUserInfoUtil userInfoUtil;

  /**
   * Supplies the presenter through newPresenter. onCreate casts presenter to TripFundPresenter,
   * which matches the type newPresenter returns.
   */
  @NonNull
  @Override
  public MvpPresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trip_fund);
    // Binding must come before initViews, which reads the bound fields. userInfoUtil must also
    // exist first, because initViews reads the stored avatar, user id and fund from it.
    ButterKnife.bind(this);
    userInfoUtil = new SharePreferenceUserInfoUtil(this);
    initViews();
    ((TripFundPresenter) presenter).loadFunds();
  }

  @OnClick(R.id.iv_back)
  public void exitOnclick() {
    finish();
  }

  @OnClick(R.id.ll_detail)
  public void FundListOnclick() {
    startActivity(new Intent(this, FundListActivity.class));
  }

  private void initViews() {
    adapter = new FundListAdapter(this);
    fundList.setAdapter(adapter);
    String avatarUrl = userInfoUtil.getAvatar();
    // Final so the image-loading listener below can use it to choose a default avatar.
    final String userId = userInfoUtil.getUserId();
    String fund = userInfoUtil.getFund();

    // The stored fund must be numeric text, since Float.valueOf throws on null or non-numeric
    // input. The parsed value is then formatted by StringUtil.formatTwoDecimals.
    moneyText.setText(StringUtil.formatTwoDecimals(Float.valueOf(fund)));
    // Adds the sizing parameter from Constants to the avatar url before it is loaded.
    avatarUrl = StringUtil.appendToUrl(avatarUrl, Constants.image200Param);
    // The same default background colour is used as the image for loading, empty url and failure,
    // so the avatar slot is never blank while loading.
    ImageLoader.getInstance().displayImage(avatarUrl, avatar, MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R
        .color.default_image_bg), new ImageLoadingListener() {
      
      @Override
      public void onLoadingStarted(String imageUri, View view) {

      }

      @Override
      public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

      }

      @Override
      public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Without an avatar url, fall back to the default avatar for this user
        if (TextUtils.isEmpty(imageUri)) {
          int avatarRes = AvatarUtil.getDefaultAvatar(userId);
          avatar.setImageResource(avatarRes);
        }
      }

      @Override
      public void onLoadingCancelled(String imageUri, View view) {

      }
    });
  }

  @NonNull
  public TripFundPresenter newPresenter() {
    return new TripFundPresenter();
  }

  @Override
  public void showFundRecords(List<FundRecordModel> records) {
    // Called by the presenter after loadFunds. The adapter is the only holder of the records that
    // fundList displays.
    adapter.setRecords(records);
  }
}
