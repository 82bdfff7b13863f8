/*
 * Declares one call that fetches an OrderRemindModel and, alone in this file, needs an Android
 * Context.
 */
package com.belrimex.FunCar.net;

import android.content.Context;

import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface OrderRemindApi {

    void getOrderReminder(Context context, DataListener<OrderRemindModel> reminderModel, ErrorListener errorListener);
}
