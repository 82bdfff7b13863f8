/*
 * Wires the reset-password layout to ResetPassword2Activity: bind finds each required view by id,
 * casts it into the matching activity field and attaches three click listeners that all route to
 * the activity's onClick, and unbind clears the five view fields.
 */
package com.belrimex.FunCar.ui2.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;

public class ResetPassword2Activity$$ViewBinder<T extends ResetPassword2Activity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view has
   * another type; the quoted text only names the field or method in that error.
   */
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.phoneEdit = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'"));
    // The verify-code button needs both a field and a listener, so its view is looked up once and
    // reused for both.
    View view = (View)finder.findRequiredView(source, R.id.btn_verify_code, "field 'btnVerifyCode' and method 'onClick'");
    target.verifyCodeButton = ((Button)finder.castView(view, R.id.btn_verify_code, "field 'btnVerifyCode'"));
    view.setOnClickListener(new ResetPassword2Activity$$ViewBinder$1(this, target));
    target.verifyCodeEdit = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'"));
    target.pwdCheckBox = ((CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.cb_pwd, "field 'cbPwd'"), R.id.cb_pwd, "field 'cbPwd'"));
    target.pwdEdit = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.et_input_pwd, "field 'etInputPwd'"), R.id.et_input_pwd, "field 'etInputPwd'"));
    ((View)finder.findRequiredView(source, R.id.iv_back, "method 'onClick'")).setOnClickListener(new ResetPassword2Activity$$ViewBinder$2(this, target));
    ((View)finder.findRequiredView(source, R.id.btn_next_step, "method 'onClick'")).setOnClickListener(new ResetPassword2Activity$$ViewBinder$3(this, target));
  }

  /**
   * Clears only the view fields; the click listeners set in bind stay on their views.
   */
  public void unbind(T target)
  {
    target.phoneEdit = null;
    target.verifyCodeButton = null;
    target.verifyCodeEdit = null;
    target.pwdCheckBox = null;
    target.pwdEdit = null;
  }
}
