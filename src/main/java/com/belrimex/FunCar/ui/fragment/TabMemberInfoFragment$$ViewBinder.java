/*
 * Connects TabMemberInfoFragment's view fields and click handlers to its inflated member-info
 * layout, and clears those fields again. bind works through the layout ids in a fixed sequence.
 * Each id is looked up in source with findRequiredView, cast to the field's declared type with
 * castView and assigned to the target. The ten clickable containers also get a
 * DebouncingOnClickListener that forwards to one no-argument handler on the fragment. unbind nulls
 * the same twenty-three fields, and the fragment reaches both methods through
 * ButterKnife.bind(this, rootView) and ButterKnife.unbind(this).
 */
package com.belrimex.FunCar.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * T is bounded by TabMemberInfoFragment so this code can assign the fragment's package-private
 * fields and call its handler methods directly. Those fields and methods therefore cannot be made
 * private.
 */
public class TabMemberInfoFragment$$ViewBinder<T extends TabMemberInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's inflated root view. The third argument of each lookup only describes
   * the field or method in the error raised when the id is absent, so every id listed here must
   * exist in the layout passed in.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a row's click listener must be attached before view
    // is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    // castView converts to the declared field type, here ImageView. A layout element of an
    // incompatible type fails during binding rather than at first use.
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
    // The description names both the field and the handler because this id carries both.
    view = finder.findRequiredView(source, R.id.rl_userinfo, "field 'rlUserinfo' and method 'onUserInfoClick'");
    target.rlUserinfo = finder.castView(view, R.id.rl_userinfo, "field 'rlUserinfo'");
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap calls onUserInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_want_go, "field 'tvWantGo'");
    target.tvWantGo = finder.castView(view, R.id.tv_want_go, "field 'tvWantGo'");
    view = finder.findRequiredView(source, R.id.rl_wantgo, "field 'rlWantgo' and method 'onUpdateWangGoClick'");
    target.rlWantgo = finder.castView(view, R.id.rl_wantgo, "field 'rlWantgo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateWangGoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'ivBadge'");
    target.ivBadge = finder.castView(view, R.id.iv_badge, "field 'ivBadge'");
    view = finder.findRequiredView(source, R.id.iv_badge_circle, "field 'ivBadgeCircle'");
    target.ivBadgeCircle = finder.castView(view, R.id.iv_badge_circle, "field 'ivBadgeCircle'");
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onMyOrderClick'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyOrderClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_event_album, "field 'rlEventAlbum' and method 'onEventAlbumClick'");
    target.rlEventAlbum = finder.castView(view, R.id.rl_event_album, "field 'rlEventAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventAlbumClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onSettingClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fund, "field 'tvFund'");
    target.tvFund = finder.castView(view, R.id.tv_fund, "field 'tvFund'");
    view = finder.findRequiredView(source, R.id.ll_fund, "field 'llFund' and method 'onTripFundClick'");
    target.llFund = finder.castView(view, R.id.ll_fund, "field 'llFund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripFundClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tt_hongbao, "field 'llTtHongbao' and method 'onTTHongbaoClick'");
    target.llTtHongbao = finder.castView(view, R.id.ll_tt_hongbao, "field 'llTtHongbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTTHongbaoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_code_hongbao, "field 'llCodeHongbao' and method 'onCodeHongbaoClick'");
    target.llCodeHongbao = finder.castView(view, R.id.ll_code_hongbao, "field 'llCodeHongbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeHongbaoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hongbao, "field 'ivHongbao'");
    target.ivHongbao = finder.castView(view, R.id.iv_hongbao, "field 'ivHongbao'");
    // btn_submit is bound into an ImageView field, so the cast succeeds only if the layout element
    // is an ImageView or a subclass of it.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onNotificationClick'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tt_hongbao, "field 'ivTtHongbao'");
    target.ivTtHongbao = finder.castView(view, R.id.iv_tt_hongbao, "field 'ivTtHongbao'");
    view = finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.tvOrder = finder.castView(view, R.id.tv_order, "field 'tvOrder'");
    view = finder.findRequiredView(source, R.id.iv_message_badge, "field 'ivMessageBadge'");
    target.ivMessageBadge = finder.castView(view, R.id.iv_message_badge, "field 'ivMessageBadge'");
    view = finder.findRequiredView(source, R.id.rl_circle, "field 'rlCircle' and method 'onCircleClick'");
    target.rlCircle = finder.castView(view, R.id.rl_circle, "field 'rlCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCircleClick();
      }
    });
  }

  /**
   * Only the field references are cleared, so the fragment stops holding the old view tree. The
   * listeners set in bind stay on those views and still capture target.
   */
  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvName = null;
    target.ivSex = null;
    target.tvCar = null;
    target.rlUserinfo = null;
    target.tvWantGo = null;
    target.rlWantgo = null;
    target.ivBadge = null;
    target.ivBadgeCircle = null;
    target.rlOrder = null;
    target.rlEventAlbum = null;
    target.tvSetting = null;
    target.rlSetting = null;
    target.tvFund = null;
    target.llFund = null;
    target.llTtHongbao = null;
    target.llCodeHongbao = null;
    target.ivHongbao = null;
    target.btnSubmit = null;
    target.ivTtHongbao = null;
    target.tvOrder = null;
    target.ivMessageBadge = null;
    target.rlCircle = null;
  }
}
