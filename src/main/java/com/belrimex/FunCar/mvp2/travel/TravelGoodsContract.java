/*
 * Defines the travel goods list screen. The view shows, appends or prepends goods, reports info,
 * load errors and warnings, toggles a refreshing indicator and the has-more state, and shows an
 * empty state. The presenter offers refresh, reload and loadMore.
 */
package com.belrimex.FunCar.mvp2.travel;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface TravelGoodsContract {

    interface View extends BaseView<Presenter> {

        void showGoods(List<GoodsModel> goods);

        void appendGoods(List<GoodsModel> goods);

        void prependGoods(List<GoodsModel> goods);

        void showInfo(String msg);

        void showLoadError(String error);

        void showWarning(String error);

        void showRefreshing();

        void hideRefreshing();

        void setHasMore(boolean hasMore);

        void showEmpty();
    }

    interface Presenter extends BasePresenter {
        void refresh();

        void reload();

        void loadMore();
    }

}
