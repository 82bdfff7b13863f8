/*
 * Runs event and scenic searches for a SearchEventOrScenicView and fetches further pages while
 * more results may exist. Each kind has its own exhausted flag. A fresh search clears it. A page
 * shorter than searchApi.getSearchTagCount() sets it, as does an empty page when loading more.
 * While the flag is set, the loadMore call does nothing. The load-more control is switched off
 * before each search and turned back on only when a full page arrives. First results go to the
 * view's show methods and later pages to its append methods.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.SearchEventOrScenicView;
import com.belrimex.FunCar.net.SearchApi;
import com.belrimex.FunCar.net.impl.SearchApiImpl;

import java.util.List;

public class SearchEventOrScenicPresenter implements MvpPresenter<SearchEventOrScenicView> {
    SearchEventOrScenicView view;
    /**
     * True once the server has returned fewer events than a full page; it blocks loadMoreEvents
     * until the next searchEvents.
     */
    boolean eventsExhausted;
    boolean scenicExhausted;
    SearchApi searchApi = new SearchApiImpl();

    @Override
    public void attachView(SearchEventOrScenicView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
    }

    public void searchEvents(String query) {
        eventsExhausted = false;
        // Load more stays off until the first page shows whether more results may follow.
        view.setLoadMoreEnabled(false);

        searchApi.searchEvents(query, new DataListener<List<EventDetailModel>>() {
            @Override
            public void onData(List<EventDetailModel> eventDetailModels) {
                if (eventDetailModels.size() > 0) {
                    // Example: if getSearchTagCount returns 10, a page of 10 events turns load
                    // more on, while 7 events set eventsExhausted and keep it off.
                    if (eventDetailModels.size() >= searchApi.getSearchTagCount()) {
                        view.setLoadMoreEnabled(true);
                    } else {
                        view.setLoadMoreEnabled(false);
                        eventsExhausted = true;
                    }
                    view.showEvents(eventDetailModels);
                } else {
                    // An empty first page shows the empty state and does not set the flag, but
                    // load more stays disabled from the start of the search.
                    view.showEmpty();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String s) {
                // On error, load more also stays disabled from the start of the search.
                view.showError();
            }
        });
    }


    public void searchScenic(String query, String sort, String type) {
        scenicExhausted = false;
        view.setLoadMoreEnabled(false);

        searchApi.searchScenics(query, sort, type, new DataListener<List<ScenicModel>>() {
            @Override
            public void onData(List<ScenicModel> scenicModels) {
                if (scenicModels.size() > 0) {
                    if (scenicModels.size() >= searchApi.getSearchTagCount()) {
                        view.setLoadMoreEnabled(true);
                    } else {
                        view.setLoadMoreEnabled(false);
                        scenicExhausted = true;
                    }
                    view.showScenics(scenicModels);
                } else {
                    view.showEmpty();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String s) {
                view.showError();
            }
        });
    }

    public void loadMoreEvents(String query) {
        // Skipped while exhausted; only a new searchEvents clears the flag.
        if (!eventsExhausted) {
            searchApi.searchEventsByTag(query, new DataListener<List<EventDetailModel>>() {
                @Override
                public void onData(List<EventDetailModel> eventDetailModels) {
                    if (eventDetailModels.size() > 0) {
                        if (eventDetailModels.size() >= searchApi.getSearchTagCount()) {
                            view.setLoadMoreEnabled(true);
                        } else {
                            eventsExhausted = true;
                            view.setLoadMoreEnabled(false);
                        }
                        view.appendEvents(eventDetailModels);
                    } else {
                        // An empty follow-up page ends paging just like a short one, but appends
                        // nothing.
                        eventsExhausted = true;
                        view.setLoadMoreEnabled(false);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(String s) {
                    // A failed page disables the control without setting the flag, so a later
                    // direct call to loadMoreEvents still sends a request.
                    view.setLoadMoreEnabled(false);

                }
            });
        }
    }

    /**
     * Unlike searchScenic, this takes no query; sort, order and type are passed unchanged to
     * searchScenicsByTag.
     */
    public void loadMoreScenic(String sort, String order, String type) {
        if (!scenicExhausted) {
            searchApi.searchScenicsByTag(sort, order, type, new DataListener<List<ScenicModel>>() {
                @Override
                public void onData(List<ScenicModel> scenicModels) {
                    if (scenicModels.size() > 0) {
                        // The same full-page rule as for events: a page at least getSearchTagCount
                        // long keeps paging open, and a shorter one sets scenicExhausted.
                        if (scenicModels.size() >= searchApi.getSearchTagCount()) {
                            view.setLoadMoreEnabled(true);
                        } else {
                            scenicExhausted = true;
                            view.setLoadMoreEnabled(false);
                        }
                        view.appendScenics(scenicModels);
                    } else {
                        scenicExhausted = true;
                        view.setLoadMoreEnabled(false);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onError(String s) {
                    // As with events, an error disables the control but leaves scenicExhausted
                    // unchanged.
                    view.setLoadMoreEnabled(false);
                }
            });
        }
    }


}
