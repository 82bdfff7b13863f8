/*
 * ButterKnife binder for the account input screen. It sets the phone field and next-button field,
 * and sends taps on the next button, the back arrow and the WeChat login button to one
 * onClick(View).
 */
package com.belrimex.FunCar.ui2.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * Fills the phone input and next button and routes back, next and WeChat login clicks to onClick.
 * A missing id throws.
 */
public class AccountInputActivity$$ViewBinder<T extends AccountInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'phoneInput'");
    target.phoneInput = finder.castView(view, R.id.et_phone, "field 'phoneInput'");
    // One lookup serves both the field and the click binding, so btn_next is searched for once.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'nextButton' and method 'onClick'");
    target.nextButton = finder.castView(view, R.id.btn_next, "field 'nextButton'");
    // All three listeners call the same onClick with the tapped view. That view is the handler's
    // only way to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Binding the back arrow reuses the local view variable, since the button is already stored in
    // its field.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_wx_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.phoneInput = null;
    target.nextButton = null;
  }
}
