/*
 * Collects the parts of a new event (date range, departure city and route, name and poster,
 * explanation and visibility) by opening one picker activity per part and storing what each
 * returns in onActivityResult. Each open method passes the stored value back to its picker, so
 * reopening a picker starts from the earlier choice. submit checks the parts in a fixed order and
 * stops with a message at the first one missing. Otherwise it shows progress and either uploads a
 * gallery poster first, replacing posterUri with the uploaded result, or goes straight to
 * publishEvent. The context is cast to Activity to start pickers, so it must be an Activity.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventDateActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPermissionActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPosterActivity;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.CreateEventView;
import com.belrimex.FunCar.net.CreateEventApi;
import com.belrimex.FunCar.net.PhotoUploadApi;
import com.belrimex.FunCar.net.impl.CreateEventApiImpl;
import com.belrimex.FunCar.net.impl.PhotoUploadApiImpl;
import com.belrimex.FunCar.ui.CreateEventExplainActivity;
import com.belrimex.FunCar.ui.CreateEventRouteActivity;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class CreateEventPresenter implements MvpPresenter<CreateEventView> {
    /**
     * The request codes 1001 to 1005 must stay equal to the literals used in openDatePicker,
     * openRoutePicker and the onActivityResult switch, which repeat the numbers instead of naming
     * these constants.
     */
    public static final int REQUEST_DATE = 1001;
    public static final int REQUEST_ROUTE = 1002;
    CreateEventView view;
    private final Context context;
    private CreateEventApi eventApi;
    private PhotoUploadApi photoUploadApi;
    /**
     * Zero means no date has been chosen yet; submit rejects either bound being zero.
     */
    private long beginTime;
    private long endTime;
    /**
     * Stays null until the route picker returns a result.
     */
    private ArrayList<CreateRouteModel> routes;
    private String eventName;
    private String explainText;
    /**
     * A tag of "gallery" means posterUri is a local image that submit must upload before
     * publishing.
     */
    private String posterTag;
    String posterUri;
    private String locationCity;
    private String locationCityCode;
    /**
     * Replaced by each open method; it only carries the intent for that one launch.
     */
    private Intent intent;
    /**
     * Becomes true only after a date result is read, and from then on the date picker receives the
     * stored range.
     */
    boolean dateSelected = false;
    public static final int REQUEST_POSTER = 1003;
    public static final int REQUEST_EXPLAIN = 1004;
    public static final int REQUEST_PERMISSION = 1005;
    /**
     * True by default. While it is true, circleIds is empty and is not sent to the permission
     * picker.
     */
    private boolean permission = true;
    private ArrayList<String> circleIds = new ArrayList<>();

    public CreateEventPresenter(Context context) {
        this.eventApi = new CreateEventApiImpl();
        this.photoUploadApi = new PhotoUploadApiImpl();
        this.context = context;
    }

    @Override
    public void attachView(CreateEventView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
    }

    public void openDatePicker() {
        this.intent = new Intent(this.context, FoundEventDateActivity.class);
        this.intent.putExtra("flag", "FoundEventActivity");
        // The date bundle is attached only after a range has been chosen once, so the first visit
        // opens the picker empty.
        if (this.dateSelected) {
            Bundle bundle = new Bundle();
            bundle.putLong("beginTime", this.beginTime);
            bundle.putLong("endTime", this.endTime);
            this.intent.putExtra("date", bundle);
        }
        ((Activity) this.context).startActivityForResult(this.intent, 1001);
    }

    public void openRoutePicker() {
        this.intent = new Intent(this.context, CreateEventRouteActivity.class);
        // The earlier route, city and city code are passed only once a departure city is known.
        if (!TextUtils.isEmpty(this.locationCity)) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("destination", this.routes);
            bundle.putString("locationCity", this.locationCity);
            bundle.putString("locationCityCode", this.locationCityCode);
            this.intent.putExtra("route", bundle);
        }
        ((Activity) this.context).startActivityForResult(this.intent, 1002);
    }

    public void openPosterPicker() {
        this.intent = new Intent(this.context, FoundEventPosterActivity.class);
        // The earlier poster, name and tag are passed only when an event name is stored.
        if (!TextUtils.isEmpty(this.eventName)) {
            Bundle bundle = new Bundle();
            bundle.putString("imageUri", this.posterUri);
            bundle.putString("eventName", this.eventName);
            bundle.putString("tag", this.posterTag);
            this.intent.putExtra("data", bundle);
        }
        ((Activity) this.context).startActivityForResult(this.intent, REQUEST_POSTER);
    }

    public void openPermissionPicker() {
        this.intent = new Intent(this.context, FoundEventPermissionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("permission", this.permission);
        // Circle ids go in the bundle, where FoundEventPermissionActivity reads them, and only
        // when permission is false.
        if (!this.permission) {
            bundle.putStringArrayList("circleIds", this.circleIds);
        }
        this.intent.putExtra("data", bundle);
        ((Activity) this.context).startActivityForResult(this.intent, REQUEST_PERMISSION);
    }

    public void openExplainPicker() {
        this.intent = new Intent(this.context, CreateEventExplainActivity.class);
        // The earlier explanation is passed only when it is non-empty.
        if (!TextUtils.isEmpty(this.explainText)) {
            Bundle bundle = new Bundle();
            bundle.putString("explainStr", this.explainText);
            this.intent.putExtra("data", bundle);
        }
        ((Activity) this.context).startActivityForResult(this.intent, REQUEST_EXPLAIN);
    }

    public void submit() {
        String string = String.valueOf(this.beginTime);
        String string2 = String.valueOf(this.endTime);
        // Checks run in the order date, departure city, route, name and poster, so the user sees
        // only the first missing item.
        if (this.beginTime == 0L || this.endTime == 0L) {
            AppMsgUtil.showMessage(this.context, this.context.getString(R.string.no_input_date));
            return;
        }
        if (TextUtils.isEmpty(this.locationCity) || TextUtils.isEmpty(this.locationCityCode)) {
            AppMsgUtil.showMessage(this.context, this.context.getString(R.string.select_departure_city));
            return;
        }
        if (this.routes.size() == 0) {
            AppMsgUtil.showMessage(this.context, this.context.getString(R.string.event_route_must_one));
            return;
        }
        if (TextUtils.isEmpty(this.eventName)) {
            AppMsgUtil.showMessage(this.context, this.context.getString(R.string.input_event_name));
            return;
        }
        if (TextUtils.isEmpty(this.posterUri)) {
            AppMsgUtil.showMessage(this.context, this.context.getString(R.string.select_poster));
            return;
        }
        // The progress shown here covers both the optional upload and the create request; only the
        // view callbacks follow it.
        this.view.showProgress("创建中...");
        if (TextUtils.equals(this.posterTag, "gallery")) {
            this.uploadPoster(Uri.parse(this.posterUri));
        } else {
            this.publishEvent();
        }
    }

    public void uploadPoster(Uri uRI) {
        this.photoUploadApi.uploadPhoto(this.context, uRI, new DataListener<String>() {

            @Override
            public void onData(String string) {
                // The uploaded result replaces the local URI, so publishEvent sends that result
                // instead of the device path.
                CreateEventPresenter.this.posterUri = string;
                CreateEventPresenter.this.publishEvent();
            }
        }, new ErrorListener() {

            @Override
            public void onError(String string) {
                // A failed upload stops the flow here and publishEvent is never called.
                CreateEventPresenter.this.view.showCreateError();
            }
        });
    }

    public void publishEvent() {
        // All stored fields are sent as strings or lists in one request. The date bounds go as
        // millisecond values turned into strings, and circleIds is empty whenever permission is
        // true.
        this.eventApi.createEvent(new DataListener<XmlRequestModel>() {

            @Override
            public void onData(XmlRequestModel xmlRequestModel) {
                // Only a status of exactly "SUCCESS" finishes creation. Any other status goes to
                // showCreateError, the same as a request error.
                if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
                    CreateEventPresenter.this.view.finishCreateEvent();
                    return;
                }
                CreateEventPresenter.this.view.showCreateError();
            }
        }, new ErrorListener() {

            @Override
            public void onError(String string) {
                CreateEventPresenter.this.view.showCreateError();
            }
        }, String.valueOf(this.beginTime), String.valueOf(this.endTime), this.locationCity, this.locationCityCode, this.routes, this.circleIds, this.eventName, this.posterUri, this.explainText);
    }

    /**
     * Back never leaves the screen directly; it always asks for confirmation first.
     */
    public void onBackPressed() {
        this.showExitDialog();
    }

    private void showExitDialog() {
        // The positive button dismisses the dialog and calls finishScreen on the view. The negative
        // button only dismisses it.
        new AlertDialog.Builder(this.context).setMessage("\u786e\u5b9a\u653e\u5f03\u6b64\u6b21\u64cd\u4f5c\u5417\uff1f").setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int n) {
                dialogInterface.dismiss();
                CreateEventPresenter.this.view.finishScreen();
            }
        }).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialogInterface, int n) {

                dialogInterface.dismiss();
            }
        }).show();
    }

    public void onActivityResult(int n, int n2, Intent intent) {
        Bundle bundle;
        Activity activity = (Activity) this.context;
        // Results are read only when the result code is not -1, Activity.RESULT_OK. For example,
        // the route picker's setResult(1002, ...) is read here. Every case also ignores a null
        // intent, which leaves the stored values unchanged.
        if (n2 != -1) {
            switch (n) {
                case 1004: {
                    if (intent != null) {
                        // The explanation is stored for submit and for the next openExplainPicker
                        // call, then shown.
                        this.explainText = intent.getBundleExtra("data").getString("explainStr");
                        this.view.showExplain(this.explainText);
                        return;
                    }
                    return;
                }
                case 1003: {
                    if (intent != null) {
                        Bundle bundle2 = intent.getBundleExtra("data");
                        // Name, poster URI and tag arrive together, so the tag always matches the
                        // current poster when submit chooses between upload and direct publish.
                        this.posterUri = bundle2.getString("imageUri");
                        this.eventName = bundle2.getString("eventName");
                        this.posterTag = bundle2.getString("tag");
                        this.view.showEventInfo(this.eventName, this.posterUri);
                        return;
                    }
                    return;
                }
                case 1005: {
                    if (intent != null) {
                        bundle = intent.getBundleExtra("data");
                        this.permission = bundle.getBoolean("permission");
                        // Circle ids are kept only for restricted visibility; switching back to
                        // permission true clears them so they are not sent.
                        if (!this.permission) {
                            this.circleIds = bundle.getStringArrayList("circleIds");
                        } else {
                            this.circleIds = new ArrayList<>();
                        }
                        // The permission label shows apply_no_confine exactly when permission is true.
                        this.view.showPermission(this.permission);
                        return;
                    }
                    return;
                }
                case 1001: {
                    if (intent != null) {
                        bundle = intent.getBundleExtra("date");
                        this.beginTime = bundle.getLong("beginTime");
                        this.endTime = bundle.getLong("endTime");
                        // The end date is moved to the last second of its day by adding 23 hours,
                        // 59 minutes and 59 seconds. A picked end of 00:00:00 on a day becomes
                        // 23:59:59 that same day, so the event covers the whole final day.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(this.endTime);
                        calendar.add(11, 23);
                        calendar.add(12, 59);
                        calendar.add(13, 59);
                        this.endTime = calendar.getTimeInMillis();
                        this.view.showEventTime(DataUtil.formatDate(this.beginTime) + "-" + DataUtil.formatDate(this.endTime));
                        this.dateSelected = true;
                        return;
                    }
                    return;
                }
                case 1002: {
                    if (intent != null) {
                        bundle = intent.getBundleExtra("route");
                        this.routes = bundle.getParcelableArrayList("destination");
                        L.log("CreateEventPresenter", "" + this.routes.get(0).getName());
                        this.locationCity = bundle.getString("locationCity");
                        this.locationCityCode = bundle.getString("locationCityCode");
                        // The route text is the departure city followed by each route name, each
                        // name preceded by the same separator. A city A with routes B and C gives
                        // A, separator, B, separator, C.
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(this.locationCity);
                        for (int i = 0; i < this.routes.size(); ++i) {
                            stringBuilder.append("\u2192");
                            stringBuilder.append(this.routes.get(i).getName());
                        }
                        this.view.showEventRoute(stringBuilder.toString());
                        return;
                    }
                    return;
                }
            }
            return;
        }
    }
}
