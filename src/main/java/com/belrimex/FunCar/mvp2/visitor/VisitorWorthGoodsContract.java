/*
 * Defines how the visitor worth-goods presenter and its view talk. The presenter offers initial
 * load, refresh and paging. The view shows, replaces or appends GoodsModel lists and toggles
 * loading, errors, the empty state and load-more.
 */
package com.belrimex.FunCar.mvp2.visitor;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface VisitorWorthGoodsContract {
    interface Presenter extends BasePresenter {
        void loadInitial();

        void refresh();

        void loadMore();
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void showMessage(String message);

        void showGoods(List<GoodsModel> goods);

        /**
         * The presenter passes true only after a page of ten or more items.
         */
        void setHasMore(boolean b);

        void hideLoading();

        void replaceGoods(List<GoodsModel> goods);

        void showError(String string);

        void hideRefresh();

        void appendGoods(List<GoodsModel> goods);

        void showEmpty(String message);
    }
}
