/*
 * Extends XmlHandleModel with one ScenicInfoModel in data, which is null until setData runs.
 */
package com.belrimex.FunCar.activity.model;

public class XmlScenicInfoModel extends XmlHandleModel{

    private ScenicInfoModel data;

    public ScenicInfoModel getData() {
        return data;
    }

    public void setData(ScenicInfoModel data) {
        this.data = data;
    }
}
