/*
 * Feeds the travel goods list from GetTravelGoods. refresh and reload fetch the first page and
 * show it, and loadMore appends later pages. They share noMoreData, which refresh clears and a
 * short or empty later page sets. A page of 10 or more goods turns has-more on, and fewer turns it
 * off.
 */
package com.belrimex.FunCar.mvp2.travel;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetTravelGoods;

import java.util.List;

public class TravelGoodsPresenter implements TravelGoodsContract.Presenter {

    TravelGoodsContract.View view;
    private GetTravelGoods goodsTask;
    /**
     * True once a page has fewer than 10 goods. While it is set, loadMore returns without a
     * request until refresh clears it.
     */
    boolean noMoreData;

    public TravelGoodsPresenter(GetTravelGoods goodsTask, TravelGoodsContract.View view) {
        this.goodsTask = goodsTask;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void detach() {
        goodsTask.run();
    }

    @Override
    public void refresh() {
        noMoreData = false;
        // Has-more stays off until the first page decides it.
        view.setHasMore(false);
        view.showRefreshing();
        goodsTask.loadTravelGoods(new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                List<GoodsModel> goodsModels = (List<GoodsModel>) object;
                onGoodsLoaded(goodsModels);
            }

            @Override
            public void onFailure(Object object) {
                NetworkError error = (NetworkError) object;
                onLoadError(error);
            }

            public void onGoodsLoaded(List<GoodsModel> models) {
                if (models.size() > 0) {
                    // For example, 12 goods enables has-more, while 4 goods disables it and sets
                    // noMoreData.
                    if (models.size() >= 10) {
                        view.setHasMore(true);
                    } else {
                        view.setHasMore(false);
                        noMoreData = true;
                    }
                    view.showGoods(models);
                } else {
                    // An empty first page shows the empty state and leaves noMoreData false.
                    view.showEmpty();
                }
                view.hideRefreshing();

            }

            public void onLoadError(NetworkError error) {
                // Error code -1 is replaced by a fixed prompt about network settings. Any other
                // code shows the error's own message.
                String message = error.getErrorCode() == -1 ? "检查网络设置" : error.getMessage();
                view.showLoadError(message);
                view.hideRefreshing();
            }

        });
    }

    @Override
    public void reload() {
        // Sends the same request as refresh and resets the paging state the same way.
        refresh();
    }

    @Override
    public void loadMore() {
        if (noMoreData) {
            return;
        }
        // Later pages use refreshTravelGoods and show no refreshing indicator.
        goodsTask.refreshTravelGoods(new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                List<GoodsModel> goodsModels = (List<GoodsModel>) object;
                onMoreGoods(goodsModels);
            }

            @Override
            public void onFailure(Object object) {
                NetworkError error = (NetworkError) object;
                onMoreError(error);
            }

            public void onMoreGoods(List<GoodsModel> models) {
                if (models.size() > 0) {
                    if (models.size() >= 10) {
                        view.setHasMore(true);
                    } else {
                        noMoreData = true;
                        view.setHasMore(false);
                    }
                    view.appendGoods(models);
                } else {
                    noMoreData = true;
                    view.setHasMore(false);
                }
            }

            public void onMoreError(NetworkError error) {
                // A failure turns has-more off but leaves noMoreData false, so a later loadMore
                // still sends a request.
                view.setHasMore(false);
            }
        });
    }
}
