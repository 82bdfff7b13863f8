/*
 * Loads nearby scenic spots for a longitude and latitude. loadNearby starts over and shows the
 * first list. loadMore appends further results until a short or empty page sets noMoreData. Both
 * listeners take a page of at least 10 items to mean more may follow. Results and errors arrive
 * through OnResultListener as Object and are cast to a list or a NetworkError.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.mvp.views.NearbyView;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetNearby;
import com.belrimex.FunCar.network2.task.imp.GetNearbyImp;
import java.util.List;

public class NearbyPresenter implements MvpPresenter<NearbyView> {

    NearbyView view;

    /**
     * Cleared by loadNearby; set by a first page under 10 items, or by a short or empty page from
     * loadMore.
     */
    boolean noMoreData = false;

    private GetNearby nearbyTask = new GetNearbyImp();

    @Override
    public void attachView(NearbyView view) {
        this.view = view;
    }

    public void loadNearby(boolean pulltoRefresh, String longitude,
                           String latitude) {
        noMoreData = false;
        view.setRefreshing(false);

        // onRefreshComplete is called before the request is sent, and only for pull-to-refresh.
        if (pulltoRefresh) {
            view.onRefreshComplete();
        }

        nearbyTask.loadNearby(longitude, latitude, new NearbyListener(this));
    }

    public void loadMore(String longitude, String latitude) {
        if (noMoreData)
            return;

        // Only an empty filter and the coordinates are passed; this presenter sends no page
        // cursor.
        nearbyTask.loadNearbyFiltered("", longitude, latitude, new FilteredNearbyListener(this));

    }

    @Override
    public void detachView() {
        nearbyTask.run();
    }

    static class NearbyListener implements OnResultListener {
        final NearbyPresenter presenter;

        NearbyListener(NearbyPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(Object o) {
            // Unchecked cast: any other result type throws ClassCastException here.
            onListLoaded((List<ScenicModel>) o);
        }

        @Override
        public void onFailure(Object o) {
            onError((NetworkError) o);
        }

        @Override
        public void onStart() {

        }

        public void onListLoaded(List<ScenicModel> list) {
            if (list.size() > 0) {
                // Example: 12 items keep refreshing on; 7 items are shown but set noMoreData, so
                // loadMore then does nothing.
                if (list.size() >= 10) {
                    presenter.view.setRefreshing(true);
                } else {
                    // no more data
                    presenter.view.setRefreshing(false);
                    presenter.noMoreData = true;
                }
                presenter.view.showData(list);
            } else {
                // An empty first page shows the empty state but leaves noMoreData false.
                presenter.view.showEmpty();
            }
        }

        public void onError(NetworkError networkError) {
            String message;
            // Error code -1 gets a fixed no-network message; any other code shows the error's own
            // message.
            if (networkError.getErrorCode() == -1) {
                message = "没有网络连接";
            } else {
                message = networkError.getMessage();
            }
            presenter.view.showListError(message);
        }
    }

    static class FilteredNearbyListener implements OnResultListener {
        final NearbyPresenter presenter;

        FilteredNearbyListener(NearbyPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onSuccess(Object o) {
            onListLoaded((List<ScenicModel>) o);
        }

        @Override
        public void onFailure(Object o) {
            onError((NetworkError)o);
        }

        @Override
        public void onStart() {

        }

        public void onListLoaded(List<ScenicModel> list) {
            if (list.size() > 0) {
                if (list.size() >= 10) {
                    presenter.view.setRefreshing(true);
                } else {
                    // no more data
                    presenter.noMoreData = true;
                    presenter.view.setRefreshing(false);
                }
                presenter.view.appendData(list);
            } else {
                // no more data
                presenter.noMoreData = true;
                presenter.view.setRefreshing(false);
            }
        }

        public void onError(NetworkError networkError) {
            // Only the indicator stops; noMoreData is untouched, so loadMore can try again.
            presenter.view.setRefreshing(false);
        }
    }
}
