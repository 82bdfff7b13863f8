/*
 * Drives a paged list of event themes for one city. refresh resets the page index and the end
 * flag, then asks the API for the first page. loadMore asks for further pages until a short or
 * empty page sets reachedEnd. Both callbacks compare the row count with api.getPageSize() to
 * choose what to pass to setRefreshing, then hand the rows to showData or appendData. attachView
 * must run before either load, since refresh and every callback call the stored view.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.EventView;
import com.belrimex.FunCar.net.impl.EventThemeApiImpl;

import java.util.List;

public class EventThemesPresenter implements MvpPresenter<EventView> {
    EventView view;
    EventThemeApiImpl api = new EventThemeApiImpl();
    /**
     * Set when a page holds fewer rows than the page size, or when a later page is empty. While it
     * is set, loadMore sends nothing, and only refresh clears it.
     */
    boolean reachedEnd;
    @Override
    public void attachView(EventView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void refresh(String cityCode, boolean isRefresh) {
        reachedEnd = false;
        // Rewinds the api's page counter before the first-page request, so a refresh after several
        // loadMore calls starts again from the top.
        api.setPageIndex(0);
        view.setRefreshing(false);
        if (isRefresh) {
            view.onRefreshComplete();
        }
        api.getEventThemes(cityCode, new DataListener<List<EventDetailModel>>() {
            @Override
            public void onData(List<EventDetailModel> data) {
                // If getPageSize() returns 10, then 10 rows pass true to setRefreshing and 4 rows
                // set reachedEnd. An empty first page shows the empty state and leaves reachedEnd
                // false.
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
        // Later pages come from getTopEventThemes, whereas refresh uses getEventThemes.
        if(!reachedEnd) {
            api.getTopEventThemes(cityCode, new DataListener<List<EventDetailModel>>() {
                @Override
                public void onData(List<EventDetailModel> data) {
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
                    // A failed later page only passes false to setRefreshing. reachedEnd stays
                    // false, so the next loadMore sends the request again.
                    view.setRefreshing(false);
                }
            });
        }
    }
}
