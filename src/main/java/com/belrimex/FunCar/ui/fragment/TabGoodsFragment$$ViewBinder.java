/*
 * Binds TabGoodsFragment's paging list, refresh layout and boundary view to the views with those
 * ids in source, casting each to its field's type; a missing view fails with the quoted field
 * name.
 */
package com.belrimex.FunCar.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class TabGoodsFragment$$ViewBinder<T extends com.belrimex.FunCar.ui.fragment.TabGoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_event, "field 'lvEvent'");
    target.lvEvent = finder.castView(view, R.id.lv_event, "field 'lvEvent'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  /**
   * Clearing the three fields leaves no views referenced by the fragment after its view is
   * destroyed.
   */
  @Override public void unbind(T target) {
    target.lvEvent = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
