/*
 * Binds the redemption screen's back button, code input and confirm button into a
 * RedemptionCodeActivity. The two buttons get debounced listeners that call onBackClick and
 * onConfirmClick, and unbind nulls all three fields.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrimex.FunCar.R;

public class RedemptionCodeActivity$$ViewBinder<T extends RedemptionCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'exitClick'");
    target.backButton = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The input has no click handler, so it is found and cast in one step. The view variable is
    // then reused for the confirm button.
    target.codeInput = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirmClick'");
    target.confirmButton = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once unbound.
    target.backButton = null;
    target.codeInput = null;
    target.confirmButton = null;
  }
}
