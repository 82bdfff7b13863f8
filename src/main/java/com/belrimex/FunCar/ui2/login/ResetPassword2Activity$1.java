package com.belrimex.FunCar.ui2.login;

import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ResetPassword2Activity$1
  implements CompoundButton.OnCheckedChangeListener
{
  final ResetPassword2Activity activity;

  ResetPassword2Activity$1(ResetPassword2Activity activity)
  {
    this.activity = activity;
  }

  /**
   * Checked shows the password as plain text, and unchecked masks it again.
   */
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked) {
      this.activity.pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      this.activity.pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Swapping the transformation method can move the cursor, so it is put back at the end of the
    // text before showKeyboard runs.
    Selection.setSelection(this.activity.pwdEdit.getText(), this.activity.pwdEdit.getText().length());
    this.activity.showKeyboard(this.activity.pwdEdit);
  }
}
