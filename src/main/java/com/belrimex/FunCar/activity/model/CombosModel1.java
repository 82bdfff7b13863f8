/*
 * Plain holder with a getter and setter per field and no logic; the int fields default to 0 and
 * the strings to null.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One chosen goods combo in an order. type, number and expiry_date go into the order JSON.
 */
public class CombosModel1 {

    /**
     * The int type sits beside the string combos_type; they are separate fields, and setting one
     * never changes the other.
     */
    private int type;
    private int number;
    private String combos_type;
    /**
     * A whole int, so no fractional amount can be held here.
     */
    private int price;
    private String expiry_date;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getCombos_type() {
        return combos_type;
    }

    public void setCombos_type(String combos_type) {
        this.combos_type = combos_type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }
}
