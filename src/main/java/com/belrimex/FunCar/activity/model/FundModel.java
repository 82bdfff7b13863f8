/*
 * Adds an amount and a deduction fee limit to the fields inherited from XmlRequestModel, both kept
 * as strings with no numeric parsing.
 */
package com.belrimex.FunCar.activity.model;

public class FundModel extends XmlRequestModel {

    private String amount;
    private String deduction_fee_limit;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDeduction_fee_limit() {
        return deduction_fee_limit;
    }

    public void setDeduction_fee_limit(String deduction_fee_limit) {
        this.deduction_fee_limit = deduction_fee_limit;
    }
}
