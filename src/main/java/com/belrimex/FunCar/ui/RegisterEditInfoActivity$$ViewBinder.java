/*
 * Looks up the views of the sign-up details screen in a ButterKnife Finder source, casts them and
 * stores them in the activity's fields. It also attaches click listeners that forward to the
 * activity's back, boy, girl and complete handlers. bind must run before the activity reads any of
 * these fields, and unbind clears the same nine fields. Each lookup is required, so if the layout
 * lacks one of these ids, bind fails instead of leaving that field null.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class RegisterEditInfoActivity$$ViewBinder<T extends RegisterEditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves two purposes: the same View is cast into the field and then given the
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'exitOnClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap on back calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // Views without a handler are found and cast in one expression. The quoted description only
    // appears in the error raised when the id is missing or the view has the wrong type.
    target.etNickname = finder.castView(finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'"), R.id.et_nickname, "field 'etNickname'");
    target.tvBoy = finder.castView(finder.findRequiredView(source, R.id.tv_boy, "field 'tvBoy'"), R.id.tv_boy, "field 'tvBoy'");
    target.ivBoy = finder.castView(finder.findRequiredView(source, R.id.iv_boy, "field 'ivBoy'"), R.id.iv_boy, "field 'ivBoy'");
    view = finder.findRequiredView(source, R.id.rl_boy, "field 'rlBoy' and method 'changeBoyOnClick'");
    target.rlBoy = finder.castView(view, R.id.rl_boy, "field 'rlBoy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoyClick();
      }
    });
    target.tvGirl = finder.castView(finder.findRequiredView(source, R.id.tv_girl, "field 'tvGirl'"), R.id.tv_girl, "field 'tvGirl'");
    target.ivGirl = finder.castView(finder.findRequiredView(source, R.id.iv_girl, "field 'ivGirl'"), R.id.iv_girl, "field 'ivGirl'");
    view = finder.findRequiredView(source, R.id.rl_girl, "field 'rlGirl' and method 'changeGirlOnClick'");
    target.rlGirl = finder.castView(view, R.id.rl_girl, "field 'rlGirl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGirlClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'completeOnClick'");
    target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick();
      }
    });
  }

  /**
   * Nulls every field that bind assigned. The listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.etNickname = null;
    target.tvBoy = null;
    target.ivBoy = null;
    target.rlBoy = null;
    target.tvGirl = null;
    target.ivGirl = null;
    target.rlGirl = null;
    target.btnComplete = null;
  }
}
