/*
 * Fills a SearchLocationAdapter.ViewHolder's address text, detail text and yes button from a row
 * view, casting each found view to its field's type; a missing id makes findRequiredView fail with
 * the quoted field description.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class SearchLocationAdapter$ViewHolder$$ViewBinder<T extends SearchLocationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btn_yes, "field 'btnYes'");
    target.btnYes = finder.castView(view, R.id.btn_yes, "field 'btnYes'");
  }

  /**
   * Drops all three view references held by the holder.
   */
  @Override public void unbind(T target) {
    target.tvAddress = null;
    target.tvContent = null;
    target.btnYes = null;
  }
}
