/*
 * ButterKnife binder for the nickname screen. It sets the nickname input and sex checkbox fields,
 * and sends taps on the back arrow and the next-step button to the same onClick(View).
 */
package com.belrimex.FunCar.ui2.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

/**
 * Fills the nickname input and sex box and routes back and next-step clicks to onClick. A missing
 * id throws.
 */
public class NicknameInputActivity$$ViewBinder<T extends NicknameInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input_nickname, "field 'nicknameInput'");
    target.nicknameInput = finder.castView(view, R.id.et_input_nickname, "field 'nicknameInput'");
    view = finder.findRequiredView(source, R.id.ck_sex, "field 'sexCheckBox'");
    // The checkbox is cast to whatever type sexCheckBox is declared with. A mismatch surfaces here
    // as an exception naming the field.
    target.sexCheckBox = finder.castView(view, R.id.ck_sex, "field 'sexCheckBox'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Debounced, so a fast double tap on back or next step reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onClick'");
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
    target.nicknameInput = null;
    target.sexCheckBox = null;
  }
}
