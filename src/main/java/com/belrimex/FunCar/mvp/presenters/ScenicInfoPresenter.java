/*
 * Drives the scenic-spot screen: the Activity's intent supplies the spot id and name,
 * ScenicInfoApiImpl fetches the info and timeline pages, and results go to the attached
 * ScenicInfoView. Calls must run attachView, then initData, then loadData, since each later step
 * reads view and addressId. hasMore and loadingMore gate paging. photoFile, shortName and
 * scenicInfo carry state from openCamera across the two activity results that follow.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.belrimex.FunCar.activity.EventAddLineActivity;
import com.belrimex.FunCar.activity.model.ScenicInfoModel;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.ScenicInfoView;
import com.belrimex.FunCar.net.AddAtlasApi;
import com.belrimex.FunCar.net.impl.AddAtlasApiImpl;
import com.belrimex.FunCar.net.impl.ScenicInfoApiImpl;
import com.belrimex.FunCar.ui.ScenicnItroduceActivity;

import java.io.File;
import java.util.List;

/**
 * 风景点介绍: the spot's info, its photo timeline (page 0 on load, later pages while a full page
 * came back), and adding a photo taken with the camera to the spot's atlas.
 */
public class ScenicInfoPresenter implements MvpPresenter<ScenicInfoView> {
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the camera
     * return from the add-line return.
     */
    static final int REQUEST_CAMERA = 0;
    static final int REQUEST_ADD_LINE = 1;
    /** Result code with which EventAddLineActivity returns the uploaded photo. */
    static final int RESULT_ADD_LINE = 10087;

    ScenicInfoView view;
    Activity activity;
    Intent intent;
    /**
     * Holds the page number and page size that loadData resets and the paging checks read.
     */
    ScenicInfoApiImpl scenicApi = new ScenicInfoApiImpl();
    AddAtlasApi atlasApi = new AddAtlasApiImpl();
    String addressId;
    String addressName;
    /**
     * Null until the info request returns data; while it is null, openScenicIntroduce does nothing
     * and the location extras are left out.
     */
    ScenicInfoModel scenicInfo;
    /**
     * Set by openCamera and read when the camera returns, because the camera writes the picture to
     * this path.
     */
    File photoFile;
    String shortName;
    /**
     * True only when the last page came back full: with a page size of 10, ten entries allow
     * another request and seven stop paging.
     */
    boolean hasMore;
    boolean loadingMore;

    public ScenicInfoPresenter(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void attachView(ScenicInfoView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
    }

    /**
     * Reads the spot from the intent; the screen's showTitle writes the page title.
     */
    public void initData() {
        addressId = intent.getStringExtra("addressId");
        addressName = intent.getStringExtra("addressName");
        view.showTitle(addressName);
    }

    /**
     * Loads the info and the first timeline page. showLoading puts up the boundary's loading
     * state (the screen's showLoading).
     */
    public void loadData(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        scenicApi.getScenicInfo(addressId, new DataListener<ScenicInfoModel>() {
            @Override
            public void onData(ScenicInfoModel data) {
                // Null data means the spot has no info, shown as an empty state rather than as an
                // error.
                if (data == null) {
                    view.hideScenicInfoOnEmpty();
                } else {
                    scenicInfo = data;
                    view.showScenicInfo(data);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                view.hideScenicInfoOnError(msg);
            }
        });
        // Cleared before the request so a loadMore made before the reply cannot ask for a next
        // page of the old list.
        hasMore = false;
        // Back to the first page, so a reload after adding a photo starts over.
        scenicApi.setPageNum(0);
        scenicApi.getScenicTimeline(addressId, new DataListener<List<TimeLineModel>>() {
            @Override
            public void onData(List<TimeLineModel> data) {
                // Ends the refresh state before the data is shown, including when data is null.
                view.stopRefreshing();
                // A full page means there may be more: at page size 10, ten results enable
                // loadMore, while nine or null disable it.
                hasMore = data != null && data.size() >= scenicApi.getPageSize();
                view.showTimeLines(data);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                view.showLoadFailure(msg);
            }
        });
    }

    /**
     * Asks the next page only while the last page was full, one request at a time.
     */
    public void loadMore() {
        if (!hasMore || loadingMore) {
            return;
        }
        // Set before the request so a second scroll event during it returns at the guard above.
        loadingMore = true;
        scenicApi.getScenicHistory(addressId, new DataListener<List<TimeLineModel>>() {
            @Override
            public void onData(List<TimeLineModel> data) {
                loadingMore = false;
                hasMore = data != null && data.size() >= scenicApi.getPageSize();
                // Null data has already ended paging through hasMore, and nothing is appended.
                if (data != null) {
                    view.appendTimeLines(data);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                // Cleared on error so paging can be tried again; hasMore keeps its value.
                loadingMore = false;
            }
        });
    }

    public void openCamera(String shortName) {
        this.shortName = shortName;
        // The app's own pictures folder, which needs no storage permission from API level 19 on.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Named by the current time in milliseconds, e.g. 1700000000000.jpg, so each shot gets a
        // new file.
        photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to photoFile, and the result intent then carries no
        // image, which is why onActivityResult reads photoFile.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        activity.startActivityForResult(camera, REQUEST_CAMERA);
    }

    public void openScenicIntroduce() {
        // Before the info has loaded there is nothing to show, so the tap is ignored.
        if (scenicInfo == null) {
            return;
        }
        Intent introduce = new Intent(activity, ScenicnItroduceActivity.class);
        // These extra keys must match the ones ScenicnItroduceActivity reads.
        introduce.putExtra("lat", scenicInfo.getLatitude());
        introduce.putExtra("lng", scenicInfo.getLongitude());
        introduce.putExtra("addressName", scenicInfo.getName());
        introduce.putExtra("address", scenicInfo.getAddress());
        introduce.putExtra("addressItroduce", scenicInfo.getInformation());
        activity.startActivity(introduce);
    }

    /**
     * Camera photo → EventAddLineActivity (upload and text) → the photo is added to this spot.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera step: a null photoFile means openCamera never ran in this presenter, so there is
        // no picture to pass on.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && photoFile != null) {
            Intent addLine = new Intent(activity, EventAddLineActivity.class);
            addLine.putExtra("posterUri", Uri.fromFile(photoFile).toString());
            addLine.putExtra("address_id", addressId);
            addLine.putExtra("address_name", addressName);
            addLine.putExtra("short_name", shortName);
            // Coordinates are sent only once the info has loaded; otherwise these extras are
            // absent.
            if (scenicInfo != null) {
                addLine.putExtra("longitude", scenicInfo.getLongitude());
                addLine.putExtra("latitude", scenicInfo.getLatitude());
            }
            activity.startActivityForResult(addLine, REQUEST_ADD_LINE);
        } else if (requestCode == REQUEST_ADD_LINE && resultCode == RESULT_ADD_LINE && data != null) {
            // Second step: EventAddLineActivity returned RESULT_ADD_LINE with the uploaded photo
            // under photoUri, which is now filed under this spot.
            atlasApi.addAtlas(data.getStringExtra("photoUri"), addressId, new DataListener<String>() {
                @Override
                public void onData(String result) {
                    // Passing false keeps the loading state off, so info and timeline refresh in
                    // place from page 0.
                    loadData(false);
                }
            }, new ErrorListener() {
                @Override
                public void onError(String msg) {
                    // A failed atlas add is reported through the same failure display as a failed
                    // timeline load.
                    view.showLoadFailure(msg);
                }
            });
        }
    }
}
