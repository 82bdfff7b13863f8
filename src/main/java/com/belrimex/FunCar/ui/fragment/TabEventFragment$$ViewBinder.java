/*
 * Binds TabEventFragment's two radio buttons, radio group and content frame to the views with
 * those ids in source, casting each to its field's type; a missing view fails with the quoted
 * field name.
 */
package com.belrimex.FunCar.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class TabEventFragment$$ViewBinder<T extends com.belrimex.FunCar.ui.fragment.TabEventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_event, "field 'rbEvent'");
    target.rbEvent = finder.castView(view, R.id.rb_event, "field 'rbEvent'");
    view = finder.findRequiredView(source, R.id.rb_trip, "field 'rbTrip'");
    target.rbTrip = finder.castView(view, R.id.rb_trip, "field 'rbTrip'");
    view = finder.findRequiredView(source, R.id.rg_tab, "field 'rgTab'");
    target.rgTab = finder.castView(view, R.id.rg_tab, "field 'rgTab'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Nulls all four fields so the fragment keeps no view references after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.rbEvent = null;
    target.rbTrip = null;
    target.rgTab = null;
    target.content = null;
  }
}
