/*
 * Binds AgreementWebActivity's back button, title text, web view and progress bar by id into the
 * target's fields. Only the back button gets a debouncing click listener, and it calls
 * onExitClick; the other three views are just looked up and cast. unbind nulls all four fields.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class AgreementWebActivity$$ViewBinder<T extends AgreementWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onExitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    // castView casts the found view to the field's type, so the loading_progressbar view in the
    // layout must be a ProgressBar.
    view = finder.findRequiredView(source, R.id.loading_progressbar, "field 'loadingProgressbar'");
    target.loadingProgressbar = finder.castView(view, R.id.loading_progressbar, "field 'loadingProgressbar'");
  }

  @Override
  public void unbind(T target) {
    target.ivBack = null;
    target.tvTitleName = null;
    target.webview = null;
    target.loadingProgressbar = null;
  }
}
