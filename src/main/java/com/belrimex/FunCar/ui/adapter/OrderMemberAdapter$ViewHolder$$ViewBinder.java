/*
 * Binds OrderMemberAdapter.ViewHolder.nameView to the tv_name view of a row, as a required lookup,
 * so a layout without that id makes bind fail with the quoted label in the error.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class OrderMemberAdapter$ViewHolder$$ViewBinder<T extends OrderMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.nameView = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  /**
   * Nulling the field drops the holder's reference to the row view.
   */
  @Override public void unbind(T target) {
    target.nameView = null;
  }
}
