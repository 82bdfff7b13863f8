package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.EventTagsView;
import com.belrimex.FunCar.net.impl.EventApiImpl;

import java.util.List;

/**
 * Shows the events tied to one user id as a paged list. loadEvents resets the API's page to 0 and
 * replaces the list, and loadMoreEvents appends further pages until a short or empty page sets
 * noMoreData. The page-size threshold comes from eventApi.getPageSize rather than from a fixed
 * number.
 */
public class EventTagsPresenter implements MvpPresenter<EventTagsView> {
    EventTagsView view;
    boolean noMoreData;
    EventApiImpl eventApi = new EventApiImpl();

    @Override
    public void attachView(EventTagsView mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
    }

    public void loadEvents(String userId, boolean showLoading) {
        noMoreData = false;
        // Resetting the page and noMoreData together restarts paging from the first page.
        eventApi.setCurrentPage(0);
        view.setRefreshing(false);
        if (showLoading) {
            view.onRefreshComplete();
        }
        eventApi.getEventsByUser(userId, new DataListener<List<EventDetailModel>>() {
            @Override
            public void onData(List<EventDetailModel> data) {
                if (data.size() > 0) {
                    // A page at least getPageSize long calls setRefreshing(true), a shorter
                    // non-empty page ends paging, and an empty first page calls showEmpty.
                    if (data.size() >= eventApi.getPageSize()) {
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
            public void onError(String msg) {
                view.showListError(msg);
            }
        });
    }

    public void loadMoreEvents(String userId) {
        if (!noMoreData) {
            // Further pages come from getEventsByLocation with the same userId, while loadEvents
            // uses getEventsByUser.
            eventApi.getEventsByLocation(userId, new DataListener<List<EventDetailModel>>() {
                @Override
                public void onData(List<EventDetailModel> data) {
                    if (data.size() > 0) {
                        if (data.size() >= eventApi.getPageSize()) {
                            view.setRefreshing(true);
                        } else {
                            noMoreData = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(data);
                    } else {
                        noMoreData = true;
                        view.setRefreshing(false);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(String msg) {
                    // A failure only resets the refreshing state, so calling loadMoreEvents again
                    // sends the request again.
                    view.setRefreshing(false);
                }
            });
        }
    }
}
