/*
 * Connects a TripFundActivity's annotated fields and click methods to the views of its layout.
 * bind looks up each id in source, casts the view to the field's type and assigns it. It also
 * hooks the back icon and the detail row to exitOnclick and FundListOnclick. unbind nulls the same
 * five fields afterward.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CircleImageView;

public class TripFundActivity$$ViewBinder<T extends com.belrimex.FunCar.ui.TripFundActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given field and method description when the
    // id is absent, so every id used here must exist in the layout.
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'exitOnclick'");
    target.backIcon = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops clicks that arrive in quick succession, so one burst of taps
    // calls exitOnclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.exitOnclick();
      }
    });
    target.avatar = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.moneyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.fundList = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_fund, "field 'lvFund'"), R.id.lv_fund, "field 'lvFund'");
    view = (View) finder.findRequiredView(source, R.id.ll_detail, "field 'llDetail' and method 'FundListOnclick'");
    target.detailLayout = (LinearLayout) finder.castView(view, R.id.ll_detail, "field 'llDetail'");
    // Same debounced wiring for the detail row, so a double tap does not start FundListActivity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.FundListOnclick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the views be released. The click listeners set in bind stay on
    // the views.
    target.backIcon = null;
    target.avatar = null;
    target.moneyText = null;
    target.fundList = null;
    target.detailLayout = null;
  }
}
