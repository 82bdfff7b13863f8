/*
 * Contract for loading FundRecordModel lists three ways: a first load, a load of an explicit page
 * number, and a load-more call. PAGE_SIZE of 10 is exposed alongside them.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetFundDetail extends Task{
    int PAGE_SIZE = 10;

    void loadFundRecords(OnResultListener<List<FundRecordModel>, NetworkError> listener);

    void loadFundRecordsPage(int currentPage, OnResultListener<List<FundRecordModel>, NetworkError> listener);

    void loadMoreFundRecords(OnResultListener<List<FundRecordModel>, NetworkError> listener);
}
