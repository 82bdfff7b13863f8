/*
 * Fetches fund records once and passes the list to the attached view; there is no paging. On error
 * the view receives no call, so it gets no failure notice.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.TripFundView;
import com.belrimex.FunCar.net.FundApi;
import com.belrimex.FunCar.net.impl.FundApiImpl;

import java.util.List;

public class TripFundPresenter implements MvpPresenter<TripFundView> {

    TripFundView view;
    private FundApi api = new FundApiImpl();

    @Override
    public void attachView(TripFundView tripFundView) {
        view = tripFundView;
    }

    @Override
    public void detachView() {

    }

    public void loadFunds() {
        // The argument 3 is passed unchanged to FundApi.getFundRecords.
        api.getFundRecords(3, new DataListener<List<FundRecordModel>>() {
            @Override
            public void onData(List<FundRecordModel> data) {
                view.showFundRecords(data);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String errorMessage) {

            }
        });
    }
}
