/*
 * Shows an activity's photos in a grid, fetched a page at a time with Volley and appended as the
 * user scrolls. loadData(true) fetches the page at pageIndex and replaces the adapter's items; it
 * runs on first display and on pull-to-refresh, both times with pageIndex at 0. loadData(false)
 * appends the page at pageIndex. The scroll listener, the response callbacks and the refresh
 * listener share pageIndex, hasMore, scrolledToEnd and loadingMore to decide when another page may
 * be requested. initViews must run before loadData because the callbacks use the views and adapter
 * it creates.
 */
package com.belrimex.FunCar.activity.eventchannel;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.ChannelGridViewAdapter;
import com.belrimex.FunCar.activity.fragment.BaseFragment;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.XmlTimeLinePhotoModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.view.BoundaryView;

import java.util.List;

/**
 *         活动相册（grid）
 */
public class ChannelGridFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    GridView gridView;
    SwipeRefreshLayout refreshLayout;
    ChannelGridViewAdapter adapter;
    BoundaryView boundaryView;

    private String activityId;

    //page size when request
    int pageSize = 21;
    /**
     * Zero-based number of the page to request next; it rises by one only after a full page
     * arrives, and onRefresh puts it back to 0.
     */
    int pageIndex = 0;

    /**
     * Starts false, so no load-more can run until a first page of at least pageSize items has
     * arrived.
     */
    boolean hasMore = false;
    //Whether scrolled to the end
    boolean scrolledToEnd = false;
    /**
     * Set by the scroll listener before an append request and cleared in that request's callbacks,
     * so scrolling starts at most one append at a time.
     */
    boolean loadingMore = false;

    // Construction method

    public ChannelGridFragment() {
    }

    // Life cycle method
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_grid, container, false);
        Bundle bundle = getArguments();
        // Expects the fragment to be created with an arguments bundle holding activityId;
        // getArguments returns null when none was set.
        activityId = bundle.getString("activityId");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadData(true);
    }

    /**
     * 	load data
     * 	@param isRefresh true to reload the first page, false to append the next page
     */
    final void loadData(final boolean isRefresh) {
        StringRequest stringRequest = new StringRequest(
                StringRequest.Method.GET,
                Api.getActivityPhotosUrl(activityId, pageIndex, pageSize),
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only an append clears loadingMore, because a refresh never sets it.
                        if (!isRefresh) {
                            loadingMore = false;
                        }
                        XmlTimeLinePhotoModel model = Api.parseTimeLinePhoto(response);
                        if (isRefresh) {
                            // Stopping the spinner is posted to the view's message queue rather
                            // than done inside this callback.
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                        }
                        // On an unparsable reply, a refresh empties the grid and shows the failure
                        // image, while an append keeps the items already shown and leaves hasMore
                        // as it was.
                        if(model == null) {
                            if (isRefresh) {
                                adapter.clear();
                                setHasMore(false);
                                boundaryView.showFailure(R.drawable.bd_load_failure);
                            }
                            return;
                        }

                        if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                            List<TimeLineModel> timeLineModels = model.getPhoto();
                            // Worked example with pageSize 21: a page of 21 items moves pageIndex
                            // from 0 to 1 and keeps paging on; a page of 15 items stops paging and
                            // leaves pageIndex unchanged.
                            if (timeLineModels.size() > 0) {
                                if (isRefresh) {
                                    adapter.setItems(timeLineModels);
                                    // The adapter is attached to the grid only here, on a refresh
                                    // that returned at least one item.
                                    gridView.setAdapter(adapter);
                                } else {
                                    adapter.addItems(timeLineModels);
                                }
                                boundaryView.hide();
                                if(timeLineModels.size() >= pageSize) {
                                    pageIndex++;
                                    setHasMore(true);
                                } else {
                                    setHasMore(false);
                                }
                            } else {
                                // An empty page ends paging; only on a refresh is the grid cleared
                                // and the empty-album image shown.
                                setHasMore(false);
                                if (isRefresh) {
                                    adapter.clear();
                                    boundaryView.showEmpty(R.drawable.bd_no_activity_album);
                                }
                            }
                        } else {
                            // A status other than SUCCESS ends paging and keeps the grid contents;
                            // only a refresh shows the failure image.
                            setHasMore(false);
                            if (isRefresh) {
                                boundaryView.showFailure(R.drawable.bd_load_failure);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isRefresh) {
                            loadingMore = false;
                        }
                        // Any network error ends paging, so scrolling requests nothing more until
                        // the next pull-to-refresh.
                        setHasMore(false);
                        if (isRefresh) {
                            refreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                            adapter.clear();
                            boundaryView.showFailure(R.drawable.bd_load_failure);
                        }
                    }
                }
        );
        // Queued on the application's shared Volley queue; Volley delivers both callbacks on the
        // main thread, so they can update views directly.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    final void setHasMore(boolean hasMore) {
        if (hasMore) {
            this.hasMore = true;
        } else {
            this.hasMore = false;
        }
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color);

        // Pull-to-refresh sets hasMore and resets pageIndex before reloading the first page, which
        // then replaces the grid.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setHasMore(true);
                pageIndex = 0;
                loadData(true);
            }
        });

        gridView = (GridView) rootView.findViewById(R.id.gv_channel);
        adapter = new ChannelGridViewAdapter(getActivity());
        boundaryView = (BoundaryView) rootView.findViewById(R.id.boundary_view);
        gridView.setOnScrollListener(scrollListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // The parameters are first visible position, visible count and total count. The last
            // item is on screen when the first two add up to the total, for example 12 + 9 = 21. A
            // total of 0 is ignored so an empty grid never counts as the end.
            if (i + i1 == i2 && i2 > 0) {
                scrolledToEnd = true;
            }
        }

        /**
         * when the scroll state changed, then load more data when scrolling to the
         * end of list
         * @param view
         * @param scrollState
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Loads the next page only after scrolling stops, when the end was reached, more pages
            // exist and no append is running; scrolledToEnd is cleared first so one stop starts
            // one request.
            if(hasMore && scrolledToEnd && !loadingMore && scrollState == SCROLL_STATE_IDLE) {
                scrolledToEnd = false;
                loadingMore = true;
                loadData(false);
            }
        }
    };
}
