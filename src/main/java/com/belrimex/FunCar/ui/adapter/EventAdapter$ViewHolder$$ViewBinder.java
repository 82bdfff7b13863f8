/*
 * Connects an EventAdapter.ViewHolder to the event row layout. bind looks up eight views by id in
 * the source view, failing if any is absent, and casts each into the matching holder field:
 * poster, name, route and time, price text and its layout, status icon, user info layout and theme
 * name. unbind sets all eight fields back to null so the holder no longer keeps those views.
 */
package com.belrimex.FunCar.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

import net.wujingchao.android.view.SimpleTagImageView;

public class EventAdapter$ViewHolder$$ViewBinder<T extends EventAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports a missing id using the quoted field description, and castView
    // converts the view to the field's declared type, such as the tagged image view used for the
    // poster.
    view = finder.findRequiredView(source, R.id.iv_poster, "field 'ivPoster'");
    target.posterImage = finder.castView(view, R.id.iv_poster, "field 'ivPoster'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.eventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_event_route_and_time, "field 'tvEventRouteAndTime'");
    target.routeAndTime = finder.castView(view, R.id.tv_event_route_and_time, "field 'tvEventRouteAndTime'");
    view = finder.findRequiredView(source, R.id.tv_event_price, "field 'tvEventPrice'");
    target.priceText = finder.castView(view, R.id.tv_event_price, "field 'tvEventPrice'");
    view = finder.findRequiredView(source, R.id.rl_event_price, "field 'rlEventPrice'");
    target.priceLayout = finder.castView(view, R.id.rl_event_price, "field 'rlEventPrice'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.statusIcon = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.ll_userinfo, "field 'llUserinfo'");
    target.userInfoLayout = finder.castView(view, R.id.ll_userinfo, "field 'llUserinfo'");
    view = finder.findRequiredView(source, R.id.tv_theme_name, "field 'tvThemeName'");
    target.themeName = finder.castView(view, R.id.tv_theme_name, "field 'tvThemeName'");
  }

  @Override
  public void unbind(T target) {
    target.posterImage = null;
    target.eventName = null;
    target.routeAndTime = null;
    target.priceText = null;
    target.priceLayout = null;
    target.statusIcon = null;
    target.userInfoLayout = null;
    target.themeName = null;
  }
}
