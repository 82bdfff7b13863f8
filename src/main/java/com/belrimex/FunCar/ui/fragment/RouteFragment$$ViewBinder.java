/*
 * Connects RouteFragment's three view fields to the views in its layout and releases them again.
 * bind finds each view by its id in source and casts it to the field's type; the quoted field name
 * labels the failure if a required view is missing.
 */
package com.belrimex.FunCar.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class RouteFragment$$ViewBinder<T extends com.belrimex.FunCar.ui.fragment.RouteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_route, "field 'gvRoute'");
    target.gvRoute = finder.castView(view, R.id.gv_route, "field 'gvRoute'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  /**
   * Nulls the fields so the fragment holds no views once its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.gvRoute = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
