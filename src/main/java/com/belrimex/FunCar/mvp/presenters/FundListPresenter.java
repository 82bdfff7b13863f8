/*
 * Shows a paged list of fund records. refresh clears reachedEnd and loads the first page through
 * fundDetailTask. loadMore fetches further pages through the same task until a short or empty page
 * sets reachedEnd. In both paths the record count is compared with api.getBalance() to decide
 * whether another page may follow, and the result is passed to setRefreshing. The view has to be
 * attached before either call, as the callbacks use it without a null check.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.FundListView;
import com.belrimex.FunCar.net.FundApi;
import com.belrimex.FunCar.net.impl.FundApiImpl;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetFundDetail;
import com.belrimex.FunCar.network2.task.imp.GetFundDetailImp;

import java.util.List;

public class FundListPresenter implements MvpPresenter<FundListView> {
    FundListView view;
    /**
     * Used only to read getBalance(), the threshold that page sizes are compared with. No records
     * are fetched through it.
     */
    FundApi api = new FundApiImpl();
    /**
     * Set by a page smaller than getBalance() or by an empty later page. While it is set, loadMore
     * does nothing, and only refresh clears it.
     */
    boolean reachedEnd;
    private GetFundDetail fundDetailTask = new GetFundDetailImp();

    @Override
    public void attachView(FundListView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * Clears reachedEnd; the task starts again at page 0.
     */
    public void refresh() {
        reachedEnd = false;
        view.setRefreshing(false);
        fundDetailTask.loadFundRecords(new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // The raw listener makes this cast unchecked. A result that is not a List fails
                // here with ClassCastException.
                List<FundRecordModel> records = (List<FundRecordModel>) object;
                showRecords(records);
            }

            @Override
            public void onFailure(Object object) {
                NetworkError error = (NetworkError) object;
                showFailure(error);
            }

            void showRecords(List<FundRecordModel> result) {
                if(result.size() > 0) {
                    // If getBalance() returns 10, then 10 or more records pass true to
                    // setRefreshing and 6 records set reachedEnd.
                    if (result.size() >= api.getBalance()) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        reachedEnd = true;
                    }
                    view.showData(result);
                } else {
                    // An empty first page shows the empty state but leaves reachedEnd false.
                    view.showEmpty();
                }
            }

            void showFailure(NetworkError error) {
                view.showListError(error.getMessage());
            }
        });
    }

    public void loadMore() {
        if(!reachedEnd) {
            // The next page comes from the same task as the first, so a refresh restarts it.
            fundDetailTask.loadMoreFundRecords(new OnResultListener<List<FundRecordModel>, NetworkError>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(List<FundRecordModel> data) {
                    if(data.size() > 0) {
                        if (data.size() >= api.getBalance()) {
                            view.setRefreshing(true);
                        } else {
                            reachedEnd = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(data);
                    } else {
                        // An empty later page stops paging and keeps the rows already shown.
                        reachedEnd = true;
                        view.setRefreshing(false);
                    }
                }

                @Override
                public void onFailure(NetworkError error) {
                    // A failure passes false to setRefreshing and leaves reachedEnd unchanged, so
                    // a later loadMore retries.
                    view.setRefreshing(false);
                }
            });
        }
    }
}
