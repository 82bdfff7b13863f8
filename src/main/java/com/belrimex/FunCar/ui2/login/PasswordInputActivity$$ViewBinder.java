/*
 * Connects the password-entry screen to its layout for ButterKnife. bind looks up the checkbox and
 * the password field by id and stores them on the target. It then attaches debounced click
 * listeners to the back, forgot-password and login views, and all three call the target's single
 * onClick, which tells them apart by view id. unbind clears only the two stored field references.
 */
package com.belrimex.FunCar.ui2.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class PasswordInputActivity$$ViewBinder<T extends PasswordInputActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted description goes
    // into the error message, so every view looked up here must exist.
    view = finder.findRequiredView(source, R.id.cb_pwd, "field 'cbPwd'");
    target.cbPwd = finder.castView(view, R.id.cb_pwd, "field 'cbPwd'");
    view = finder.findRequiredView(source, R.id.et_input_pwd, "field 'etInputPwd'");
    target.etInputPwd = finder.castView(view, R.id.et_input_pwd, "field 'etInputPwd'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cbPwd = null;
    target.etInputPwd = null;
  }
}
