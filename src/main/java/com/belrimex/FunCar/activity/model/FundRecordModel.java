/*
 * Holds one wallet record as four text fields with plain getters and setters.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One wallet record from Api.parseFundRecords. amount is the reply text, read with Float.valueOf
 * where it is shown.
 */
public class FundRecordModel {

    private String id;
    /**
     * Float.valueOf throws NumberFormatException on text that is not a number and
     * NullPointerException on null, so a record with no amount fails where it is read.
     */
    private String amount;
    private String created_at;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
