/*
 * Connects RouteMapActivity's view fields to the views in its layout and later clears them. bind
 * finds each required view by id in the source and casts it into the matching field. It also puts
 * a debounced click listener on the back image that calls onGoBackClick. unbind sets the same five
 * fields back to null, so it only makes sense after bind.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.belrimex.FunCar.R;

public class RouteMapActivity$$ViewBinder<T extends RouteMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so every bound id must
    // exist in the layout. The text names both the field and the click method that rely on this
    // view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onGoBackClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClick();
      }
    });
    target.mapView = finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mapView'"), R.id.map, "field 'mapView'");
    target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.llRoute = finder.castView((View) finder.findRequiredView(source, R.id.ll_route, "field 'llRoute'"), R.id.ll_route, "field 'llRoute'");
    target.hsvRoute = finder.castView((View) finder.findRequiredView(source, R.id.hsv_route, "field 'hsvRoute'"), R.id.hsv_route, "field 'hsvRoute'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity's view fields are null, so activity code must not touch them once
    // unbinding has run.
    target.ivBack = null;
    target.mapView = null;
    target.tvTitle = null;
    target.llRoute = null;
    target.hsvRoute = null;
  }
}
