/*
 * Positive-button action of the service phone dialog: it builds a tel: URI from the number
 * captured when the dialog was created and starts ACTION_DIAL, which opens the dialer with the
 * number filled in rather than placing the call.
 */
package com.belrimex.FunCar.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OrderInfoActivity$5 implements DialogInterface.OnClickListener {
    OrderInfoActivity$5(OrderInfoActivity activity, String phone) {
        this.activity = activity;
        this.phoneNumber = phone;
    }

    final OrderInfoActivity activity;

    final String phoneNumber;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);

    }
}
