/*
 * Carries a route point between screens through a Parcel. writeToParcel writes the three fields in
 * a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One point of an event route: a place name and its coordinates. A point entered as a bare city
 * name keeps latitude and longitude at 0. It travels between screens as a Parcelable (the "route"
 * extra and the "destination" and "routeModel" lists).
 */
public class CreateRouteModel implements Parcelable {

    private String name;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, latitude, longitude must match the reads in the Parcel constructor;
        // adding or reordering a field means changing both.
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    /**
     * Needed because the Parcel constructor is protected; screens build points with this and the
     * setters.
     */
    public CreateRouteModel() {
    }

    protected CreateRouteModel(Parcel parcel) {
        name = parcel.readString();
        latitude = parcel.readDouble();
        longitude = parcel.readDouble();
    }

    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR, so this
     * name and its modifiers must stay.
     */
    public static final Creator<CreateRouteModel> CREATOR = new CreateRouteModelCreator();
}
