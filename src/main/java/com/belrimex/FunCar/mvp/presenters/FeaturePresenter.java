/*
 * Locates the user with the AMap location SDK and loads a paged list of recommended features for
 * the resulting city and the chosen category. startLocating registers this presenter as the
 * listener, and a successful fix in onLocationChanged stores the city, shows it and calls
 * loadFeatures. selectCity follows the same path for a city picked by hand. loadFeatures stores
 * the category and clears reachedEnd, while loadMoreFeatures appends pages until a short or empty
 * one sets it. loadLabels loads the theme labels on its own path. attachView must run before any
 * of these, because each of them calls the view.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.ThemeMode;
import com.belrimex.FunCar.mvp.views.FeatureView;
import com.belrimex.FunCar.net.impl.FeatureApiImpl;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetFeature;
import com.belrimex.FunCar.network2.task.GetLabel;
import com.belrimex.FunCar.network2.task.imp.GetFeatureImp;
import com.belrimex.FunCar.network2.task.imp.GetLabelImp;

import java.util.List;

public class FeaturePresenter implements AMapLocationListener, MvpPresenter<FeatureView> {
    FeatureView view;
    private FeatureApiImpl featureApi = new FeatureApiImpl();
    private GetLabel labelTask = new GetLabelImp();
    /**
     * One task serves both first pages and later pages of the feature list.
     */
    private GetFeature featureTask = new GetFeatureImp();
    /**
     * Set once a short or empty page came back; while it is true, loadMoreFeatures sends no
     * request. A first-page load (new theme, city or refresh) clears it.
     */
    boolean reachedEnd = false;
    /**
     * The last category given to loadFeatures, empty until then. onLocationChanged and selectCity
     * reload with it, so a change of city keeps the chosen category.
     */
    private String category = "";
    /**
     * Created by startLocating, released and set to null by stopLocating. It is null whenever no
     * location request is open.
     */
    private LocationManagerProxy locationManager;
    private Context context;
    /**
     * city and cityCode are set by a good fix or by selectCity, and emptied by a failed fix.
     * cityCode stays null until one of these happens.
     */
    private String city;
    private String cityCode;

    @Override
    public void attachView(FeatureView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * The context is used to obtain the location manager and to start the picker activity, so it
     * must be an Activity for openLocationPicker.
     */
    public FeaturePresenter(Context context) {
        this.context = context;
    }

    public void loadLabels() {
        // The view's refresh state is completed before the request is sent, not when the labels
        // arrive.
        view.onRefreshComplete();
        labelTask.loadLabels(new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                // The listener is raw, so this cast is unchecked. A result that is not a List
                // throws ClassCastException here.
                List<ThemeMode> labels = (List<ThemeMode>) object;
                handleThemeModes(labels);
            }

            @Override
            public void onFailure(Object object) {
                NetworkError error = (NetworkError) object;
                handleError(error);
            }

            void handleThemeModes(List<ThemeMode> labels) {
                view.showThemeModes(labels);
            }

            void handleError(NetworkError error) {
                view.showLabelsError(error.getMessage());
            }
        });
    }

    public void loadFeatures(String category, String cityCode) {
        // Storing the category lets a later fix or city choice reload the same list. Clearing
        // reachedEnd lets loadMoreFeatures work again after an earlier list ran out.
        this.category = category;
        reachedEnd = false;
        featureTask.loadFeatures(category, cityCode, new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                List<FeatureRecommendModel> features = (List<FeatureRecommendModel>) object;
                handleList(features);
            }

            @Override
            public void onFailure(Object object) {
                NetworkError error = (NetworkError) object;
                handleError(error);
            }

            void handleList(List<FeatureRecommendModel> themeList) {
                if (themeList.size() > 0) {
                    // The threshold is the literal 10. Twelve rows pass true to setRefreshing,
                    // while 3 rows pass false and set reachedEnd.
                    if (themeList.size() >= 10) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        reachedEnd = true;
                    }
                    view.showData(themeList);
                } else {
                    view.setRefreshing(false);
                    view.showEmpty();
                }
            }

            void handleError(NetworkError error) {
                // An error code of -1 is replaced by a fixed message. Any other code shows the
                // NetworkError's own message.
                String msg = error.getErrorCode() == -1 ? "没有网络" : error.getMessage();
                view.setRefreshing(false);
                view.showListError(msg);
            }
        });
    }

    /**
     * Reads the category and cityCode passed in, not the stored fields, so the caller has to
     * supply the values the current list was loaded with.
     */
    public void loadMoreFeatures(String category, String cityCode) {
        if (!reachedEnd) {
            featureTask.loadMoreFeatures(category, cityCode, new OnResultListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object object) {
                    List<FeatureRecommendModel> features = (List<FeatureRecommendModel>) object;
                    handleList(features);
                }

                @Override
                public void onFailure(Object object) {
                    NetworkError error = (NetworkError) object;
                    handleError(error);
                }

                void handleList(List<FeatureRecommendModel> themeList) {
                    if (themeList.size() > 0) {
                        if (themeList.size() >= 10) {
                            view.setRefreshing(true);
                        } else {
                            reachedEnd = true;
                            view.setRefreshing(false);
                        }
                        view.appendData(themeList);
                    } else {
                        // An empty later page stops paging and keeps the rows already shown.
                        reachedEnd = true;
                        view.setRefreshing(false);
                    }
                }

                void handleError(NetworkError error) {
                    // Failure only passes false to setRefreshing. reachedEnd is unchanged, so
                    // another call sends the request again.
                    view.setRefreshing(false);
                }
            });
        }
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Request code that openLocationPicker passes to startActivityForResult, for matching the
     * picker's result in the activity.
     */
    public static final int REQUEST_LOCATION = 8;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix counts as good only when it is non-null and its AMap exception has error code 0.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            // Every 市 character is removed from the city name before it is shown. The category
            // stored by the last loadFeatures call is reused for the reload.
            city = amapLocation.getCity().replace("市", "");
            cityCode = amapLocation.getCityCode();
            view.showAddress(city);
            loadFeatures(category, cityCode);
        } else {
            // A failed fix empties city and cityCode, so getCityCode then returns an empty string
            // and the list is cleared.
            city = "";
            cityCode = "";
            view.showAddress("定位失败");
            view.setRefreshing(false);
            view.clearAndShowLoadFailure();
        }
    }

    /**
     * Registers this presenter as the AMapLocationListener, so results arrive in
     * onLocationChanged(AMapLocation). GPS is switched off after the request is made.
     */
    public void startLocating() {
        view.showAddress("定位中");
        locationManager = LocationManagerProxy.getInstance(context);
        locationManager.requestLocationData("lbs", -1, 15, this);
        locationManager.setGpsEnable(false);
    }
    public void stopLocating() {
        // A null manager is skipped, so this can run before startLocating or twice in a row.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }
    /**
     * This overload and the three provider callbacks exist only to satisfy the listener interface.
     * Only the AMapLocation overload acts on results.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public void openLocationPicker() {
        // The cast throws ClassCastException if the constructor received a context that is not an
        // Activity.
        Intent intent = new Intent(context, LocationActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_LOCATION);
    }

    public void selectCity(String name, String code) {
        // The picked city replaces the located one. If locating is still running, a later fix in
        // onLocationChanged overwrites these values.
        cityCode = code;
        city = name;
        view.showAddress(city);
        view.onRefreshComplete();
        loadFeatures(category, cityCode);
    }
}
