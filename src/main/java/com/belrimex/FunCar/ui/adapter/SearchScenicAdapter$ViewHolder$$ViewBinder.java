/*
 * Fills a SearchScenicAdapter.ViewHolder's name and distance text views from a row view, each
 * looked up by id and cast to the field's type; a missing id makes findRequiredView fail with the
 * quoted field description.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class SearchScenicAdapter$ViewHolder$$ViewBinder<T extends SearchScenicAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvDistance = null;
  }
}
