/*
 * Extends XmlRequestModel with one AliPayOderModel in data, which is null until set.
 */
package com.belrimex.FunCar.activity.model;

public class XmlAliPayOrderModel extends XmlRequestModel {

    private AliPayOderModel data;

    public AliPayOderModel getData() {
        return data;
    }

    public void setData(AliPayOderModel data) {
        this.data = data;
    }
}
