/*
 * Binds EventTagsActivity's back icon, title, paging event list, swipe-refresh layout and boundary
 * view. The back icon's click goes to onBackClick through a debouncing listener, and unbind nulls
 * all five fields.
 */
package com.belrimex.FunCar.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class EventTagsActivity$$ViewBinder<T extends EventTagsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * bind needs the content view set first. A missing id or a wrong view type makes the required
   * lookup throw with the quoted field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener ignores repeat clicks until the previous one clears, so rapid taps
    // finish the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.lv_event, "field 'lvEvent'");
    target.lvEvent = (PagingListView) finder.castView(view, R.id.lv_event, "field 'lvEvent'");
    view = (View) finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = (View) finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = (BoundaryView) finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
  }

  /**
   * Nulling the fields drops the activity's references to the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.lvEvent = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
  }
}
