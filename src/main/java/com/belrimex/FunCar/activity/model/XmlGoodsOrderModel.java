/*
 * Extends XmlRequestModel with one GoodsOrderModel in data, which is null until setData runs.
 */
package com.belrimex.FunCar.activity.model;

public class XmlGoodsOrderModel extends XmlRequestModel {

    private GoodsOrderModel data;

    public GoodsOrderModel getData() {
        return data;
    }

    public void setData(GoodsOrderModel data) {
        this.data = data;
    }
}
