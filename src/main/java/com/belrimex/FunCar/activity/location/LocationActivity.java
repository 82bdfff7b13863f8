/*
 * Shows a searchable city picker with an alphabetical index. A background task reads the city list
 * from a bundled cities.json, and buildSortedCities turns it into sorted SortModel rows topped by
 * a located-city row and a hot-cities row, which SortAdapter renders. Once the list has loaded, an
 * AMap location request starts, and onLocationChanged replaces the first row with the located city
 * or a failure row. Typing in the filter box rebuilds the rows from the stored cityList, and
 * SideBar touches jump the list to the first row of a letter. Location updates are removed when
 * the activity is destroyed.
 */
package com.belrimex.FunCar.activity.location;

import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.LocationCityModel;
import com.belrimex.FunCar.activity.model.SortModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private ImageView backButton;
    private TextView titleView;

    private EditText filterEdit;
    private SideBar sideBar;
    private TextView letterView;
    ListView cityListView;
    ProgressBar loadingBar;
    TextView noResultView;
    FrameLayout contentLayout;

    SortAdapter sortAdapter;
    private LocationManagerProxy locationManager;
    /**
     * City name from the last successful fix with 市 removed. While it is empty, buildSortedCities
     * shows the locating placeholder row instead.
     */
    private String locatedCity;
    private String locatedCityCode;

    Gson gson;
    /**
     * Value of the intent extra "tag", handed to SortAdapter as its mode. The value "update"
     * changes which activity class the returned intent names.
     */
    String tag;

    /**
     * Full parsed city list. filterCities always rebuilds rows from this list, never from the
     * adapter's current rows, so clearing the filter restores every city.
     */
    private List<LocationCityModel> cityList = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);

        // Read before loading starts, because the adapter built after loading needs it.
        tag = getIntent().getStringExtra("tag");
        gson = new Gson();
        initViews();
        loadCities();


    }

    /**
     * 开启定位
     */
    public void startLocation() {
        // Requests AMap location data with this activity as listener, so results arrive in
        // onLocationChanged(AMapLocation). SortAdapter calls this again on retry, which reassigns
        // the stored manager.
        locationManager = LocationManagerProxy.getInstance(this);
        locationManager.requestLocationData("lbs", -1L, 15.0F, this);
        // Disables GPS on the proxy after the request, leaving the "lbs" provider named above.
        locationManager.setGpsEnable(false);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.selecte_city));
        filterEdit = (EditText) findViewById(R.id.et_filter);

        cityListView = (ListView) findViewById(R.id.lv_cities);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterView = (TextView) findViewById(R.id.tv_letter);
        // The sidebar shows the touched letter in this overlay view and hides it on release.
        sideBar.setTextView(letterView);

        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        contentLayout = (FrameLayout) findViewById(R.id.fl_city_content);
        noResultView = (TextView) findViewById(R.id.tv_no_result);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = sortAdapter.getPositionForSection(s.charAt(0));
                // -1 means no row starts with that letter, so the list stays where it is.
                if (position != -1) {
                    cityListView.setSelection(position);
                }

            }
        });

        // 根据输入框输入值的改变来过滤搜索
        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterCities(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * 异步加载城市
     */
    private void loadCities() {
        new AsyncTask<Void, Void,  List<LocationCityModel>>() {

            @Override
            protected List<LocationCityModel> doInBackground(Void... voids) {

                List<LocationCityModel> tempCityList;
                // Runs off the main thread. Empty or null file content yields null, which
                // onPostExecute treats as a load failure.
                String content = FileUtils.readFile(LocationActivity.this, "cities.json");
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // The file is a JSON object whose "cities" key holds an array. That
                        // array's text is parsed again by Gson into LocationCityModel objects.
                        String citiesStr = jsonObject.getString("cities");
                        tempCityList = gson.fromJson(citiesStr, new TypeToken<List<LocationCityModel>>() {
                        }.getType());
                    } catch (JSONException e) {
                        // A missing "cities" key or a malformed object is reported as a failure
                        // (null), not as an empty list.
                        tempCityList = null;
                        e.printStackTrace();
                    }

                } else {
                    tempCityList = null;
                }
                return tempCityList;
            }

            @Override
            protected void onPostExecute(List<LocationCityModel> cityList) {
                super.onPostExecute(cityList);
                // On failure the spinner and list are hidden and a message is shown instead;
                // location is never started in this case.
                if (cityList == null) {
                    noResultView.setText("信息加载失败！");
                    noResultView.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    return;
                }
                // Stored first so that filterCities can rebuild rows from it later.
                setCityList(cityList);
                // Location is requested only after a successful load.
                startLocation();
                loadingBar.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                // Passing true adds the located row and the hot row at the top. tag becomes the
                // adapter's mode.
                sortAdapter = new SortAdapter(LocationActivity.this, buildSortedCities(cityList, true), tag);
                cityListView.setAdapter(sortAdapter);
            }
        }.execute();
    }

    public List<LocationCityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<LocationCityModel> cityList) {
        this.cityList = cityList;
    }

    /**
     * 加载字母顺序的城市
     */
    private List<SortModel> buildSortedCities(List<LocationCityModel> cityList, boolean flag) {
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < cityList.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setCityId(cityList.get(i).getCode());
            sortModel.setCityName(cityList.get(i).getCity());
            sortModel.setPy(cityList.get(i).getPy());
            sortModel.setFirstLetter(cityList.get(i).getPy().substring(0, 1).toUpperCase());
            mSortList.add(sortModel);
        }

        // 根据a-z进行排序源数据
        Collections.sort(mSortList);

        if (flag) {
            SortModel sortModel = new SortModel();
            // Before any fix, row 0 is a placeholder with id "1111", which SortAdapter treats as
            // tap-to-locate.
            if (TextUtils.isEmpty(locatedCity)) {
                sortModel.setCityId("1111");
                sortModel.setCityName("定位中...");
                sortModel.setFirstLetter("定位");
                mSortList.add(0, sortModel);
            } else {

                // After a fix, rebuilding the list (for example by clearing the filter) keeps the
                // located city instead of the placeholder.
                sortModel.setCityId(locatedCityCode);
                sortModel.setCityName(locatedCity);
                sortModel.setFirstLetter("定位");
                mSortList.add(0, sortModel);
            }


            // Id "0000" makes SortAdapter render this row as a grid of the cities attached below
            // instead of as a title. These cities are fixed in code, not read from cities.json.
            SortModel hotModel = new SortModel();
            hotModel.setCityId("0000");
            hotModel.setCityName("热门");
            hotModel.setFirstLetter("热门");
            List<LocationCityModel> hotCityList = new ArrayList<>();
            LocationCityModel hotCity = new LocationCityModel();
            hotCity.setCity("上海");
            hotCity.setCode("021");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("北京");
            hotCity.setCode("010");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("广州");
            hotCity.setCode("020");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("深圳");
            hotCity.setCode("0755");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("武汉");
            hotCity.setCode("027");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("天津");
            hotCity.setCode("022");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("西安");
            hotCity.setCode("029");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("南京");
            hotCity.setCode("025");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("杭州");
            hotCity.setCode("0571");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("成都");
            hotCity.setCode("028");
            hotCityList.add(hotCity);
            hotCity = new LocationCityModel();
            hotCity.setCity("重庆");
            hotCity.setCode("023");
            hotCityList.add(hotCity);
            hotModel.setCities(hotCityList);
            mSortList.add(1, hotModel);
        }


        return mSortList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterCities(String filterStr) {
        List<SortModel> SourceDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {

            SourceDateList =  buildSortedCities(getCityList(), true);
        } else {
            SourceDateList.clear();
            for (SortModel sortModel : buildSortedCities(getCityList(), false)) {
                String py = sortModel.getPy();
                String name = sortModel.getCityName();
                if (name.indexOf(filterStr.toString()) != -1
                        || name.startsWith(filterStr.toString())
                        || py.indexOf(filterStr.toString()) != -1
                        || py.startsWith(filterStr.toString())) {
                    SourceDateList.add(sortModel);
                }
            }
            // 根据a-z进行排序
            Collections.sort(SourceDateList);
        }
        // No rows hides the list and shows the no-result text, whether the filter matched nothing
        // or the source list was empty.
        if (SourceDateList.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
            noResultView.setText("无搜索结果");
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
        }
        if (sortAdapter != null) {
            sortAdapter.setSortModels(SourceDateList);
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null && location.getAMapException().getErrorCode() == 0) {
                locatedCity = location.getCity() == null ? null : location.getCity().replace("市", "");
                locatedCityCode = location.getCityCode();
                if (TextUtils.isEmpty(locatedCity) || TextUtils.isEmpty(locatedCityCode)) {
                    SortModel sortModel = new SortModel();
                    sortModel.setCityId("2222");
                    sortModel.setCityName("定位失败，点击重试");
                    sortModel.setFirstLetter("定位");
                    sortAdapter.updateLocatedCity(sortModel);
                } else {

                    SortModel sortModel = new SortModel();
                    sortModel.setCityId(location.getCityCode());
                    sortModel.setCityName(location.getCity().replace("市", ""));
                    sortModel.setFirstLetter("定位");
                    sortAdapter.updateLocatedCity(sortModel);
                }
        }else {
            SortModel sortModel = new SortModel();
            sortModel.setCityId("2222");
            sortModel.setCityName("定位失败，点击重试");
            sortModel.setFirstLetter("定位");
            sortAdapter.updateLocatedCity(sortModel);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
        }
    }
}
