/*
 * Plain holder for the deduction reply, with a getter and setter per field.
 */
package com.belrimex.FunCar.activity.model;

/**
 * The reply to a wallet deduction, from Api.parseDeductionFee, which sets no errorCode, so it stays
 * null.
 */
public class DeductionFeeModel extends XmlRequestModel {

    /**
     * With errorCode left null, this text is what a caller has to read to judge the outcome.
     */
    private String result_code;
    private String nonce_str;
    private String sign;

    public String getResult_code() {
        return result_code;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
