/*
 * Binds OrderRecordMemberAdapter.ViewHolder's nameView and idCardView to the tv_people_name and
 * tv_people_idcard views of a row; both lookups are required, so a layout missing either id makes
 * bind fail with the matching quoted label.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class OrderRecordMemberAdapter$ViewHolder$$ViewBinder<T extends OrderRecordMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_people_name, "field 'tvPeopleName'");
    target.nameView = (TextView) finder.castView(view, R.id.tv_people_name, "field 'tvPeopleName'");
    view = finder.findRequiredView(source, R.id.tv_people_idcard, "field 'tvPeopleIdcard'");
    target.idCardView = (TextView) finder.castView(view, R.id.tv_people_idcard, "field 'tvPeopleIdcard'");
  }

  /**
   * Both fields are nulled so the holder stops referring to the row's views.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
    target.idCardView = null;
  }
}
