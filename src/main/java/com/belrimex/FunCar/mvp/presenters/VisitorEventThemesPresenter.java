/*
 * Drives a paged list of events for one theme. loadThemeEvents resets the page index and
 * endReached, then shows the first page from getNewEventThemes or the empty or error state.
 * loadMoreThemeEvents appends pages from getNearbyEventThemes for the same themeId until a page
 * shorter than the page size ends paging. A page is full only when its size is at least the page
 * size, and only a full page calls setRefreshing(true).
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.EventView;
import com.belrimex.FunCar.net.impl.EventThemeApiImpl;

import java.util.List;

/**
 * 活动主题
 */
public class VisitorEventThemesPresenter implements MvpPresenter<EventView> {

    EventThemeApiImpl eventThemeApi = new EventThemeApiImpl();
    EventView view;

    /**
     * Set by a short or empty page; it blocks loadMoreThemeEvents until loadThemeEvents clears it.
     */
    boolean endReached;

    @Override
    public void attachView(EventView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void loadThemeEvents(String themeId, boolean isPull) {
        endReached = false;
        // Resets the page index so a new theme or a pull refresh starts from the first page.
        eventThemeApi.setPageIndex(0);
        view.setRefreshing(false);
        if (isPull)
            view.onRefreshComplete();
        eventThemeApi.getNewEventThemes(themeId, new DataListener<List<EventDetailModel>>() {
            @Override
            public void onData(List<EventDetailModel> eventNotices) {
                if (eventNotices.size() > 0) {
                    // Example: with page size 10, 12 items still count as full and keep paging on;
                    // 3 items end it and set endReached.
                    if (eventNotices.size() >= eventThemeApi.getPageSize()) {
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

    public void loadMoreThemeEvents(String themeId) {
        if (!endReached) {
            // Later pages use getNearbyEventThemes, not getNewEventThemes, on the eventThemeApi
            // whose index was reset; the caller should pass the same themeId as the first load.
            eventThemeApi.getNearbyEventThemes(themeId, new DataListener<List<EventDetailModel>>() {
                @Override
                public void onData(List<EventDetailModel> eventNotices) {
                    if (eventNotices.size() > 0) {
                        if (eventNotices.size() >= eventThemeApi.getPageSize()) {
                            view.setRefreshing(true);
                        } else {
                            endReached = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(eventNotices);
                    } else {
                        // An empty page stops further requests and leaves the items already shown.
                        endReached = true;
                        view.setRefreshing(false);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(String message) {
                    // Errors only turn off the indicator; endReached is unchanged, so the next
                    // call retries the same request.
                    view.setRefreshing(false);
                }
            });
        }
    }
}
