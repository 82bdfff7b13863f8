/*
 * Wires a LocalCircleAdapter row holder to its views: bind finds five views by id in the inflated
 * row and casts each to the type of the holder field it fills, and unbind clears those same
 * fields. Every lookup uses findRequiredView, so a row layout missing any of these ids fails at
 * bind time instead of leaving a field null.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class LocalCircleAdapter$ViewHolder$$ViewBinder<T extends LocalCircleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.avatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_member_num, "field 'tvMemberNum'");
    target.memberNum = finder.castView(view, R.id.tv_member_num, "field 'tvMemberNum'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.name = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.content = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.contentLayout = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  /**
   * Nulls exactly the five fields that bind set, so the holder keeps no reference to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.avatar = null;
    target.memberNum = null;
    target.name = null;
    target.content = null;
    target.contentLayout = null;
  }
}
