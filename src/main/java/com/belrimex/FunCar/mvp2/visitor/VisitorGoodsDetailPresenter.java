/*
 * Loads one goods item's detail and maps it onto the view: an image list split from one string,
 * text fields passed through, and routes and combos parsed from JSON strings with Gson. Loading is
 * shown when the request starts, and a failure shows the error's message. loadImage is a direct
 * Glide load into the given ImageView, and detach calls run() on the detail task.
 */
package com.belrimex.FunCar.mvp2.visitor;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.RoutesModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetVisitorGoodsDetail;

public class VisitorGoodsDetailPresenter implements VisitorGoodsDetailContract.Presenter {

    private GetVisitorGoodsDetail detailTask;
    VisitorGoodsDetailContract.View view;

    public VisitorGoodsDetailPresenter(VisitorGoodsDetailContract.View view, GetVisitorGoodsDetail detailTask) {
        this.view = view;
        this.detailTask = detailTask;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadGoodsDetail(String id) {
        detailTask.loadVisitorGoodsDetail(id, new OnResultListener() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFailure(Object result) {
                showError((NetworkError) result);
            }

            @Override
            public void onSuccess(Object result) {
                showDetail((GoodsDetailModel) result);
            }

            public void showDetail(GoodsDetailModel model) {
                // showContent runs before the fields are filled. This presenter never calls
                // finishScreen.
                view.showContent();
                // The pipe is escaped because split takes a regex; "a|b|c" gives three URLs, and a
                // string with no pipe gives one.
                view.showImages(model.getImages().split("\\|"));
                view.showMainTitle(model.getMain_title());
                view.showSubTitle(model.getSub_title());
                view.showNotice(model.getNotice());
                view.showTourGuide(model.getTour_guide());
                // The route and combos fields hold JSON text, and each is parsed by a new Gson
                // instance into its model class before it reaches the view.
                RoutesModel routesModel = new Gson().fromJson(model.getRoute(), RoutesModel.class);
                view.showRoutes(routesModel.getRoute());
                view.showCombos(new Gson().fromJson(model.getCombos(), CombosModel.class));
            }

            public void showError(NetworkError result) {
                view.showError(result.getMessage());
            }
        });
    }

    @Override
    public void loadImage(String url, ImageView imageView, int placeholder, int error, int cornerRadius) {
        // The error drawable also serves as the fallback for a null URL.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholder)
                .error(error)
                .fallback(error)
                .into(imageView);
    }

    @Override
    public void detach() {
        this.detailTask.run();
    }
}
