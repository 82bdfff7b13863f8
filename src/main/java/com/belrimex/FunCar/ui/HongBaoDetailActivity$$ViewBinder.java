/*
 * Binds HongBaoDetailActivity's back image, header layout, title and amount views from source. It
 * attaches click forwarders to the back view and to the ll_detail row. The row gets a listener but
 * no field, so unbind clears only the four fields and leaves the listeners in place.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class HongBaoDetailActivity$$ViewBinder<T extends HongBaoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'exitOnclick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new HongBaoDetailActivity$$ViewBinder$1(this, target));
    target.ivTopBg = finder.castView((View) finder.findRequiredView(source, R.id.iv_top_bg, "field 'ivTopBg'"), R.id.iv_top_bg, "field 'ivTopBg'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvMoney = finder.castView((View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    // The local is reused for the row, which is looked up only so that it can receive its
    // listener.
    view = finder.findRequiredView(source, R.id.ll_detail, "method 'fundDetailOnclick'");
    view.setOnClickListener(new HongBaoDetailActivity$$ViewBinder$2(this, target));
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivTopBg = null;
    target.tvTitle = null;
    target.tvMoney = null;
  }
}
