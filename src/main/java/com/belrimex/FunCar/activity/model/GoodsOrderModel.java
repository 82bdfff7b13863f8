/*
 * Holds one goods order as fifteen text fields with plain getters and setters and no logic. It is
 * neither Parcelable nor an XmlRequestModel, so it carries no reply status and has to be passed
 * between screens field by field rather than as a whole.
 */
package com.belrimex.FunCar.activity.model;

/**
 * A goods order, from Api.parseGoodsOrder. combos holds the good_info JSON text of the order.
 */
public class GoodsOrderModel {

    /**
     * order_id, order_code and out_trade_no are three separate fields, and nothing here checks
     * that they agree.
     */
    private String order_id;
    private String good_id;
    private String type;
    private String order_name;
    private String order_code;
    private String out_trade_no;
    private String user_id;
    private String phone;
    /**
     * pay_type, state and order_state are kept as given; this class defines no values for them, so
     * their meanings come from the reply.
     */
    private String pay_type;
    private String state;
    private String order_state;
    /**
     * Raw JSON text, not a parsed list, so reading the combos needs a JSON parse where they are
     * used.
     */
    private String combos;
    /**
     * total_fee and deduction_fee are text; any amount left to pay has to be worked out by parsing
     * both, and neither is checked here.
     */
    private String total_fee;
    private String deduction_fee;
    private String created_at;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getGood_id() {
        return good_id;
    }

    public void setGood_id(String good_id) {
        this.good_id = good_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getCombos() {
        return combos;
    }

    public void setCombos(String combos) {
        this.combos = combos;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getDeduction_fee() {
        return deduction_fee;
    }

    public void setDeduction_fee(String deduction_fee) {
        this.deduction_fee = deduction_fee;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
