/*
 * Carries an order hint and hint content on top of XmlRequestModel and can be passed as an Android
 * Parcelable. writeToParcel writes order_hint and then hint_content, and the Parcel constructor
 * reads them back in that same order, so the two methods must change together.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRemindModel extends XmlRequestModel implements Parcelable{

    private String order_hint;
    private String hint_content;

    public String getOrder_hint() {
        return order_hint;
    }

    public void setOrder_hint(String order_hint) {
        this.order_hint = order_hint;
    }

    public String getHint_content() {
        return hint_content;
    }

    public void setHint_content(String hint_content) {
        this.hint_content = hint_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(order_hint);
        dest.writeString(hint_content);
    }

    public OrderRemindModel() {
    }

    protected OrderRemindModel(Parcel parcel){
        order_hint = parcel.readString();
        hint_content = parcel.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR when it rebuilds an instance; it
     * hands the work to OrderRemindModelCreator.
     */
    public static final Creator<OrderRemindModel> CREATOR = new OrderRemindModelCreator();

}
