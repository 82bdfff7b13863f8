package com.belrimex.FunCar.mvp2.travel;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

/**
 * Contract for the travel goods list. reload behaves exactly like refresh, and the presenter
 * enables load-more only after a page of 10 or more items.
 */
public interface TravelGoodsContract {

    interface View extends BaseView<Presenter> {

        void showTitle(String name);

        void showGoods(List<GoodsModel> models);

        void replaceGoods(List<GoodsModel> models);

        void resetList();

        void showEmpty(String msg);

        void appendGoods(List<GoodsModel> models);

        void setLoadMoreEnabled(boolean b);

        void showToast(String string);

        void showLoading();

        void hideLoading();
    }

    interface Presenter extends BasePresenter {
        void refresh();

        void reload();

        void loadMore();
    }

}
