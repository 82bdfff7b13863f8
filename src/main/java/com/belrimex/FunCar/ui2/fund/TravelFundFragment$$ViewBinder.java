/*
 * Connects a TravelFundFragment to its layout. The avatar, balance text and fund list are found by
 * id, cast and stored on the fragment, and both the back button and the detail row send their
 * clicks to the fragment's onClick. unbind clears the three view fields but leaves the listeners
 * attached.
 */
package com.belrimex.FunCar.ui2.fund;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class TravelFundFragment$$ViewBinder<T extends TravelFundFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.ivAvatar = finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.tvMoney = finder.castView(finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'"), R.id.tv_money, "field 'tvMoney'");
    target.lvFund = finder.castView(finder.findRequiredView(source, R.id.lv_fund, "field 'lvFund'"), R.id.lv_fund, "field 'lvFund'");
    // The back button is looked up only to attach a listener; it is not stored on the target.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_detail, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvMoney = null;
    target.lvFund = null;
  }
}
