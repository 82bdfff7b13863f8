/*
 * Fills the four @Bind fields of CreateEventExplainActivity and wires the back and confirm taps to
 * onExitClick and onCompleteClick, through listener classes 1 and 2. ButterKnife calls bind with
 * the activity's layout as the source, and a view id missing from it makes findRequiredView fail.
 */
package com.belrimex.FunCar.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class CreateEventExplainActivity$$ViewBinder<T extends CreateEventExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onExitClick'");
    target.backButton = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new CreateEventExplainActivity$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.btn_affirm, "field 'btnAffirm' and method 'onCompleteClick'");
    target.confirmButton = finder.castView(view, R.id.btn_affirm, "field 'btnAffirm'");
    view.setOnClickListener(new CreateEventExplainActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleText = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_explain, "field 'etExplain'");
    target.explainInput = finder.castView(view, R.id.et_explain, "field 'etExplain'");
  }

  /**
   * Clears the four bound fields. Listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.backButton = null;
    target.confirmButton = null;
    target.titleText = null;
    target.explainInput = null;
  }
}
