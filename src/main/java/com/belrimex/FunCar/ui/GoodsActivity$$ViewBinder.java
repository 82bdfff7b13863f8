/*
 * Binds the goods layout to GoodsActivity. bind finds the back button, paged list, refresh layout
 * and boundary view in source, stores each in its activity field and puts a click listener on the
 * back button. unbind sets all four fields back to null.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class GoodsActivity$$ViewBinder<T extends GoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new GoodsActivity$$ViewBinder$1(this, target));
    // Only the back button gets a listener here; the activity sets the refresh and paging
    // listeners in initViews.
    view = finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'");
    target.lvGoods = finder.castView(view, R.id.lv_goods, "field 'lvGoods'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.lvGoods = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
