/*
 * Wires and releases the six views of one member row: bind finds each view by id in the row and
 * stores it in the matching holder field, and unbind nulls those same fields.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class EventMemberAdapter$ViewHolder$$ViewBinder<T extends EventMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout lacking any of these ids fails here with the quoted
   * field name in the error instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
    target.avatarView = (ImageView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_attach_num, "field 'tvAttachNum'"), R.id.tv_attach_num, "field 'tvAttachNum'");
    target.attachNumView = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.userNameView = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_leisure_num, "field 'tvLeisureNum'"), R.id.tv_leisure_num, "field 'tvLeisureNum'");
    target.leisureNumView = (TextView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
    target.sexView = (ImageView)view;
    view = finder.castView((View) finder.findRequiredView(source, R.id.tv_car_name, "field 'tvCarName'"), R.id.tv_car_name, "field 'tvCarName'");
    target.carNameView = (TextView)view;
  }

  /**
   * Clears every field set in bind, so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.avatarView = null;
    target.attachNumView = null;
    target.userNameView = null;
    target.leisureNumView = null;
    target.sexView = null;
    target.carNameView = null;
  }
}
