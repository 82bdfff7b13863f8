/*
 * Pairs the visitor goods detail presenter with its view. The presenter loads a detail by id and
 * loads images, and the view receives images, titles, notice, guide, routes and combos, plus
 * loading, error, content and navigation calls.
 */
package com.belrimex.FunCar.mvp2.visitor;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.RoutesModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface VisitorGoodsDetailContract {

    interface Presenter extends BasePresenter{

        void loadGoodsDetail(String id);

        /**
         * VisitorGoodsDetailPresenter binds the third and fourth arguments as the placeholder and
         * error drawables.
         */
        void loadImage(String url, ImageView view, int progressDrawable, int errorDrawable, int cornerRadius);
    }

    interface View extends BaseView<Presenter> {

        void finishScreen();

        void showImages(String[] images);

        void showMainTitle(String title);

        void showSubTitle(String title);

        void showNotice(String notice);

        void showTourGuide(String guide);

        void showRoutes(List<RoutesModel.RouteEntity> routes);

        void showCombos(CombosModel combos);

        void showLoading();

        void showError(String message);

        void openLogin();

        void openRouteMap();

        void showContent();
    }
}
