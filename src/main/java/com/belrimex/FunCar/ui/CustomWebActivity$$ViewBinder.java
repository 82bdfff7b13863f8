/*
 * Looks up the four views CustomWebActivity uses (back icon, title, web view and progress bar) by
 * resource id and stores them in its fields; unbind sets the same fields back to null. No click
 * listeners are attached here, since the activity sets its back handler itself after binding.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class CustomWebActivity$$ViewBinder<T extends CustomWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Each lookup fails with the given description if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.loading_progressbar, "field 'loadingProgressbar'");
    target.loadingProgressbar = finder.castView(view, R.id.loading_progressbar, "field 'loadingProgressbar'");
  }

  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvTitle = null;
    target.webview = null;
    target.loadingProgressbar = null;
  }
}
