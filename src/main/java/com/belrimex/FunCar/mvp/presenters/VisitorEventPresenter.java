/*
 * Drives a paged list of recommended events for visitors. loadEvents resets paging and the
 * endReached flag, then requests the first page and shows it, the empty state or the error state.
 * loadMore appends further pages until a short or empty page sets endReached. A page counts as
 * full only when its size is at least the API page size, and setRefreshing(true) is called only
 * for a full page.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.EventView;
import com.belrimex.FunCar.net.impl.EventApiImpl;

import java.util.List;

public class VisitorEventPresenter implements MvpPresenter<EventView> {

    EventApiImpl eventApi = new EventApiImpl();
    EventView view;

    /**
     * Becomes true after a page with fewer items than the page size, or none; loadMore does
     * nothing while it holds, and loadEvents clears it.
     */
    boolean endReached;

    @Override
    public void attachView(EventView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void loadEvents(boolean isPull) {
        endReached = false;
        // Resets the API page to 0 so the refresh starts again from the first page.
        eventApi.setCurrentPage(0);
        view.setRefreshing(false);
        if (isPull)
            view.onRefreshComplete();
        eventApi.getRecommendedEvents(new DataListener<List<EventDetailModel>>() {
            @Override
            public void onData(List<EventDetailModel> eventNotices) {
                if (eventNotices.size() > 0) {
                    // Example: with page size 10, 10 items call setRefreshing(true) and allow more
                    // pages; 7 items call setRefreshing(false) and set endReached.
                    if (eventNotices.size() >= eventApi.getPageSize()) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        endReached = true;
                    }
                    view.showData(eventNotices);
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

    public void loadMore() {
        if (!endReached) {
            // Later pages are requested through getEventsByKeyword with an empty keyword, on the
            // same eventApi whose page loadEvents reset.
            eventApi.getEventsByKeyword("", new DataListener<List<EventDetailModel>>() {
                @Override
                public void onData(List<EventDetailModel> eventNotices) {
                    if (eventNotices.size() > 0) {
                        if (eventNotices.size() >= eventApi.getPageSize()) {
                            view.setRefreshing(true);
                        } else {
                            endReached = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(eventNotices);
                    } else {
                        // An empty page only stops paging and leaves the list already shown as it
                        // is.
                        endReached = true;
                        view.setRefreshing(false);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(String message) {
                    // Only the indicator is turned off; endReached stays false, so a later
                    // loadMore asks again.
                    view.setRefreshing(false);
                }
            });
        }
    }
}
