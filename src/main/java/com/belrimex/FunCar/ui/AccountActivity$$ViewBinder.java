/*
 * Connects AccountActivity's layout to its fields and click handlers. bind looks up each required
 * view by id in the source and casts it into the matching field on the target. For the three
 * buttons it also attaches a debouncing click listener that calls the target's handler. unbind
 * nulls the same four fields, so the fields are usable only between bind and unbind.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so the layout must
    // contain every id looked up here.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wechat, "field 'btnWechat' and method 'onLoginForWeChatClick'");
    target.btnWechat = finder.castView(view, R.id.btn_wechat, "field 'btnWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onLoginForWeChatClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.btnNext = null;
    target.btnWechat = null;
    target.ivBack = null;
  }
}
