/*
 * Finds the four views of a goods row (poster, promotion price, original price and name) by
 * resource id and stores them in VisitorGoodsAdapter.ViewHolder. unbind nulls the same four fields
 * again.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class VisitorGoodsAdapter$ViewHolder$$ViewBinder<T extends VisitorGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings only label the field in ButterKnife's failure message when a view is
   * missing or of the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.poster = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.price = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_original_price, "field 'tvOriginalPrice'");
    target.originalPrice = finder.castView(view, R.id.tv_original_price, "field 'tvOriginalPrice'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.name = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.poster = null;
    target.price = null;
    target.originalPrice = null;
    target.name = null;
  }
}
