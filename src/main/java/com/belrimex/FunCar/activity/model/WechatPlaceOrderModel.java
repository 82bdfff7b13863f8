/*
 * Carries the values for a WeChat pay request on top of the reply fields inherited from
 * XmlRequestModel. Each value is plain text with a getter and setter and no checks.
 */
package com.belrimex.FunCar.activity.model;

/**
 * What the WeChat pay request needs. pack_age holds the reply's "package" value, a Java
 * keyword as a name.
 */
public class WechatPlaceOrderModel extends XmlRequestModel {

    /**
     * timestamp is text, not a number, so no conversion happens here.
     */
    private String timestamp;
    /**
     * sign is kept exactly as received, so changing any of the other values here would make them
     * no longer match it.
     */
    private String sign;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    private String pack_age;
    private String appid;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPack_age() {
        return pack_age;
    }

    public void setPack_age(String pack_age) {
        this.pack_age = pack_age;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
