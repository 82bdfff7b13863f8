/*
 * Pages the user's orders in two directions with a creation-time cursor. refreshOrders resets the
 * cursor to the current time, clears both end flags and shows the first page. loadMoreOrders
 * requests the page after the cursor unless that direction has already ended. Both success
 * listeners move the cursor to the last item's created_at, and a page shorter than the API's order
 * count marks that direction ended.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.MyOrderView;
import com.belrimex.FunCar.net.MyOrderApi;
import com.belrimex.FunCar.net.impl.MyOrderApiImpl;
import java.util.List;

public class MyOrderPresenter implements MvpPresenter<MyOrderView> {

    MyOrderView view;
    MyOrderApi orderApi = new MyOrderApiImpl();

    /**
     * Cursor sent with each request: the epoch-millisecond time as text after a refresh, then the
     * created_at text of the last order received.
     */
    String lastCreatedAt;

    /**
     * One flag per direction; once set, loadMoreOrders for that direction returns without a
     * request until the next refresh.
     */
    boolean reachedUpEnd = false;
    boolean reachedDownEnd = false;

    @Override
    public void attachView(MyOrderView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void refreshOrders(boolean upward) {
        lastCreatedAt = String.valueOf(System.currentTimeMillis());
        reachedDownEnd = false;
        reachedUpEnd = false;

        // The API's order count is reset before the request; the listeners compare each page size
        // with getOrderCount() to decide whether more may follow.
        orderApi.setOrderCount(0);
        view.setRefreshing(false);

        // 这里要加载最新的
        orderApi.getMyOrders(lastCreatedAt, upward,
                new RefreshListener(this, upward),
                new RefreshErrorListener(this));
    }

    public void loadMoreOrders(boolean upward) {
        if (upward) {
            if (reachedUpEnd) {
                return;
            }
        } else {
            if (reachedDownEnd) {
                return;
            }
        }

        orderApi.getCompletedOrders(lastCreatedAt, upward,
                new MoreOrdersListener(this, upward),
                new MoreOrdersErrorListener(this));

    }

    static class RefreshListener implements DataListener<List<OrderInfoModel1>> {
        final MyOrderPresenter presenter;
        final boolean upward;

        RefreshListener(MyOrderPresenter presenter, boolean upward) {
            this.presenter = presenter;
            this.upward = upward;
        }

        @Override
        public void onData(List<OrderInfoModel1> list) {
            // Example: if getOrderCount() is 10, a page of 10 keeps refreshing on, while a page of
            // 4 turns it off and ends that direction. An empty refresh shows the empty state but
            // sets no end flag.
            if (list.size() > 0) {
                if (list.size() >= presenter.orderApi.getOrderCount()) {
                    presenter.view.setRefreshing(true);
                } else {
                    presenter.view.setRefreshing(false);
                    if (upward) {
                        presenter.reachedUpEnd = true;

                    } else {
                        presenter.reachedDownEnd = true;
                    }
                }
                // The cursor moves only when the page is non-empty, so an empty page leaves it
                // where it was.
                presenter.lastCreatedAt = list.get(list.size() - 1)
                        .getCreated_at();

                presenter.view.showData(list);
            } else {
                if (upward) {
                    presenter.view.showNoUnpaidOrders();
                } else {
                    presenter.view.showNoHistoryOrders();
                }
            }
        }
    }

    static class RefreshErrorListener implements ErrorListener {
        final MyOrderPresenter presenter;

        RefreshErrorListener(MyOrderPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String error) {
            presenter.view.showListError(error);
        }
    }

    static class MoreOrdersListener implements DataListener<List<OrderInfoModel1>> {
        final MyOrderPresenter presenter;
        final boolean upward;

        MoreOrdersListener(MyOrderPresenter presenter, boolean upward) {
            this.presenter = presenter;
            this.upward = upward;
        }

        @Override
        public void onData(List<OrderInfoModel1> list) {
            // Unlike a refresh, an empty page here also ends the direction and stops the
            // indicator.
            if (list.size() > 0) {
                if (list.size() >= presenter.orderApi.getOrderCount()) {
                    presenter.view.setRefreshing(true);
                } else {
                    if (upward) {
                        presenter.reachedUpEnd = true;

                    } else {
                        presenter.reachedDownEnd = true;
                    }

                    presenter.view.setRefreshing(false);
                }
                presenter.lastCreatedAt = list.get(list.size() - 1)
                        .getCreated_at();

                presenter.view.appendData(list);
            } else {
                if (upward) {
                    presenter.reachedUpEnd = true;

                } else {
                    presenter.reachedDownEnd = true;
                }
                presenter.view.setRefreshing(false);
            }
        }
    }

    static class MoreOrdersErrorListener implements ErrorListener {
        final MyOrderPresenter presenter;

        MoreOrdersErrorListener(MyOrderPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onError(String error) {
            // Only the indicator stops; the cursor and end flags stay, so the same page can be
            // requested again.
            presenter.view.setRefreshing(false);
        }
    }
}
