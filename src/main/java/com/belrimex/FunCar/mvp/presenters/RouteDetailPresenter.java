/*
 * Drives a route's discussion list. It loads the first page, appends later pages, publishes a new
 * discussion on the route, and comments on a single discussion. Paging state lives in hasMore,
 * which loadDetail clears and the page handlers set. The view's refreshing flag is turned on when
 * a full page arrives. The route id and name come from the intent passed to the constructor, and
 * attachView must run before any other call.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Intent;

import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.RouteDetailView;
import com.belrimex.FunCar.net.impl.RouteDiscussionsApiImpl;

import java.util.List;

public class RouteDetailPresenter implements MvpPresenter<RouteDetailView> {
    RouteDetailView detailView;
    RouteDiscussionsApiImpl discussionsApi = new RouteDiscussionsApiImpl();
    // set once a page came back smaller than the page size
    boolean hasMore = false;
    private String notes;
    private String label;
    private String routeName;
    private String routeId;

    /**
     * Reads only the "id" and "name" extras. The rest of the state comes from the API results.
     */
    public RouteDetailPresenter(Intent intent) {
        this.routeId = intent.getStringExtra("id");
        this.routeName = intent.getStringExtra("name");
    }

    @Override
    public void attachView(RouteDetailView view) {
        detailView = view;
    }

    @Override
    public void detachView() {

    }

    public void showRouteName() {
        detailView.showRouteTitle(routeName);
    }

    /**
     * Clears hasMore so that loadMore can fetch again after a reload. It also resets the view's
     * refreshing state before the request goes out.
     */
    public void loadDetail(boolean isRefresh) {
        hasMore = false;
        detailView.setRefreshing(false);
        if (isRefresh) {
            detailView.onRefreshComplete();
        }
        discussionsApi.getDiscussions(routeId,
                new DataListener<List<RouteDiscussionsModel>>() {

                    @Override
                    public void onData(List<RouteDiscussionsModel> data) {
                        if (data.size() > 0) {
                            // Compares the page length with the API's page size. With a size of
                            // 10, a page of 10 turns refreshing on, while a page of 7 turns it off
                            // and sets hasMore.
                            if (data.size() >= discussionsApi.getPageSize()) {
                                detailView.setRefreshing(true);
                            } else {
                                detailView.setRefreshing(false);
                                hasMore = true;
                            }
                            detailView.showData(data);
                        } else {
                            detailView.showEmpty();
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        detailView.showListError(errorMessage);
                    }
                });
    }

    /**
     * Requests the next page only while hasMore is false. Once a short or empty page arrives,
     * hasMore stays true until loadDetail resets it.
     */
    public void loadMore() {
        if (!hasMore) {
            discussionsApi.getMoreDiscussions(routeId,
                    new DataListener<List<RouteDiscussionsModel>>() {
                        @Override
                        public void onData(List<RouteDiscussionsModel> data) {
                            if (data.size() > 0) {
                                if (data.size() >= discussionsApi.getPageSize()) {
                                    detailView.setRefreshing(true);
                                } else {
                                    hasMore = true;
                                    detailView.setRefreshing(false);
                                }
                                detailView.appendData(data);
                            } else {
                                // An empty page appends nothing and stops paging the same way a
                                // short page does.
                                hasMore = true;
                                detailView.setRefreshing(false);
                            }
                        }
                    }, new ErrorListener() {
                        @Override
                        public void onError(String errorMessage) {
                            // A failed page only stops the refreshing state and leaves hasMore
                            // unchanged, so a later call tries again.
                            detailView.setRefreshing(false);
                        }
                    });
        }
    }

    /**
     * The routeName parameter shadows the field, so the name passed in is the one published. Both
     * outcomes hide the progress dialog before telling the view.
     */
    public void publishRoute(String type, String fileName, String routeName) {
        detailView.showProgressDialog("发布中...");
        discussionsApi.publishDiscussion(routeId, type, fileName, routeName,
                new DataListener<String>() {
                    @Override
                    public void onData(String successMessage) {
                        detailView.hideLoading();
                        detailView.onPublishSuccess();
                    }
                }, new ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        detailView.hideLoading();
                        detailView.onPublishError();
                    }
                });
    }

    /**
     * Comments on the discussion given by disId, not on the route. On success it asks the view to
     * refresh the route so the new comment shows.
     */
    public void submitComment(String disId, String content) {
        detailView.showProgressDialog("评论中...");
        discussionsApi.commentDiscussion(disId, content,
                new DataListener<String>() {
                    @Override
                    public void onData(String message) {
                        detailView.hideLoading();
                        detailView.refreshRoute();
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        detailView.showDiscussionError(errorMessage);
                    }
                });
    }
}
