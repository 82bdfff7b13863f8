/*
 * Binds RouteAdapter.ViewHolder's routeImage, nameView and addressView to the iv_route,
 * tv_route_name and tv_route_address views of a row. Each lookup is required, so a layout missing
 * any of the three ids makes bind fail with the matching quoted label.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.CustomScale1ImageView;

public class RouteAdapter$ViewHolder$$ViewBinder<T extends RouteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_route, "field 'ivRoute'");
    target.routeImage = (CustomScale1ImageView) finder.castView(view, R.id.iv_route, "field 'ivRoute'");
    view = finder.findRequiredView(source, R.id.tv_route_name, "field 'tvRouteName'");
    target.nameView = (TextView) finder.castView(view, R.id.tv_route_name, "field 'tvRouteName'");
    view = finder.findRequiredView(source, R.id.tv_route_address, "field 'tvRouteAddress'");
    target.addressView = (TextView) finder.castView(view, R.id.tv_route_address, "field 'tvRouteAddress'");
  }

  /**
   * All three fields are nulled so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.routeImage = null;
    target.nameView = null;
    target.addressView = null;
  }
}
