/*
 * Rebuilds GoodsDetailModel objects from a Parcel for the framework and makes typed arrays for it.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds through the protected Parcel constructor, so the read order follows
 * GoodsDetailModel.writeToParcel.
 */
final class GoodsDetailModelCreator implements Parcelable.Creator<GoodsDetailModel> {

    @Override
    public GoodsDetailModel createFromParcel(Parcel source) {
        return new GoodsDetailModel(source);
    }

    @Override
    public GoodsDetailModel[] newArray(int size) {
        // Every slot of the new array starts out null.
        return new GoodsDetailModel[size];
    }
}
