/*
 * Validates form input in two kinds of check. The EditText checks put an error message on a
 * failing field and move the focus to it, so a form can stop at its first failure. The String
 * checks only return a boolean. The EditText checks differ in polarity: isEmpty returns true when
 * the field fails, while isValidPhone returns false when it fails.
 */
package com.belrimex.FunCar.util;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * Checks on form fields. A field that fails shows the reason on itself and takes the focus.
 */
public class ValidateUtil {
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK = "10X98765432";

    /** True when the field is blank; it then says that {@code label} must be filled in. */
    public static boolean isEmpty(EditText field, String label) {
        if (TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(label + "不能为空");
            field.requestFocus();
            return true;
        }
        return false;
    }

    /** True when the field holds a mobile number; otherwise it says so. */
    public static boolean isValidPhone(EditText field) {
        // All spaces are removed first, so "138 0013 8000" is checked as "13800138000". Trimming
        // in RegexUtil then handles tabs or newlines only at the ends.
        if (!RegexUtil.isPhoneNumber(field.getText().toString().replaceAll(" ", ""))) {
            field.setError("请输入正确的手机号码");
            field.requestFocus();
            return false;
        }
        return true;
    }

    /** True for a non-empty run of digits. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && text.matches("\\d+");
    }

    /** True for an 18-character resident id whose last character is its check digit. */
    public static boolean checkIdCard(String idCard) {
        // The pattern allows exactly 17 digits and then a digit or X in either case. After this
        // check, every character read below is known to be a digit.
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns each character into its digit value, and each value is
            // multiplied by the weight at the same index.
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        // The sum modulo 11 is between 0 and 10 and indexes the 11-character table. A remainder of
        // 2 picks 'X'. The last character is upper-cased so that 'x' compares equal.
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK.charAt(sum % 11);
    }
}
