/*
 * Holds a page of GoodsModel entries with the inherited status and error code, stored by
 * reference.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One page of the goods list.
 */
public class XmlGoodsModel extends XmlRequestModel {

    private List<GoodsModel> goods;

    public List<GoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsModel> goods) {
        this.goods = goods;
    }
}
