/*
 * Rebuilds OrderRemindModel instances from a Parcel through their protected constructor and
 * allocates typed arrays of the requested size for the Parcelable framework.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderRemindModelCreator implements Parcelable.Creator<OrderRemindModel> {

    @Override
    public OrderRemindModel createFromParcel(Parcel source) {
        return new OrderRemindModel(source);
    }

    @Override
    public OrderRemindModel[] newArray(int size) {
        return new OrderRemindModel[size];
    }
}
