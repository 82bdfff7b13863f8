/*
 * Holds one insurance order as fifteen text fields and lets it travel between screens through
 * Parcelable. writeToParcel writes the order fields in declaration order, and the protected Parcel
 * constructor reads them back in that order. CREATOR wires that constructor up for the framework.
 * Whatever XmlRequestModel holds does not cross the parcel, so a rebuilt copy carries only its
 * defaults there.
 */
package com.belrimex.FunCar.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An insurance order, from Api.parseOrderInfo. It travels between screens as the Parcelable extra
 * "ordermodel". Only the order fields are parceled; status and errorCode are left behind.
 * The counts and fees are kept as the reply text, and member_info is the JSON text
 * {"member_info":[{"name":..,"id_card_number":..}]}.
 */
public class OrderInfoModel extends XmlRequestModel implements Parcelable {

    private String order_id;
    private String user_id;
    private String deduction_fee;
    private String activity_id;
    private String order_name;
    /**
     * number and number_child are counts kept as text, paired with univalence and
     * univalence_child; nothing here recomputes total_fee from them, so the four values can
     * disagree with it.
     */
    private String number;
    private String number_child;
    private String univalence_child;
    private String univalence;
    private String total_fee;
    private String phone;
    private String begin_time;
    private String end_time;
    private String order_state;
    /**
     * Stored and parceled unparsed, so a malformed value fails only where it is read into the
     * insured people.
     */
    private String member_info;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDeduction_fee() {
        return deduction_fee;
    }

    public void setDeduction_fee(String deduction_fee) {
        this.deduction_fee = deduction_fee;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber_child() {
        return number_child;
    }

    public void setNumber_child(String number_child) {
        this.number_child = number_child;
    }

    public String getUnivalence_child() {
        return univalence_child;
    }

    public void setUnivalence_child(String univalence_child) {
        this.univalence_child = univalence_child;
    }

    public String getUnivalence() {
        return univalence;
    }

    public void setUnivalence(String univalence) {
        this.univalence = univalence;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getMember_info() {
        return member_info;
    }

    public void setMember_info(String member_info) {
        this.member_info = member_info;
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
        // The order of these writes is a contract with the Parcel constructor. A field inserted
        // here must go at the same place there, or every later field is read into its neighbour.
        dest.writeString(order_id);
        dest.writeString(user_id);
        dest.writeString(deduction_fee);
        dest.writeString(activity_id);
        dest.writeString(order_name);
        dest.writeString(number);
        dest.writeString(number_child);
        dest.writeString(univalence_child);
        dest.writeString(univalence);
        dest.writeString(total_fee);
        dest.writeString(phone);
        dest.writeString(begin_time);
        dest.writeString(end_time);
        dest.writeString(order_state);
        dest.writeString(member_info);
    }

    /**
     * Needed by code that builds an order through setters, because declaring the Parcel
     * constructor removes the implicit no-argument one.
     */
    public OrderInfoModel() {
    }

    /**
     * Calls XmlRequestModel's no-argument constructor implicitly first, so the inherited fields
     * start from whatever that gives rather than from the sender's values.
     */
    protected OrderInfoModel(Parcel parcel) {
        order_id = parcel.readString();
        user_id = parcel.readString();
        deduction_fee = parcel.readString();
        activity_id = parcel.readString();
        order_name = parcel.readString();
        number = parcel.readString();
        number_child = parcel.readString();
        univalence_child = parcel.readString();
        univalence = parcel.readString();
        total_fee = parcel.readString();
        phone = parcel.readString();
        begin_time = parcel.readString();
        end_time = parcel.readString();
        order_state = parcel.readString();
        // readString returns null where null was written, so an unset member_info stays null after
        // the trip.
        member_info = parcel.readString();
    }

    /**
     * The framework finds this public static field by name; removing or renaming it breaks reading
     * the "ordermodel" extra.
     */
    public static final Creator<OrderInfoModel> CREATOR = new OrderInfoModelCreator();
}
