/*
 * Extends XmlRequestModel with one GoodsDetailModel in data, which is null until setData runs.
 */
package com.belrimex.FunCar.activity.model;

public class XmlGoodsDetailModel extends XmlRequestModel {

    private GoodsDetailModel data;

    public GoodsDetailModel getData() {
        return data;
    }

    public void setData(GoodsDetailModel data) {
        this.data = data;
    }
}
