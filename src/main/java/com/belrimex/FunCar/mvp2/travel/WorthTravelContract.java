package com.belrimex.FunCar.mvp2.travel;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

/**
 * List contract with the same view methods as TravelGoodsContract, but its items are
 * EventDetailModel. The presenter also loads images and offers retry.
 */
public interface WorthTravelContract {

    interface View extends BaseView<Presenter> {

        void showTitle(String name);

        void showGoods(List<EventDetailModel> models);

        void replaceGoods(List<EventDetailModel> models);

        void resetList();

        void showEmpty(String msg);

        void appendGoods(List<EventDetailModel> models);

        void setLoadMoreEnabled(boolean b);

        void showToast(String string);

        void showLoading();

        void hideLoading();

    }

    interface Presenter extends BasePresenter{

        void loadImage(ImageView view, int coverResId, int error, int i);

        void refresh();

        void reload();

        void loadMore();

        void retry();
    }

}
