/*
 * An MVP activity for a route's discussion list. The presenter is built from the launch intent and
 * calls back into this class through RouteDetailView. onCreate starts the first load with the
 * loading overlay. A pull refresh, the adapter's refresh hook, a returning comment page, a
 * successful publish and refreshRoute all call loadDetail(false), which replaces the list through
 * showData, showEmpty or showListError. Reaching the end of the list calls loadMore, whose pages
 * arrive in appendData, and setRefreshing closes that paging step.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.mvp.presenters.RouteDetailPresenter;
import com.belrimex.FunCar.mvp.views.RouteDetailView;
import com.belrimex.FunCar.ui.adapter.RouteDiscussionsAdapter;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * The discussions of one tour route (extras "id" and "name"), paged, with pull to refresh, and
 * an input that posts a text discussion. A discussion's comment page answers with result 10,
 * which reloads the list.
 */
public class RouteDetailActivity extends MvpActivity<RouteDetailView, RouteDetailPresenter>
        implements RouteDetailView, SwipeRefreshLayout.OnRefreshListener, PagingListView.Pagingable {

    private TextView tvTitle;
    private SwipeRefreshLayout swipeRefresh;
    private PagingListView lvRoute;
    private BoundaryView boundaryView;
    private EditText etSend;
    /**
     * Built with the "name" extra; showRouteTitle later passes the presenter's title to it as
     * well.
     */
    private RouteDiscussionsAdapter adapter;

    @NonNull
    @Override
    public RouteDetailPresenter createPresenter() {
        return new RouteDetailPresenter(getIntent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_detail);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        lvRoute = (PagingListView) findViewById(R.id.lv_route);
        boundaryView = (BoundaryView) findViewById(R.id.boundary_view);
        etSend = (EditText) findViewById(R.id.et_send);
        // The text is read at tap time and is not trimmed; the box is cleared only in
        // onPublishSuccess, so a failed send keeps what was typed.
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text only: type 0 and no picture.
                presenter.publishRoute("0", "", etSend.getText().toString());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        adapter = new RouteDiscussionsAdapter(this, getIntent().getStringExtra("name"));
        // The adapter calls this after a comment is deleted.
        adapter.setOnRefresh(new RouteDiscussionsAdapter.OnRefresh() {
            @Override
            public void onRefresh() {
                presenter.loadDetail(false);
            }
        });
        // The same colour is given four times, so the refresh spinner stays one colour.
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvRoute.setPagingableListener(this);
        // The paging listener is set before the adapter and before the first load, so the first
        // page can already ask for more.
        lvRoute.setAdapter(adapter);

        presenter.showRouteName();
        // The first load shows the loading overlay; a pull refresh does not.
        presenter.loadDetail(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so any return from request 10 reloads the list, a
        // cancel included.
        if (requestCode == 10) {
            presenter.loadDetail(false);
        }
    }

    @Override
    public void onRefresh() {
        presenter.loadDetail(false);
    }

    @Override
    public void loadMore() {
        presenter.loadMore();
    }

    @Override
    public void showRouteTitle(String title) {
        tvTitle.setText(title);
        adapter.setTitle(title);
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        // hasMore goes to finishLoading, which ends the list's load-more step and tells it whether
        // another page may be requested.
        lvRoute.finishLoading(hasMore);
    }

    @Override
    public void onRefreshComplete() {
        // Puts BoundaryView's loading overlay over the list.
        boundaryView.showLoading();
    }

    @Override
    public void showData(List<RouteDiscussionsModel> data) {
        // Stops the pull spinner whatever started the load. The adapter is cleared before the new
        // first page goes in, so no rows from the previous load remain.
        swipeRefresh.setRefreshing(false);
        adapter.clearItems();
        adapter.setItems2(data);
        boundaryView.hideAll();
    }

    @Override
    public void appendData(List<RouteDiscussionsModel> data) {
        // Later pages are added to the end without clearing.
        adapter.appendItems(data);
    }

    @Override
    public void showEmpty() {
        // An empty result clears the old rows and shows the no-discover picture instead.
        swipeRefresh.setRefreshing(false);
        adapter.clearItems();
        boundaryView.showImageDrawableRes(R.drawable.bd_no_discover);
    }

    @Override
    public void showListError(String error) {
        // Same steps as showEmpty, with the load-failure picture.
        swipeRefresh.setRefreshing(false);
        adapter.clearItems();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showProgressDialog(String msg) {
        // The message is set before show, so a dialog that is already open takes the new text.
        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    @Override
    public void hideLoading() {
        getProgressDialog().dismiss();
    }

    /**
     * The presenter calls this when a discussion was published: the input is cleared and the
     * list is loaded again.
     */
    @Override
    public void onPublishSuccess() {
        etSend.setText("");
        presenter.loadDetail(false);
    }

    @Override
    public void showDiscussionError(String error) {
        // Closes any open progress dialog, then shows the presenter's message as a toast.
        getProgressDialog().dismiss();
        showToast(error);
    }

    /**
     * The presenter calls this when publishing failed.
     */
    @Override
    public void onPublishError() {
        // Shows a fixed failure message; the text in the box is kept.
        showToast("发布失败");
    }

    @Override
    public void showToast(String errorMsg) {
        // A short toast in this activity's context, used for every message this screen shows.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter calls this when a comment was sent: the list is loaded again.
     */
    @Override
    public void refreshRoute() {
        presenter.loadDetail(false);
    }
}
