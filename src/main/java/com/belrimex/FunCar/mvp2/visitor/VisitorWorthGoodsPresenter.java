/*
 * Presents the visitor goods list from GetVisitorGoods, with no tag or config lookup. loadInitial
 * shows the first page, refresh simply reruns it, and loadMore appends further pages until a short
 * or empty page sets endReached. A page of ten or more items keeps load-more enabled. start does
 * nothing, so the view must call loadInitial itself, and detach cancels the goods task.
 */
package com.belrimex.FunCar.mvp2.visitor;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetVisitorGoods;

import java.util.List;

public class VisitorWorthGoodsPresenter implements VisitorWorthGoodsContract.Presenter {
    private GetVisitorGoods goodsTask;
    VisitorWorthGoodsContract.View view;
    /**
     * False by default. It is set by any page under ten items and by an empty page in loadMore,
     * and cleared only by loadInitial.
     */
    boolean endReached;

    public VisitorWorthGoodsPresenter(GetVisitorGoods goodsTask, VisitorWorthGoodsContract.View view) {
        this.goodsTask = goodsTask;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadInitial() {
        // Resetting paging before the request keeps state left from an earlier list from letting
        // loadMore run.
        endReached = false;
        view.setHasMore(false);
        view.showLoading();
        goodsTask.loadVisitorGoods(new OnResultListener<List<GoodsModel>, NetworkError>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<GoodsModel> goodsModels) {
                showGoods(goodsModels);
            }

            @Override
            public void onFailure(NetworkError error) {
                showError(error);
            }

            // For example, 12 items enable load-more, 3 items show the list and set endReached,
            // and 0 items show the empty state without touching endReached. hideLoading runs last
            // in every case.
            public void showGoods(List<GoodsModel> goods) {
                if (goods.size() > 0) {
                    if (goods.size() >= 10) {
                        view.setHasMore(true);
                    } else {
                        view.setHasMore(false);
                        endReached = true;
                    }
                    view.showGoods(goods);
                } else {
                    view.showEmpty("没有数据");
                }
                view.hideLoading();
            }

            public void showError(NetworkError error) {
                String message;
                // Code -1 gets a fixed string; other codes show the error's own message.
                if (error.getErrorCode() == -1) {
                    message = "没有网络连接";
                } else {
                    message = error.getMessage();
                }
                view.showError(message);
                view.hideLoading();
            }
        });
    }

    @Override
    public void refresh() {
        loadInitial();
    }

    @Override
    public void loadMore() {
        // No request is made once endReached is set, and no loading indicator is shown for the
        // next page.
        if (!endReached) {
            goodsTask.refreshVisitorGoods(new OnResultListener<List<GoodsModel>, NetworkError>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(List<GoodsModel> goodsModels) {
                    appendGoods(goodsModels);
                }

                @Override
                public void onFailure(NetworkError error) {
                    showError(error);
                }

                // A failed page disables load-more without a message. endReached stays false, so a
                // later call can retry.
                public void showError(NetworkError error) {
                    view.setHasMore(false);
                }

                public void appendGoods(List<GoodsModel> goods) {
                    if (goods.size() > 0) {
                        if (goods.size() >= 10) {
                            view.setHasMore(true);
                        } else {
                            endReached = true;
                            view.setHasMore(false);
                        }
                        view.appendGoods(goods);
                    } else {
                        endReached = true;
                        view.setHasMore(false);
                    }
                }
            });
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void detach() {
        // Cancels any request still in flight.
        goodsTask.cancel();
    }
}
