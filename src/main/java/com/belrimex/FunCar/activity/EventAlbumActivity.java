/*
 * Shows a user's event photo album as a paged list, with pull-to-refresh and load-more on scroll.
 * pageIndex and pageSize drive every GET: loadPhotos replaces the adapter contents for the first
 * load or a refresh, and loadMorePhotos appends a page. A page holding at least pageSize photos
 * advances pageIndex and keeps the footer, while a shorter page removes it. Scrolling only loads
 * more while hasFooter is true, so removing the footer ends paging. onScroll sets loadingMore when
 * the last row comes into view, and onScrollStateChanged uses up that flag once scrolling stops.
 */
package com.belrimex.FunCar.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.EventAlbumAdapter;
import com.belrimex.FunCar.activity.model.EventAlbumModel;
import com.belrimex.FunCar.activity.model.Photos;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

public class EventAlbumActivity extends BaseActivity implements View.OnClickListener{


    private ImageView backView;
    private TextView titleView;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    EventAlbumAdapter adapter;

    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    BoundaryView boundaryView;
    private String userId;

    /**
     * Number of photos asked for per request, and the threshold for deciding that more pages may
     * exist.
     */
    int pageSize = 10;
    /**
     * Index of the next page to request, reset to 0 by a refresh. With pageSize 10, a first page
     * of 10 photos moves it to 1 and keeps the footer; a next page of 4 is appended, leaves it at
     * 1 and removes the footer.
     */
    int pageIndex = 0;
    /**
     * Set by onScroll when the bottom is reached, and cleared just before a load-more request is
     * sent.
     */
    boolean loadingMore = false;
    /**
     * Mirrors whether setFooterVisible has attached the footer; the scroll listener uses it to
     * decide whether more pages can be loaded.
     */
    boolean hasFooter = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_album);
        userId = getIntent().getStringExtra("userId");
        initViews();
        // The first load is not a refresh, so the swipe spinner is left alone.
        loadPhotos(false);
    }


    final void loadPhotos(final boolean refresh) {
        // Volley request method 0 (GET)
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getUserAlbumUrl(userId, pageIndex, pageSize), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                EventAlbumModel eventAlbumModel = Api.parseEventAlbum(s);
                if (refresh) {

                    // Clearing the spinner is posted to the layout's queue rather than called
                    // directly inside the response callback.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    });
                }

                // A reply that cannot be parsed empties the list and removes the footer, so
                // scrolling cannot load more.
                if(eventAlbumModel == null) {
                    setFooterVisible(false);
                    adapter.clearPhotos();
                    boundaryView.showImageResource(R.drawable.bd_load_failure);
                } else if(TextUtils.equals(eventAlbumModel.getStatus(), "SUCCESS")){
                    List<Photos> photosList = eventAlbumModel.getAlbum();
                    if(photosList.size() > 0) {

                        // The photos are replaced, and the same adapter is set on the list again
                        // after every successful first-page load.
                        adapter.setPhotos(photosList);
                        listView.setAdapter(adapter);

                        boundaryView.hideAll();



                        // A full page means more photos may follow, so the next page index is
                        // prepared and the footer is kept.
                        if(photosList.size() >= pageSize) {

                            pageIndex++;
                            setFooterVisible(true);
                        } else {
                            setFooterVisible(false);
                        }
                    } else {
                        setFooterVisible(false);
                        adapter.clearPhotos();
                        // An empty album gets its own image, distinct from the load-failure image.
                        boundaryView.showImageDrawableRes(R.drawable.bd_no_activity_album);
                    }
                }else {
                    // For a non-SUCCESS status the current photos are kept, unlike the
                    // parse-failure and network-error paths, which clear them.
                    setFooterVisible(false);
                    boundaryView.showImageResource(R.drawable.bd_load_failure);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (refresh) {
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    });
                }
                setFooterVisible(false);
                // A network error also empties the list, so stale photos never appear behind the
                // failure image.
                adapter.clearPhotos();
                boundaryView.showImageResource(R.drawable.bd_load_failure);
            }
        });

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }



    private void initViews() {

        backView = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView)findViewById(R.id.tv_title_name);
        backView.setOnClickListener(this);
        titleView.setText(getString(R.string.photo_album));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // The same theme color is used for all four spinner colors.
        refreshLayout.setColorScheme(R.color.theme_color,R.color.theme_color,R.color.theme_color,R.color.theme_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The footer is restored and paging starts from 0, so a refresh after the last
                // page re-enables load-more.
                setFooterVisible(true);
                pageIndex = 0;
                loadPhotos(true);
            }
        });

        boundaryView = (BoundaryView) findViewById(R.id.boundary_view);
        // A single adapter is created here and reused by every load, refresh and append.
        adapter = new EventAlbumAdapter(this,userId);

        listView = (ListView) findViewById(R.id.lv_event_album);
        initFooter();
        // scrollListener is a field initializer, so it already exists when onCreate reaches this
        // line.
        listView.setOnScrollListener(scrollListener);
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // More photos load only when the footer is present, the bottom was reached and
            // scrolling has stopped; the flag is cleared first, so one stop sends one request.
            if (hasFooter && loadingMore && scrollState == SCROLL_STATE_IDLE) {
                loadingMore = false;
                loadMorePhotos();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // totalItemCount includes the footer row when it is attached, so this fires once the
            // footer itself scrolls into view.
            if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
                loadingMore = true;
            }
        }
    };


    /*
    * 在listView中添加footer
    * */
    private void initFooter() {
        footerView = LayoutInflater.from(this).inflate(
                R.layout.loding_for_more, null);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.selected_loading_tag);

        footerText = (TextView) footerView
                .findViewById(R.id.selected_for_more);

        // The footer is attached before any adapter is set on the list.
        setFooterVisible(true);
    }

    final void setFooterVisible(boolean footerVisible) {
        if (footerVisible) {
            // The footer count guard keeps the footer from being added twice.
            if (listView.getFooterViewsCount() <= 0) {
                listView.addFooterView(footerView);
                hasFooter = true;
            }
        } else {
            // Removal also requires an adapter; before one is set, a hide request leaves the
            // footer and hasFooter unchanged.
            if (listView.getFooterViewsCount() > 0
                    && listView.getAdapter() != null) {
                listView.removeFooterView(footerView);
                hasFooter = false;
            }
        }
    }

    /**
     * Requests the page at the current pageIndex and appends it, never clearing what is already
     * shown.
     */
    final void loadMorePhotos() {
        // Volley request method 0 (GET)
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getUserAlbumUrl(userId, pageIndex, pageSize), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                EventAlbumModel eventAlbumModel = Api.parseEventAlbum(s);
                // On a failed parse the shown photos stay, but the footer goes away and paging
                // stops until a refresh.
                if(eventAlbumModel == null) {
                   setFooterVisible(false);
                } else {
                    L.logTaggedInfo("EventProceedFragment", "getErrorCode" + eventAlbumModel.getErrorCode());

                    if(TextUtils.equals(eventAlbumModel.getStatus(), "SUCCESS")){
                        List<Photos> photosList = eventAlbumModel.getAlbum();
                        if(photosList.size() > 0) {
                            // New photos are appended after the existing ones in the same adapter.
                            adapter.addPhotos(photosList);
                            if(photosList.size() >= pageSize) {

                                pageIndex++;
                                setFooterVisible(true);
                            } else {
                                setFooterVisible(false);
                            }
                        }else {
                            setFooterVisible(false);
                        }
                    }else {
                        setFooterVisible(false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // After a network error, only a pull-to-refresh brings the footer back and resumes
                // paging.
                setFooterVisible(false);
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.iv_back:

                finish();
                break;

        }
    }
}
