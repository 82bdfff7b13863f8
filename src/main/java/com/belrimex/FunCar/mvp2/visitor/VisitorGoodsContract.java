/*
 * Pairs the visitor goods list presenter with its view. The presenter loads a banner and loads,
 * refreshes or pages goods, and the view shows them or a loading, toast, error or empty state,
 * toggles load-more and opens the worth-goods screen.
 */
package com.belrimex.FunCar.mvp2.visitor;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface VisitorGoodsContract {

    interface Presenter extends BasePresenter{

        /**
         * Drawables come in the order error, progress, default, the reverse of the order default,
         * progress, error in WorthTravelPresenter.loadHeaderImage.
         */
        void loadBanner(ImageView target, int error, int progressDrawable, int defaultRes);

        void loadGoods();

        void refreshGoods();

        void loadMoreGoods();
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void showToast(String message);

        void replaceGoods(List<EventDetailModel> list);

        void appendGoods(List<EventDetailModel> data);

        void showGoods(List<EventDetailModel> list);

        void openWorthGoods();

        void showError(String message);

        void hideLoading();

        void showEmpty(String s);

        void setLoadMoreEnabled(boolean enable);
    }
}
