/*
 * Drives a paged photo grid for a trip. loadPhotos resets paging and shows the first page, and
 * loadMorePhotos appends pages until a short or empty one sets noMoreData. The trip id is passed
 * into each call rather than stored. Pages are measured against api.getPhotoCount(), which is
 * reset to 0 at each first load.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.TripGridView;
import com.belrimex.FunCar.net.TripPhotoApi;
import com.belrimex.FunCar.net.impl.TripPhotoApiImpl;

import java.util.List;

public class TripGridPresenter implements MvpPresenter<TripGridView> {
    TripGridView view;
    TripPhotoApi api = new TripPhotoApiImpl();
    boolean noMoreData = false;

    @Override
    public void attachView(TripGridView tripGridView) {
        view = tripGridView;
    }

    @Override
    public void detachView() {

    }

    public void loadPhotos(String id, boolean refresh) {
        noMoreData = false;
        api.setPhotoCount(0);
        if (refresh) {
            view.onRefreshComplete();
        }
        api.getTripPhotos(id, new DataListener<List<TimeLineModel>>() {
            @Override
            public void onData(List<TimeLineModel> data) {
                if (data.size() > 0) {
                    // For example, if getPhotoCount() returns 12, then 12 items keeps paging on
                    // and 5 items sets noMoreData.
                    if (data.size() >= api.getPhotoCount()) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        noMoreData = true;
                    }

                    view.showData(data);
                } else {
                    view.showEmpty();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String message) {
                view.showListError(message);
            }
        });
    }

    /**
     * Unlike loadPhotos, this fetches through getTripPhotoTimeline and never calls setRefreshing.
     * A short or empty page stops further requests.
     */
    public void loadMorePhotos(String id) {
        if (!noMoreData) {
            api.getTripPhotoTimeline(id, new DataListener<List<TimeLineModel>>() {
                @Override
                public void onData(List<TimeLineModel> data) {
                    if (data.size() > 0) {
                        if (data.size() < api.getPhotoCount()) {
                            noMoreData = true;
                        }

                        view.appendData(data);
                    } else {
                        noMoreData = true;
                    }
                }
            }, new ErrorListener() {
                // Errors are ignored, so noMoreData stays as it was and the next call tries again.
                @Override
                public void onError(String message) {
                }
            });
        }
    }
}
