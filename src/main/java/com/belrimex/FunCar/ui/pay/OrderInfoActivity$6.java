/*
 * Negative-button action of the service phone dialog; it only dismisses the dialog and leaves the
 * activity as it was.
 */
package com.belrimex.FunCar.ui.pay;

import android.content.DialogInterface;

class OrderInfoActivity$6 implements DialogInterface.OnClickListener {
    OrderInfoActivity$6(OrderInfoActivity activity) {
        this.activity = activity;
    }

    final OrderInfoActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
