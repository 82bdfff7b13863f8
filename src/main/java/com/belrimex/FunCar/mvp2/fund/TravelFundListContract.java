/*
 * Contract for the paged fund record list. refresh fills the list through showRecords or
 * showEmpty, loadMore adds pages through appendRecords, and setLoadMoreEnabled tells the view
 * whether another page may be requested.
 */
package com.belrimex.FunCar.mvp2.fund;

import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface TravelFundListContract {

    interface Presenter extends BasePresenter{

        void refresh();

        void loadMore();
    }

    interface View extends BaseView<Presenter>{

        void showLoading();

        void showRecords(List<FundRecordModel> records);

        /**
         * Receives a message string that the view displays as given.
         */
        void showError(String error);

        void setLoadMoreEnabled(boolean enable);

        void finishScreen();

        void appendRecords(List<FundRecordModel> records);

        void showContent();

        void showEmpty();
    }
}
