/*
 * Binds TabDiscoverFragment's tab strip and pager fields to the views with ids tabs and pager in
 * source, failing with the quoted field name if either is missing; unbind sets both fields back to
 * null.
 */
package com.belrimex.FunCar.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class TabDiscoverFragment$$ViewBinder<T extends com.belrimex.FunCar.ui.fragment.TabDiscoverFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.tabs = null;
    target.pager = null;
  }
}
