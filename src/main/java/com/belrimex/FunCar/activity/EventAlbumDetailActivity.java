/*
 * Shows one user's event album as a paged photo grid loaded from the server through Volley.
 * onCreate reads the user, event id and event name from the intent, builds the views, then
 * loadPhotos fetches the first page and replaces the grid contents, or shows a failure or
 * empty-album image in the BoundaryView. The scroll listener notes when the last grid item is
 * visible and, once scrolling stops, calls loadMorePhotos, which appends the next page. Both
 * loaders share pageIndex and hasMore: a full page advances pageIndex and re-enables paging, while
 * a short, empty or failed page ends it.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.EventAlbumDetailsGridViewAdapter;
import com.belrimex.FunCar.activity.model.PhotosModel;
import com.belrimex.FunCar.activity.model.XmlEventPhotosModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

public class EventAlbumDetailActivity extends BaseActivity implements View.OnClickListener {
    private String userId;
    private String activityId;
    private String activityName;
    private ImageView backButton;
    private TextView titleView;

    GridView albumGrid;
    EventAlbumDetailsGridViewAdapter adapter;
    BoundaryView boundaryView;

    /**
     * A page counts as full when it holds at least pageSize photos, which is taken to mean more
     * may follow. For example, 20 photos move pageIndex from 0 to 1 and set hasMore, while 13
     * photos leave pageIndex alone and clear hasMore.
     */
    int pageSize = 20;
    int pageIndex = 0;
    boolean hasMore = false;
    /**
     * Set by onScroll when the last item is visible, and cleared just before a further page is
     * requested.
     */
    boolean reachedBottom = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_album_detail);

        userId = getIntent().getStringExtra("userId");
        activityId = getIntent().getStringExtra("activityId");
        activityName = getIntent().getStringExtra("activityName");
        initViews();
        loadPhotos();
    }

    /**
     * Requests the page at the current pageIndex, which is 0 when called from onCreate, and
     * replaces whatever the adapter held.
     */
    private void loadPhotos() {
        StringRequest request = new StringRequest(Request.Method.GET, Api.getUserActivityAlbumUrl(userId, activityId, pageIndex, pageSize), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlEventPhotosModel xmlEventPhotosModel = Api.parseEventPhotos(response);
                // A null parse result is treated like a network error: paging stops and the
                // failure image covers the grid.
                if(xmlEventPhotosModel == null) {
                    setHasMore(false);
                    boundaryView.showImageResource(R.drawable.bd_load_failure);
                } else {
                    if(TextUtils.equals(xmlEventPhotosModel.getStatus(), "SUCCESS")) {
                        List<PhotosModel> photosModels = xmlEventPhotosModel.getPhotos();
                        if(photosModels.size() > 0) {
                            // The adapter is attached to the grid only here, once the first
                            // non-empty page has arrived.
                            adapter.setPhotos(photosModels);
                            albumGrid.setAdapter(adapter);
                            boundaryView.hideAll();
                            if(photosModels.size() >= pageSize) {
                                pageIndex++;
                                setHasMore(true);
                            } else {
                                setHasMore(false);
                            }
                        } else {
                            // An empty first page clears the adapter and shows the empty-album
                            // image instead of the grid.
                            setHasMore(false);
                            adapter.clearPhotos();
                            boundaryView.showImageDrawableRes(R.drawable.bd_no_activity_album);
                        }
                    } else {
                        setHasMore(false);
                        boundaryView.showImageResource(R.drawable.bd_load_failure);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setHasMore(false);
                boundaryView.showImageResource(R.drawable.bd_load_failure);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Assigns b to hasMore; onScrollStateChanged reads this flag to decide whether another page
     * may be fetched.
     */
    final void setHasMore(boolean b) {
        if(b) {
            hasMore = true;
        } else {
            hasMore = false;
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        backButton.setOnClickListener(this);
        titleView.setText(activityName);
        albumGrid = (GridView) findViewById(R.id.gv_album);
        adapter = new EventAlbumDetailsGridViewAdapter(this);
        boundaryView = (BoundaryView) findViewById(R.id.boundary_view);

        albumGrid.setOnScrollListener(scrollListener);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {
            // Loads only when scrolling comes to rest at the bottom. Both flags are reset first so
            // at most one request is pending; its response sets hasMore again.
            if (hasMore && reachedBottom && i == SCROLL_STATE_IDLE) {
                reachedBottom = false;
                setHasMore(false);
                L.logTaggedInfo("aaaa", "------loadForMore");
                loadMorePhotos();
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            // The arguments are the first visible position, the visible count and the total count.
            // With 12, 8 and 20, 12 + 8 equals 20, so the bottom is reached; the i2 > 0 test keeps
            // an empty grid, where 0 + 0 equals 0, from counting.
            if (i + i1 == i2 && i2 > 0) {
                reachedBottom = true;
            }
        }
    };

    /**
     * Fetches the page at pageIndex and appends it through addPhotos. Unlike loadPhotos, a failure
     * leaves the photos already shown and the BoundaryView untouched and only stops further
     * paging.
     */
    final void loadMorePhotos() {
        StringRequest request = new StringRequest(Request.Method.GET, Api.getUserActivityAlbumUrl(userId, activityId, pageIndex, pageSize), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlEventPhotosModel xmlEventPhotosModel = Api.parseEventPhotos(response);
                if(xmlEventPhotosModel == null) {
                    setHasMore(false);
                } else {
                    if(TextUtils.equals(xmlEventPhotosModel.getStatus(), "SUCCESS")) {
                        List<PhotosModel> photosModels = xmlEventPhotosModel.getPhotos();
                        if(photosModels.size() > 0) {
                            adapter.addPhotos(photosModels);
                            if(photosModels.size() >= pageSize) {
                                pageIndex++;
                                setHasMore(true);
                            } else {
                                setHasMore(false);
                            }
                        } else {
                            setHasMore(false);
                        }
                    } else {
                        setHasMore(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setHasMore(false);
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
