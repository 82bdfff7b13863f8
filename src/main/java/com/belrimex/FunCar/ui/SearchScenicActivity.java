/*
 * One activity serves two searches, chosen in onCreate from the searchTag extra. Scenic mode uses
 * SearchScenicAdapter and passes the lng and lat extras to the presenter. Event mode first shows
 * the saved history and switches to SearchEventAdapter at the first search. search() stores the
 * trimmed keyword and asks for the first page, and loadMore reuses that stored keyword, so later
 * edits to the box don't change paging. The presenter answers through show, append, empty and
 * error callbacks, each of which touches only the current mode's adapter.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.mvp.presenters.SearchEventOrScenicPresenter;
import com.belrimex.FunCar.mvp.views.SearchEventOrScenicView;
import com.belrimex.FunCar.ui.adapter.SearchEventAdapter;
import com.belrimex.FunCar.ui.adapter.SearchHistoryAdapter;
import com.belrimex.FunCar.ui.adapter.SearchScenicAdapter;
import com.belrimex.FunCar.util.SearchHistoryUtils;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * Search for scenic spots near a place (extra "searchTag" = "scenic", with "lng" and "lat"), or
 * for events under any other "searchTag". The results are paged. Before an event search the list
 * shows the search history (the terms of the events opened from results, newest first); a term
 * tapped is searched again.
 */
public class SearchScenicActivity extends MvpActivity<SearchEventOrScenicView, SearchEventOrScenicPresenter>
        implements SearchEventOrScenicView, PagingListView.Pagingable {

    private EditText etSearch;
    private PagingListView lvSearch;
    private BoundaryView boundaryView;
    private SearchScenicAdapter scenicAdapter;
    private SearchEventAdapter eventAdapter;
    private SearchHistoryAdapter historyAdapter;
    /**
     * Set once in onCreate and fixed for the activity's life; it picks both the adapter and the
     * presenter calls.
     */
    private boolean scenic;
    /**
     * The keyword of the last search, reused by loadMore.
     */
    private String keyword;
    /**
     * Kept as the strings the intent carried; null when the extra is missing.
     */
    private String longitude;
    private String latitude;

    @NonNull
    @Override
    public SearchEventOrScenicPresenter createPresenter() {
        return new SearchEventOrScenicPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_scenic);
        // TextUtils.equals accepts null, so a missing extra gives event mode.
        scenic = TextUtils.equals(getIntent().getStringExtra("searchTag"), "scenic");
        longitude = getIntent().getStringExtra("lng");
        latitude = getIntent().getStringExtra("lat");

        etSearch = (EditText) findViewById(R.id.et_search);
        lvSearch = (PagingListView) findViewById(R.id.lv_search);
        boundaryView = (BoundaryView) findViewById(R.id.boundary_view);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    // Returning true consumes the search action; other actions fall through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        lvSearch.setPagingableListener(this);
        if (scenic) {
            // The hint is set only in scenic mode; event mode keeps the layout's hint.
            etSearch.setHint("搜索景点");
            scenicAdapter = new SearchScenicAdapter(this);
            lvSearch.setAdapter(scenicAdapter);
        } else {
            eventAdapter = new SearchEventAdapter(this);
            historyAdapter = new SearchHistoryAdapter(this);
            // History is loaded once here, so entries saved while this screen is open don't show
            // until it is opened again.
            historyAdapter.setHistories(SearchHistoryUtils.loadHistory(this));
            historyAdapter.setListener(new SearchHistoryAdapter.OnSearchHistoryClickListener() {
                @Override
                public void onItemClick(String text) {
                    // setText comes first because search reads the term from the box.
                    etSearch.setText(text);
                    search();
                }
            });
            lvSearch.setAdapter(historyAdapter);
        }
        // No overlay at the start: only the history, or an empty list in scenic mode.
        boundaryView.hideAll();
    }

    private void search() {
        // The field is assigned before the check, so a blank search still replaces the stored
        // keyword, while the results on screen stay.
        keyword = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        hideKeyboard();
        showLoading();
        if (scenic) {
            presenter.searchScenic(keyword, longitude, latitude);
        } else {
            // The first search swaps out the history list; later searches set the same event
            // adapter again.
            lvSearch.setAdapter(eventAdapter);
            eventAdapter.setKeyword(keyword);
            presenter.searchEvents(keyword);
        }
    }

    @Override
    public void loadMore() {
        // Uses the stored keyword, not the box's current text.
        if (scenic) {
            presenter.loadMoreScenic(keyword, longitude, latitude);
        } else {
            presenter.loadMoreEvents(keyword);
        }
    }

    @Override
    public void showLoading() {
        boundaryView.showLoading();
    }

    @Override
    public void showEvents(List<EventDetailModel> byDescList) {
        // eventAdapter is null in scenic mode, so the presenter must call this only after
        // searchEvents or loadMoreEvents.
        eventAdapter.setEvents(byDescList);
        boundaryView.hideAll();
    }

    @Override
    public void showScenics(List<ScenicModel> scenicModelList) {
        scenicAdapter.setScenics(scenicModelList);
        boundaryView.hideAll();
    }

    @Override
    public void showEmpty() {
        if (scenic) {
            // Only the current mode's adapter exists; the other one is null.
            scenicAdapter.clear();
        } else {
            eventAdapter.clear();
        }
        boundaryView.showText("没有搜索结果");
    }

    @Override
    public void showError() {
        if (scenic) {
            scenicAdapter.clear();
        } else {
            eventAdapter.clear();
        }
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void appendEvents(List<EventDetailModel> byDescList) {
        eventAdapter.addEvents(byDescList);
    }

    @Override
    public void appendScenics(List<ScenicModel> scenicModelList) {
        scenicAdapter.addScenics(scenicModelList);
    }

    @Override
    public void setLoadMoreEnabled(boolean moreEnable) {
        // moreEnable tells the list whether another page may be requested.
        lvSearch.finishLoading(moreEnable);
    }
}
