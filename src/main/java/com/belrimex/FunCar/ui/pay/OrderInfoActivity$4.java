/*
 * Keeps the submit button and the agreed flag in step with the agreement checkbox. Checking it
 * gives the button a red background and makes it clickable and focusable. Unchecking sets agreed
 * to false, greys the button and stops it taking clicks, so tapping it no longer reaches
 * onSubmitClick.
 */
package com.belrimex.FunCar.ui.pay;

import android.widget.CompoundButton;

import com.belrimex.FunCar.R;

class OrderInfoActivity$4 implements CompoundButton.OnCheckedChangeListener {
    OrderInfoActivity$4(OrderInfoActivity activity) {
        this.activity = activity;
    }

    final OrderInfoActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.btnSubmit.setBackgroundResource(R.drawable.btn_red_selected);
            activity.btnSubmit.setClickable(true);
            activity.btnSubmit.setFocusable(true);

            activity.agreed = true;
        } else {
            activity.agreed = false;
            activity.btnSubmit.setBackgroundResource(R.color.btn_gary_bg);
            activity.btnSubmit.setClickable(false);
            activity.btnSubmit.setFocusable(false);
        }
    }
}
