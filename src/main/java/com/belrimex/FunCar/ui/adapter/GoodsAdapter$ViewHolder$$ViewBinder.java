/*
 * Binds the poster image, sale price, original price and name views of a goods row into a
 * GoodsAdapter.ViewHolder, failing when a required id is absent or has the wrong view type. unbind
 * sets the same four fields back to null, so the holder keeps no views once the binding is
 * released.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CustomScaleImageView;

public class GoodsAdapter$ViewHolder$$ViewBinder<T extends GoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

  @Override
  public void unbind(T target) {
    target.poster = null;
    target.price = null;
    target.originalPrice = null;
    target.name = null;
  }
}
