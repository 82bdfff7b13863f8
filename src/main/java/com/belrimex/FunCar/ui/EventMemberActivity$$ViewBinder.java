/*
 * Binds EventMemberActivity's back icon, member and car count text, member list, swipe-refresh
 * layout and boundary view, and routes the back icon's click to onBackClick. unbind nulls each of
 * the five fields so the activity stops referencing the views.
 */
package com.belrimex.FunCar.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EventMemberActivity$$ViewBinder<T extends EventMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops a second click that arrives before the first has been
    // re-enabled, so a fast double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick();
      }
    });
    // Each required lookup throws, naming the field, if the layout lacks the id or the view has a
    // different type.
    view = (View) finder.findRequiredView(source, R.id.tv_member_car_count, "field 'tvMemberCarCount'");
    target.tvMemberCarCount = (TextView) finder.castView(view, R.id.tv_member_car_count, "field 'tvMemberCarCount'");
    view = (View) finder.findRequiredView(source, R.id.lv_members, "field 'lvMembers'");
    target.lvMembers = (ListView) finder.castView(view, R.id.lv_members, "field 'lvMembers'");
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = (BoundaryView) finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvMemberCarCount = null;
    target.lvMembers = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
