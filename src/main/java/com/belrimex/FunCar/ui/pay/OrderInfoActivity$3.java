/*
 * Clickable span laid over the bracketed title in the agreement text, built with underline false.
 * Tapping it opens AgreementWebActivity with an agreement_type extra of 4, and the tap reaches the
 * span because tvAgree uses LinkMovementMethod.
 */
package com.belrimex.FunCar.ui.pay;

import android.content.Intent;
import android.view.View;

import com.belrimex.FunCar.ui.AgreementWebActivity;
import com.belrimex.FunCar.widget.UserClickSpan;

class OrderInfoActivity$3 extends UserClickSpan {
    OrderInfoActivity$3(OrderInfoActivity activity, boolean underline) {
        super(underline);
        this.activity = activity;
    }

    final OrderInfoActivity activity;

    @Override
    public void onClick(View view) {

        Intent intent_agree = new Intent(activity, AgreementWebActivity.class);
        intent_agree.putExtra("agreement_type", 4);
        activity.startActivity(intent_agree);

    }
}
