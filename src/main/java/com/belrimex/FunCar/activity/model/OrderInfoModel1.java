/*
 * Holds one order as plain text fields, each with a getter and setter. Nothing is checked,
 * converted or defaulted, so every getter returns null until its setter has run, and callers must
 * parse and null-check the values themselves.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One order of the order list that Api.parseOrderInfoList reads. All values are the reply text.
 */
public class OrderInfoModel1 {

    /**
     * type, begin_time, end_time and created_at stay as text; no date or number parsing happens
     * here, so a bad value shows up only where a caller converts it.
     */
    private String type;
    private String begin_time;
    private String order_id;
    private String order_name;
    private String order_state;
    private String created_at;
    private String end_time;
    /**
     * total_fee is kept as text, so any arithmetic needs a parse in the caller, and that parse
     * fails on an empty or non-numeric value.
     */
    private String total_fee;
    private String user_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
