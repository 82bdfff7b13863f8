/*
 * Connects the profile activity's layout to its fields and tap handlers; ButterKnife.bind(this) in
 * the activity locates this class by its name. bind finds thirteen views by id in source, stores
 * each in the matching field of target, and attaches a listener from one of the six numbered $1 to
 * $6 classes to the six tappable views, each class calling one handler on target. unbind sets
 * those thirteen fields back to null.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

/**
 * T is bounded by PersonalInfoActivity so bind can assign the activity's package-private fields
 * directly from this same package.
 */
public class PersonalInfoActivity$$ViewBinder<T extends PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every step reuses the local view: find the required view, cast it into the field, then attach
   * a listener if one is needed, so each listener always lands on the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error containing this description when the id is absent from
    // the layout, so a renamed id breaks binding immediately rather than later.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onGoBackClick'");
    // castView converts to the field's declared type; a layout view of another type makes binding
    // fail with an error naming the field.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener keeps target, so the tap reaches the same activity instance that was bound.
    view.setOnClickListener(new PersonalInfoActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.rl_userinfo, "field 'rlUserinfo' and method 'onUserInfoClick'");
    target.rlUserinfo = finder.castView(view, R.id.rl_userinfo, "field 'rlUserinfo'");
    view.setOnClickListener(new PersonalInfoActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.iv_sex, "field 'ivSex'");
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.tv_want_go, "field 'tvWantGo'");
    target.tvWantGo = finder.castView(view, R.id.tv_want_go, "field 'tvWantGo'");
    view = finder.findRequiredView(source, R.id.rl_wantgo, "field 'rlWantgo' and method 'onUpdateWangGoClick'");
    target.rlWantgo = finder.castView(view, R.id.rl_wantgo, "field 'rlWantgo'");
    view.setOnClickListener(new PersonalInfoActivity$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.rl_event_album, "field 'rlEventAlbum' and method 'onEventAlbumClick'");
    target.rlEventAlbum = finder.castView(view, R.id.rl_event_album, "field 'rlEventAlbum'");
    view.setOnClickListener(new PersonalInfoActivity$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'onMyOrderClick'");
    target.rlOrder = finder.castView(view, R.id.rl_order, "field 'rlOrder'");
    view.setOnClickListener(new PersonalInfoActivity$$ViewBinder$5(this, target));
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onSettingClick'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new PersonalInfoActivity$$ViewBinder$6(this, target));
    // The last two views take no listener; they are only updated from refreshBadgeAndPayHint in
    // the activity.
    view = finder.findRequiredView(source, R.id.tv_pay_hint, "field 'tvPayHint'");
    target.tvPayHint = finder.castView(view, R.id.tv_pay_hint, "field 'tvPayHint'");
    view = finder.findRequiredView(source, R.id.iv_badge, "field 'ivBadge'");
    target.ivBadge = finder.castView(view, R.id.iv_badge, "field 'ivBadge'");
  }

  /**
   * Only the fields are cleared; listeners set in bind stay on their views and still hold the
   * activity.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.rlUserinfo = null;
    target.ivSex = null;
    target.tvCar = null;
    target.tvWantGo = null;
    target.rlWantgo = null;
    target.rlEventAlbum = null;
    target.rlOrder = null;
    target.rlSetting = null;
    target.tvPayHint = null;
    target.ivBadge = null;
  }
}
