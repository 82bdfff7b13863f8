/*
 * Drives a paged timeline for one trip channel. loadChannel stores the trip id, resets paging and
 * shows the first page. loadMore appends further pages until a short or empty page sets
 * noMoreData. publishComment posts a message and then reloads the first page. loadMore and
 * publishComment both use the stored tripId, so loadChannel must run first. A view must be
 * attached before any call, because every callback uses it directly.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.TripChannelView;
import com.belrimex.FunCar.net.TripChannelApi;
import com.belrimex.FunCar.net.impl.TripChannelApiImpl;
import com.belrimex.FunCar.util.L;

import java.util.List;

public class TripChannelPresenter implements MvpPresenter<TripChannelView> {

    private static final String TAG = "TripChannelPresenter";
    TripChannelView view;
    TripChannelApi api = new TripChannelApiImpl();
    String tripId;
    /**
     * Once set, loadMore stops making requests; only loadChannel clears it.
     */
    boolean noMoreData = false;

    @Override
    public void attachView(TripChannelView tripChannelView) {

        this.view = tripChannelView;
    }

    @Override
    public void detachView() {

    }

    public void loadChannel(boolean isRefraash, String id) {
        this.tripId = id;
        noMoreData = false;
        // Resets the API's channel count before the fetch; the page-size check in onData reads
        // api.getChannelCount() when the callback runs.
        api.setChannelCount(0);
        view.setRefreshing(false);
        if (isRefraash) {
            view.onRefreshComplete();
        }
        api.getChannelTimeline(id, new DataListener<List<TimeLineModel>>() {
            @Override
            public void onData(List<TimeLineModel> data) {
                if (data.size() > 0) {
                    // A page at least getChannelCount() long means more may follow. For example,
                    // with a count of 10, receiving 10 items calls setRefreshing(true), while
                    // receiving 7 ends paging.
                    if (data.size() >= api.getChannelCount()) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        noMoreData = true;
                    }

                    view.showData(data);
                } else {
                    // An empty first page shows the empty state and leaves noMoreData false.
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

    public void loadMore() {
        if (!noMoreData) {
            // Requests the next page for the tripId saved by the last loadChannel.
            api.getChannelUpdates(tripId, new DataListener<List<TimeLineModel>>() {
                @Override
                public void onData(List<TimeLineModel> data) {
                    if (data.size() > 0) {
                        if (data.size() >= api.getChannelCount()) {
                            view.setRefreshing(true);
                        } else {
                            noMoreData = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(data);
                    } else {
                        // An empty page also ends paging, so later loadMore calls do nothing.
                        noMoreData = true;
                        view.setRefreshing(false);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(String errorMessage) {
                    // On error only the indicator is stopped; noMoreData stays unchanged, so a
                    // later loadMore tries again.
                    view.setRefreshing(false);
                }
            });
        }
    }

    public void publishComment(String content, String img, String time) {
        L.logTaggedInfo(TAG, content + "---" + img);
        view.showProgress("发布中...");
        // On success the first page is reloaded with isRefraash false, so onRefreshComplete is not
        // called. Either way the progress shown above is hidden.
        api.postChannelMessage(tripId, content, img, time, new DataListener<String>() {
            @Override
            public void onData(String data) {
                //刷新子活动
                loadChannel(false, tripId);
                view.hideLoading();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String errorMessage) {
                view.hideLoading();
            }
        });
    }
}
