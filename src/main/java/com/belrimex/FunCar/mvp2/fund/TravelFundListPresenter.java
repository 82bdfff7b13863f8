/*
 * Drives the paged fund record list. refresh and loadMore each hand GetFundDetail a listener, and
 * the results come back through its callbacks. The page size is treated as 10, so a page of at
 * least 10 records means more may follow. The shared noMore flag links the two calls: refresh
 * clears it, a short or empty page from loadMore sets it, and once it is set loadMore sends no
 * request. detach cancels the pending request through GetFundDetail.
 */
package com.belrimex.FunCar.mvp2.fund;

import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetFundDetail;

import java.util.List;

public class TravelFundListPresenter implements TravelFundListContract.Presenter {

    TravelFundListContract.View view;

    private GetFundDetail fundDetail;

     /**
      * Set when a page returns fewer than 10 records, and cleared again by refresh; while true,
      * loadMore does nothing.
      */
     boolean noMore;

    public TravelFundListPresenter(TravelFundListContract.View view, GetFundDetail fundDetail) {
        this.view = view;
        this.fundDetail = fundDetail;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void refresh() {
        // Cleared before the request so a new refresh may page again, even if an earlier list ran
        // out.
        noMore = false;
        fundDetail.loadFundRecords(new OnResultListener() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(Object data) {
                handleRecords((List<FundRecordModel>) data);
            }

            @Override
            public void onFailure(Object data) {
                handleError((NetworkError) data);
            }


            public void handleRecords(List<FundRecordModel> data){
                if(data.size() > 0){
                    // Examples: 10 records keep load-more on, while 4 records turn it off and set
                    // noMore so loadMore won't ask again.
                    if(data.size() >= 10){
                        view.setLoadMoreEnabled(true);
                    }else{
                        view.setLoadMoreEnabled(false);
                        noMore  =true;
                    }
                    view.showRecords(data);
                }else{
                    // An empty first page shows the empty state and leaves both noMore and the
                    // load-more setting unchanged.
                    view.showEmpty();

                }
            }

            public void handleError(NetworkError networkError) {
                // Error code -1 is mapped to a fixed message; any other failure shows the error's
                // own message.
                if (networkError.getErrorCode() == -1) {
                    view.showError("没有网络");
                }else{
                    view.showError(networkError.getMessage());
                }
            }
        });
    }

    @Override
    public void loadMore() {
        // With noMore set, no request is made and no callback reaches the view.
        if(!noMore){
            fundDetail.loadMoreFundRecords(new OnResultListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object data) {
                    handleRecords((List<FundRecordModel>) data);
                }

                @Override
                public void onFailure(Object data) {
                    handleError((NetworkError) data);
                }

                public void handleRecords(List<FundRecordModel> data){
                    if(data.size() > 0){
                        if(data.size() >= 10){
                            view.setLoadMoreEnabled(true);
                        }else{
                            noMore  =true;
                            view.setLoadMoreEnabled(false);
                        }
                        view.appendRecords(data);
                    }else{
                        // An empty extra page ends paging without changing the list already shown.
                        noMore  =true;
                        view.setLoadMoreEnabled(false);
                    }
                }

                public void handleError(NetworkError networkError) {
                    // A failed page only turns load-more off; noMore stays false, so a later
                    // loadMore call can still retry.
                    view.setLoadMoreEnabled(false);
                }
            });
        }
    }

    @Override
    public void detach() {
        // Cancels any pending request so its callbacks don't reach the view after the screen is
        // gone.
        fundDetail.cancel();
    }
}
