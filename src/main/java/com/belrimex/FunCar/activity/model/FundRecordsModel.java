/*
 * Extends XmlRequestModel with a list of FundRecordModel entries, which is null until setData
 * runs.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class FundRecordsModel extends XmlRequestModel {

    private List<FundRecordModel> data;

    public List<FundRecordModel> getData() {
        return data;
    }

    public void setData(List<FundRecordModel> data) {
        this.data = data;
    }
}
