/*
 * Attaches a TripGridActivity's four annotated view fields and its back-click method to the views
 * of its layout. bind finds each id in source, casts the view and assigns it, and the back icon's
 * debounced listener calls OnExitClick. unbind clears the four fields again.
 */
package com.belrimex.FunCar.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;

public class TripGridActivity$$ViewBinder<T extends com.belrimex.FunCar.ui.TripGridActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'OnExitClick'");
    target.backIcon = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores rapid repeat taps, so OnExitClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.OnExitClick();
      }
    });
    // Each required lookup fails with a message naming the quoted field if its id is missing, so
    // the grid, refresh layout and boundary view must all be in the layout.
    target.tripGrid = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_trip, "field 'gvTrip'"), R.id.gv_trip, "field 'gvTrip'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'"), R.id.swipe_refresh, "field 'swipeRefresh'");
    target.boundaryView = (BoundaryView) finder.castView((View) finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'"), R.id.boundary_view, "field 'boundaryView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the references to the views. The back listener stays on the icon.
    target.backIcon = null;
    target.tripGrid = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
