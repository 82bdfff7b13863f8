/*
 * Adds a result code and an amount, both as text, to the reply fields inherited from
 * XmlRequestModel.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Result of opening or redeeming a red packet: result_code "SUCCESS" and the amount won, or the
 * reason it failed.
 */
public class TTHongbaoModel extends XmlRequestModel {

    private String result_code;
    /**
     * Nothing here ties amount to result_code, so read amount only after checking the code.
     */
    private String amount;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
