/*
 * Supplies the unparcelling hooks for CreateRouteModel and is package-private, reached only
 * through the CREATOR field.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds through the protected Parcel constructor, so the read order follows
 * CreateRouteModel.writeToParcel.
 */
final class CreateRouteModelCreator implements Parcelable.Creator<CreateRouteModel> {

    @Override
    public CreateRouteModel createFromParcel(Parcel source) {
        return new CreateRouteModel(source);
    }

    @Override
    public CreateRouteModel[] newArray(int size) {
        // Returns an array of nulls of the requested size for Parcel to fill.
        return new CreateRouteModel[size];
    }
}
