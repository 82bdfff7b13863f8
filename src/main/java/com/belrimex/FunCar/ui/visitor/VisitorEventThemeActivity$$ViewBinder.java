/*
 * Connects VisitorEventThemeActivity to its layout. bind looks up each of five required views by
 * id in source, casts it, and stores it in the matching field of target; unbind clears those
 * fields again. The back button view found in the same lookup also gets a click listener that
 * forwards to target.onExitClick.
 */
package com.belrimex.FunCar.ui.visitor;

import android.view.View;

import com.belrimex.FunCar.R;

public class VisitorEventThemeActivity$$ViewBinder<T extends com.belrimex.FunCar.ui.visitor.VisitorEventThemeActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target,
                              Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_event, "field 'lvEvent'");
    target.lvEvent = finder.castView(view, R.id.lv_event, "field 'lvEvent'");
    view = finder.findRequiredView(source, R.id.swipe_refresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipe_refresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.boundary_view, "field 'boundaryView'");
    target.boundaryView = finder.castView(view, R.id.boundary_view, "field 'boundaryView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Reuses the view just found for iv_back; the debouncing listener keeps a quick double tap
    // from calling onExitClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
          View v) {
        target.onExitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Nulls every field set in bind, so the target no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.lvEvent = null;
    target.swipeRefresh = null;
    target.boundaryView = null;
    target.ivBack = null;
    target.tvTitle = null;
  }
}
