/*
 * Connects VisitorGoodsActivity to its layout. bind finds the three required views by id in
 * source, casts each one, and stores it in the matching field of target; unbind sets those fields
 * back to null. No click handlers are attached here; the goods image listener is set by the
 * activity itself.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import com.belrimex.FunCar.R;

public class VisitorGoodsActivity$$ViewBinder<T extends com.belrimex.FunCar.ui.visitor.VisitorGoodsActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
                              Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_event, "field 'lvEvent'");
    target.lvEvent = finder.castView(view, R.id.lv_event, "field 'lvEvent'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  @Override public void unbind(T target) {
    target.lvEvent = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
