/*
 * A single callback that delivers a list of fund records to show.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.FundRecordModel;

import java.util.List;

public interface TripFundView extends MvpView{
    void showFundRecords(List<FundRecordModel> list);
}
