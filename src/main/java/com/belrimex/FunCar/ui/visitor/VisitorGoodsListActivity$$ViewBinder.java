/*
 * Wires the views of a VisitorGoodsListActivity to its fields and its back-button handler, then
 * clears those fields again on unbind. bind finds each required view by id in the source, casts it
 * to the field's type and stores it on the target. unbind nulls the same four fields, so the
 * target keeps no view references afterwards.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class VisitorGoodsListActivity$$ViewBinder<T extends VisitorGoodsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener passes the back-button tap on to onExitClick and drops rapid repeat
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExitClick();
      }
    });
    target.lvGoods = finder.castView(finder.findRequiredView(source, R.id.lv_goods, "field 'lvGoods'"), R.id.lv_goods, "field 'lvGoods'");
    target.swipeRefresh = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    target.boundaryView = finder.castView(finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.lvGoods = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
