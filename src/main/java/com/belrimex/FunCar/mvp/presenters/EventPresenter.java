/*
 * Loads a paged list of event goods from one task, replacing the list in loadGoods and appending
 * to it in loadMore. A page of 10 or more items is taken to mean more may follow. A shorter page,
 * or an empty one during loadMore, sets noMoreData, and loadMore then does nothing until loadGoods
 * clears the flag.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp.views.EventView;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetMateTravelGoods;
import com.belrimex.FunCar.network2.task.imp.GetMateTravelGoodsImp;

import java.util.List;

public class EventPresenter implements MvpPresenter<EventView> {
    EventView view;
    /**
     * Shared by the callbacks of both loads and cleared only by loadGoods.
     */
    boolean noMoreData;
    private GetMateTravelGoods mateTravelGoodsTask = new GetMateTravelGoodsImp();

    @Override
    public void attachView(EventView mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        mateTravelGoodsTask.run();
    }

    public void loadGoods(boolean isPullToRefresh) {
        // Paging is reset before the request, so a new pull makes loadMore work again even after
        // the previous list had ended.
        noMoreData = false;
        view.setRefreshing(false);
        if (isPullToRefresh) {
            view.onRefreshComplete();
        }
        // Both loadGoods and loadMore pass an empty string as the first argument.
        mateTravelGoodsTask.loadMateTravelGoods("", new OnResultListener() {

            @Override
            public void onSuccess(Object data) {
                List<EventDetailModel> list = (List) data;
                handleGoods(list);
            }

            @Override
            public void onFailure(Object data) {
                NetworkError e = (NetworkError) data;
                handleError(e);
            }

            @Override
            public void onStart() {

            }

            void handleGoods(List<EventDetailModel> data) {
                if (data.size() > 0) {
                    // With 10 items setRefreshing(true) is called. With 7, setRefreshing(false) is
                    // called and noMoreData is set. With 0, showEmpty is called and noMoreData
                    // stays false.
                    if (data.size() >= 10) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        noMoreData = true;
                    }
                    view.showData(data);
                } else {
                    view.showEmpty();
                }
            }

            void handleError(NetworkError error) {
                view.showListError(error.getMessage());
            }
        });
    }


    /**
     * Uses refreshMateTravelGoods rather than loadMateTravelGoods, and the task decides which page
     * it fetches. Here an empty page ends paging, while in loadGoods it shows the empty state.
     */
    public void loadMore() {
        if (!noMoreData) {
            mateTravelGoodsTask.refreshMateTravelGoods("", new OnResultListener() {

                @Override
                public void onSuccess(Object data) {
                    List<EventDetailModel> list = (List) data;
                    handleGoods(list);
                }

                @Override
                public void onFailure(Object data) {
                    NetworkError e = (NetworkError) data;
                    handleError(e);
                }

                @Override
                public void onStart() {

                }

                void handleGoods(List<EventDetailModel> data) {
                    if (data.size() > 0) {
                        if (data.size() >= 10) {
                            view.setRefreshing(true);
                        } else {
                            noMoreData = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(data);
                    } else {
                        noMoreData = true;
                        view.setRefreshing(false);
                    }
                }

                // A failure only calls setRefreshing(false) and leaves noMoreData unchanged, so a
                // later loadMore sends the request again.
                void handleError(NetworkError error) {
                    view.setRefreshing(false);
                }
            });
        }
    }

}
