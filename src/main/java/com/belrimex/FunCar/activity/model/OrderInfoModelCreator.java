/*
 * Rebuilds OrderInfoModel objects from a Parcel and makes typed arrays for them. It keeps no state
 * of its own, so one instance can serve every unparcel.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds through the protected Parcel constructor, so the read order follows
 * OrderInfoModel.writeToParcel.
 */
final class OrderInfoModelCreator implements Parcelable.Creator<OrderInfoModel> {

    @Override
    public OrderInfoModel createFromParcel(Parcel source) {
        return new OrderInfoModel(source);
    }

    @Override
    public OrderInfoModel[] newArray(int size) {
        return new OrderInfoModel[size];
    }
}
