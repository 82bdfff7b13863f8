/*
 * Shows the photos of one outing, identified by the "activityId" extra, in a grid with
 * pull-to-refresh and load-more paging. onCreate binds views, sets up the adapter and listeners,
 * and then asks TripGridPresenter for the first page. Pulling down asks again, and scrolling to
 * the end asks for more. The presenter answers through showData, appendData, showEmpty or
 * showListError, which stop the refresh spinner where needed and switch boundaryView between
 * hidden, empty and failure states.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.TripGridPresenter;
import com.belrimex.FunCar.mvp.views.TripGridView;
import com.belrimex.FunCar.ui.adapter.TripGridViewAdapter;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

/**
 * 查看一趟约玩下的图片视图
 */
public class TripGridActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, TripGridView {

  @Bind(R.id.iv_back)
  ImageView backIcon;
  @Bind(R.id.gv_trip)
  GridView tripGrid;
  @Bind(R.id.swipe_refresh)
  SwipeRefreshLayout swipeRefresh;
  @Bind(R.id.boundary_view)
  BoundaryView boundaryView;

  private TripGridViewAdapter adapter;

  /**
   * activityId is reused for every load. loading mirrors the presenter's setRefreshing calls, and
   * hasMore is raised once the grid's last item is on screen.
   */
  String activityId;
  boolean loading = false;
  boolean hasMore = false;

  @NonNull
  @Override
  public MvpPresenter createPresenter() {
    return newPresenter();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_trip_grid);
    ButterKnife.bind(this);
    // initViews needs only the bound views. activityId is read after it but before the first load,
    // which needs it.
    initViews();

    activityId = getIntent().getStringExtra("activityId");

    ((TripGridPresenter) presenter).loadPhotos(activityId, true);
  }

  @OnClick(R.id.iv_back)
  public void OnExitClick() {
    finish();
  }

  private void initViews() {
    adapter = new TripGridViewAdapter(this);

    swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color
        .theme_color);
    swipeRefresh.setOnRefreshListener(this);
    tripGrid.setOnScrollListener(scrollListener);
    tripGrid.setAdapter(adapter);
  }

  @NonNull
  public TripGridPresenter newPresenter() {
    return new TripGridPresenter();
  }

  @Override
  public void onRefreshComplete() {
    // Shows the boundary overlay when the presenter reports the refresh finished. showData hides
    // it again.
    boundaryView.show();
  }

  @Override
  public void onRefresh() {
    ((TripGridPresenter) presenter).loadPhotos(activityId, false);
  }

  public void showData(List<TimeLineModel> timeLineModels) {
    swipeRefresh.setRefreshing(false);
    adapter.setModels(timeLineModels);
    boundaryView.hide();
  }

  @Override
  public void showListError(String error) {
    swipeRefresh.setRefreshing(false);
    // Error and empty both clear the grid, so no stale photos remain behind the failure or empty
    // image.
    adapter.clear();
    boundaryView.showFailure(R.drawable.bd_load_failure);
  }

  @Override
  public void showEmpty() {
    swipeRefresh.setRefreshing(false);
    adapter.clear();
    boundaryView.showEmpty(R.drawable.bd_no_activity_album);
  }

  @Override
  public void setRefreshing(boolean isRefresh) {
    // Only records the flag for the scroll listener. The spinner itself is stopped in showData,
    // showEmpty and showListError.
    loading = isRefresh;
  }

  public void appendData(List<TimeLineModel> timeLines) {
    // Hands a further page to appendModels. Unlike showData, it leaves the spinner and
    // boundaryView unchanged.
    adapter.appendModels(timeLines);
  }

  private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
      if (loading && hasMore && scrollState == SCROLL_STATE_IDLE) {  // 是否滚动到底部
        // Clearing hasMore before the request limits it to one request each time the bottom is
        // reached. Another scroll that brings the last item into view is needed before the next
        // request.
        hasMore = false;
        ((TripGridPresenter) presenter).loadMorePhotos(activityId);
      }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // For example, with 30 items, first visible 24 and 6 visible, 24 + 6 = 30, so the last item
      // is showing and hasMore turns true. An empty grid never sets it.
      if ((firstVisibleItem + visibleItemCount == totalItemCount) && totalItemCount > 0) {
        hasMore = true;
      }
    }
  };
}
