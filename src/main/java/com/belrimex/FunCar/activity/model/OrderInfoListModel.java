/*
 * Extends XmlHandleModel with a list of OrderInfoModel1 orders, which stays null until setOrders
 * assigns one.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class OrderInfoListModel extends XmlHandleModel{
    private List<OrderInfoModel1> orders;

    public List<OrderInfoModel1> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderInfoModel1> orders) {
        this.orders = orders;
    }
}
