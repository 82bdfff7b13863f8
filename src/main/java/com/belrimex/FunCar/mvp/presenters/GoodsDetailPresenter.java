/*
 * Loads one goods item by id and spreads it over the detail view. loadDetail calls the API, and on
 * success showDetail stores the model and parses its fields. The images string is split on the
 * pipe character, the combo and route JSON strings are parsed with Gson, and the route points are
 * copied into a CreateRouteModel list. detail and routes keep the last successful load, so other
 * code can read them through the getters after the view has been filled.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.google.gson.Gson;
import com.belrimex.FunCar.activity.model.CombosModel;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.RoutesModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.GoodsDetailView;
import com.belrimex.FunCar.net.GoodsDetailApi;
import com.belrimex.FunCar.net.impl.GoodsDetailApiImpl;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPresenter implements MvpPresenter<GoodsDetailView> {
    GoodsDetailView view;
    private static final String TAG = "GoodsDetailPresenter";
    private GoodsDetailApi api = new GoodsDetailApiImpl();
    /**
     * Rebuilt by each successful showDetail from the parsed route points, and null before the
     * first one.
     */
    private List<CreateRouteModel> routes;
    /**
     * Set at the start of showDetail, so it holds the newest model even if a later parsing step
     * throws.
     */
    private GoodsDetailModel detail;

    public List<CreateRouteModel> getRoutes() {
        return routes;
    }

    public void setRoutes(List<CreateRouteModel> routes) {
        this.routes = routes;
    }

    public GoodsDetailModel getDetail() {
        return detail;
    }

    public void setDetail(GoodsDetailModel detail) {
        this.detail = detail;
    }

    @Override
    public void attachView(GoodsDetailView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void loadDetail(String id) {
        api.getGoodsDetail(id, new DataListener<GoodsDetailModel>() {
            @Override
            public void onData(GoodsDetailModel data) {
                // The loading indicator is hidden before parsing, so it is already gone if
                // showDetail throws.
                view.hideLoading();
                showDetail(data);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String error) {
                // The error text goes to showLoadError, and detail and routes keep their previous
                // values.
                view.showLoadError(error);

            }
        });
    }

    final void showDetail(GoodsDetailModel model) {
        setDetail(model);
        String images = model.getImages();
        // The pipe has to be escaped because split takes a regex. For example, "a.jpg|b.jpg" gives
        // two entries, and a string with no pipe gives one.
        String[] imgArray = images.split("\\|");
        String title = model.getMain_title();
        String subTitle = model.getSub_title();
        String combo = model.getCombos();
        CombosModel comboModel = new Gson().fromJson(combo, CombosModel.class);
        view.showPrice(model.getPromotion_price());
        view.showOriginalPrice(model.getPrice());
        String recommend = model.getTour_guide();
        String recommendation = model.getRoute();
        // Gson returns null for a null route string, and getRoute() is called on the result
        // without a check. The route field is therefore expected to hold JSON.
        RoutesModel routesModel = new Gson().fromJson(recommendation, RoutesModel.class);
        String notice = model.getNotice();
        // collect the route points as CreateRouteModel entries
        routes = new ArrayList<>();
        List<RoutesModel.RouteEntity> tmpList = routesModel.getRoute();
        // Copies only name, latitude and longitude from each route entry, in order. An empty route
        // list gives an empty routes list.
        for (int i=0; i<tmpList.size(); i++) {
            CreateRouteModel createRouteModel = new CreateRouteModel();
            createRouteModel.setName(tmpList.get(i).getName());
            createRouteModel.setLatitude(tmpList.get(i).getLatitude());
            createRouteModel.setLongitude(tmpList.get(i).getLongitude());
            routes.add(createRouteModel);
        }
        setRoutes(routes);

        // The view is updated only after all parsing is done, so a parse failure leaves it without
        // partial detail.
        view.showReserveButton();
        view.showImages(imgArray);
        view.showMainTitle(title);
        view.showSubTitle(subTitle);
        view.showCombo(comboModel);
        view.showTourGuide(recommend);
        view.showRoutes(routesModel.getRoute());
        view.showNotice(notice);
    }
}
