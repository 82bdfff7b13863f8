/*
 * Finds each of the eight views that VisitorEventAdapter.ViewHolder needs in a row layout and
 * stores them in the holder's fields, then clears those fields on unbind. Each lookup goes by
 * resource id through ButterKnife's Finder: findRequiredView fetches the view and castView
 * converts it to the field's declared type.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class VisitorEventAdapter$ViewHolder$$ViewBinder<T extends VisitorEventAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted strings use names such as ivPoster rather than the holder's own field names. They
   * only label the field in ButterKnife's failure message when a required view is absent or has
   * the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.poster = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.name = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_route_and_time, "field 'tvEventRouteAndTime'");
    target.routeAndTime = finder.castView(view, R.id.tv_event_route_and_time, "field 'tvEventRouteAndTime'");
    view = finder.findRequiredView(source, R.id.tv_event_price, "field 'tvEventPrice'");
    target.price = finder.castView(view, R.id.tv_event_price, "field 'tvEventPrice'");
    view = finder.findRequiredView(source, R.id.rl_event_price, "field 'rlEventPrice'");
    target.priceLayout = finder.castView(view, R.id.rl_event_price, "field 'rlEventPrice'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.status = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo'");
    target.userInfo = finder.castView(view, R.id.ll_userinfo, "field 'llUserinfo'");
    view = finder.findRequiredView(source, R.id.tv_theme_name, "field 'tvThemeName'");
    target.themeName = finder.castView(view, R.id.tv_theme_name, "field 'tvThemeName'");
  }

  /**
   * Nulls the same eight fields that bind set, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.poster = null;
    target.name = null;
    target.routeAndTime = null;
    target.price = null;
    target.priceLayout = null;
    target.status = null;
    target.userInfo = null;
    target.themeName = null;
  }
}
