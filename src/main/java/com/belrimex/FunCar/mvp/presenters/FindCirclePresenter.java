/*
 * Drives a paged list of local circles for one city. refresh resets the page and the end flag,
 * then requests the first page from getLocalCircles. loadMore requests further pages from
 * getRecommendedCircles until a short or empty page sets reachedEnd. Each callback compares the
 * row count with api.getPageSize() to choose the setRefreshing value, then passes the rows to
 * showData or appendData. attachView has to run first, because refresh and every callback use the
 * stored view.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.DiscoverCircleModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.FindCircleView;
import com.belrimex.FunCar.net.impl.LocalCircleApiImpl;

import java.util.List;

public class FindCirclePresenter implements MvpPresenter<FindCircleView> {
    FindCircleView view;
    LocalCircleApiImpl api = new LocalCircleApiImpl();
    /**
     * Set by a page shorter than the page size, or by an empty later page, and cleared only by
     * refresh. While it is set, loadMore sends nothing.
     */
    boolean reachedEnd;
    @Override
    public void attachView(FindCircleView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void refresh(String cityCode, boolean isRefresh) {
        reachedEnd = false;
        // Resets the api's page to 0 so the refresh fetches the first page again, even after
        // several loadMore calls.
        api.setPage(0);
        view.setRefreshing(false);
        if (isRefresh) {
            view.onRefreshComplete();
        }
        api.getLocalCircles(cityCode, new DataListener<List<DiscoverCircleModel>>() {
            @Override
            public void onData(List<DiscoverCircleModel> data) {
                // If getPageSize() returns 20, then 20 rows pass true to setRefreshing and 7 rows
                // set reachedEnd. An empty first page shows the empty state without setting it.
                if(data.size() > 0) {
                    if (data.size() >= api.getPageSize()) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        reachedEnd = true;
                    }
                    view.showData(data);
                } else {
                    view.showEmpty();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                view.showListError(error);
            }
        });
    }

    public void loadMore(String cityCode) {
        if(!reachedEnd) {
            // Later pages come from getRecommendedCircles, a different call from the
            // getLocalCircles used by refresh.
            api.getRecommendedCircles(cityCode, new DataListener<List<DiscoverCircleModel>>() {
                @Override
                public void onData(List<DiscoverCircleModel> data) {
                    if(data.size() > 0) {
                        if (data.size() >= api.getPageSize()) {
                            view.setRefreshing(true);
                        } else {
                            reachedEnd = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(data);
                    } else {
                        // An empty later page ends paging and keeps the rows already shown.
                        reachedEnd = true;
                        view.setRefreshing(false);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(String error) {
                    // A failure only passes false to setRefreshing. reachedEnd stays false, so the
                    // next loadMore retries.
                    view.setRefreshing(false);
                }
            });
        }
    }
}
