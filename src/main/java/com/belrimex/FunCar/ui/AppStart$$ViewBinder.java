/*
 * Binds AppStart's advertising image and skip button into the target's fields and clears them in
 * unbind. The click listeners for both views are set by AppStart itself, not here.
 */
package com.belrimex.FunCar.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class AppStart$$ViewBinder<T extends AppStart> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_advertising, "field 'ivAdvertising'");
    target.ivAdvertising = finder.castView(view, R.id.iv_advertising, "field 'ivAdvertising'");
    view = finder.findRequiredView(source, R.id.btn_jump, "field 'btnJump'");
    target.btnJump = finder.castView(view, R.id.btn_jump, "field 'btnJump'");
  }

  @Override
  public void unbind(T target) {
    target.ivAdvertising = null;
    target.btnJump = null;
  }
}
