/*
 * Binds the circle finder layout to FindCircleActivity. bind looks up six views in source and
 * stores each in its activity field. It also attaches the three click listeners above to the back
 * button, city label and search row. unbind sets the six fields back to null.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class FindCircleActivity$$ViewBinder<T extends FindCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text when the id is absent, and castView fails
    // if the view is not of the field's type. A layout change therefore breaks at bind time rather
    // than as a later null field.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onGoBackClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new FindCircleActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.tv_location_city, "field 'tvLocationCity' and method 'onChoiceCityClick'");
    target.tvLocationCity = finder.castView(view, R.id.tv_location_city, "field 'tvLocationCity'");
    view.setOnClickListener(new FindCircleActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.rl_search_circle, "field 'rlSearchCircle' and method 'onSearchCircleClick'");
    target.rlSearchCircle = finder.castView(view, R.id.rl_search_circle, "field 'rlSearchCircle'");
    view.setOnClickListener(new FindCircleActivity$$ViewBinder$3(this, target));
    // The list, spinner and boundary view get no listener here; the activity registers its refresh
    // and paging listeners in initViews.
    view = finder.findRequiredView(source, R.id.lv_local_circle, "field 'lvLocalCircle'");
    target.lvLocalCircle = finder.castView(view, R.id.lv_local_circle, "field 'lvLocalCircle'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvLocationCity = null;
    target.rlSearchCircle = null;
    target.lvLocalCircle = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
