/*
 * Shows a pull-to-refresh, paged list of feature recommendations filtered by a theme tag and the
 * presenter's city code, and implements FeatureView, whose show, append and error methods update
 * the list, tags popup and boundary view. onCreateView binds the views; onActivityCreated builds
 * the adapter and tags popup, asks the presenter for tag labels and a location, and registers a
 * receiver that passes city picks on. Tag picks, refreshes and paging call the presenter with the
 * stored theme code and getCityCode(). onDestroyView undoes the binding, the locating and the
 * receiver.
 */
package com.belrimex.FunCar.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.ThemeMode;
import com.belrimex.FunCar.mvp.presenters.FeaturePresenter;
import com.belrimex.FunCar.mvp.views.FeatureView;
import com.belrimex.FunCar.ui.adapter.FeatureAdapter;
import com.belrimex.FunCar.ui.adapter.FeatureTagsAdapter;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

/**
 * MvpFragment is used as a raw type, so presenter is only known as an MvpPresenter and every
 * presenter call below casts it to FeaturePresenter.
 */
public class FeatureFragment extends MvpFragment implements SwipeRefreshLayout.OnRefreshListener, FeatureView,
                                                            PagingListView.Pagingable {
    @Bind(R.id.tv_feature)
    TextView tvFeature;
    @Bind(R.id.ll_feature)
    LinearLayout llFeature;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.ll_address)
    LinearLayout llAddress;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.lv_feature)
    PagingListView lvFeature;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;

    private View rootView;
    PopupWindow popupWindow;
    private View popupView;
    private ListView tagsListView;
    private FeatureAdapter adapter;

    /**
     * Holds the theme code last chosen in the tags popup; it starts empty, so refreshes and paging
     * before any choice pass an empty first argument.
     */
    String selectedCityCode = "";

    /**
     * Acts only on the "clear_history_message" action and hands the cityName and cityCode extras
     * to the presenter; a missing extra arrives as null.
     */
    private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("clear_history_message".equals(intent.getAction())) {
                String cityName = intent.getStringExtra("cityName");
                String cityCode = intent.getStringExtra("cityCode");

                ((FeaturePresenter) presenter).selectCity(cityName, cityCode);
            }
        }
    };

    /**
     * Set once a non-empty tag list arrives and never cleared; while false, each pull-to-refresh
     * retries loadLabels.
     */
    private boolean hasTags = false;

    public FeatureFragment() {
    }

    public static FeatureFragment newInstance() {
        return new FeatureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feature, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter and tags list must exist before the presenter is asked for data, because the
        // result methods write into them.
        initViews();
        initAdapter();
        initTagsPopup();

        ((FeaturePresenter) presenter).loadLabels();
        ((FeaturePresenter) presenter).startLocating();
        registerCityReceiver();
    }

    @OnClick(R.id.ll_feature)
    public void onLableClick() {
        showTagsPopup();
    }

    @OnClick(R.id.ll_address)
    public void onCityClick() {
        ((FeaturePresenter) presenter).openLocationPicker();
    }

    public void registerCityReceiver() {
        IntentFilter filter = new IntentFilter("clear_history_message");
        getActivity().registerReceiver(cityReceiver, filter);
    }

    public void unregisterCityReceiver() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this must run once per registration.
        getActivity().unregisterReceiver(cityReceiver);
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
        lvFeature.setPagingableListener(this);
    }

    private void initAdapter() {
        adapter = new FeatureAdapter(getActivity());
        lvFeature.setAdapter(adapter);
    }

    private void initTagsPopup() {
        popupView = getActivity().getLayoutInflater().inflate(R.layout.pop_feature_layout, null);
        tagsListView = (ListView) ButterKnife.findById(popupView, R.id.lv_feature_tag);
        // The last argument makes the popup focusable; with the background drawable and the
        // outside-touch flag, a touch outside it dismisses it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    private void showTagsPopup() {
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible window area plus 112dp in pixels, used as the popup's y position;
        // a 48-pixel top on a 3x-density screen gives 48 + 336 = 384.
        int xOffset = frame.top + FileUtils.dip2px(getActivity(), 112.0F);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(popupView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, xOffset);
        }
    }

    @Override
    public FeaturePresenter createPresenter() {
        return new FeaturePresenter(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        ((FeaturePresenter) presenter).stopLocating();
        unregisterCityReceiver();
    }

    /**
     * 获取数据中
     */
    @Override
    public void onRefreshComplete() {
        // Switches the boundary view to its loading state; tag selection also calls it right
        // before reloading.
        boundaryView.showLoading();
    }

    /**
     * 数据加载完成
     */
    @Override
    public void showData(List<FeatureRecommendModel> models) {
        swipeRefresh.setRefreshing(false);
        adapter.setItems(models);
        boundaryView.hideAll();
    }

    /**
     * 加载列表错误
     */
    @Override
    public void showListError(String errorInfo) {
        // With nothing shown yet, the failure image takes over the list area; otherwise the
        // current items stay and the error only appears as a toast.
        if (adapter.isEmpty()) {
            swipeRefresh.setRefreshing(false);
            adapter.clearItems();
            boundaryView.showImageResource(R.drawable.bd_load_failure);
        } else {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), errorInfo, Toast.LENGTH_SHORT).show();
            boundaryView.hideAll();
        }
    }

    /**
     * 加载数据为空
     */
    @Override
    public void showEmpty() {
        swipeRefresh.setRefreshing(false);
        adapter.clearItems();
        boundaryView.showTextResource(R.string.no_data_city);
    }

    /**
     * 加载标签成功
     */
    @Override
    public void showThemeModes(List<ThemeMode> modes) {
        // An empty list leaves hasTags false, yet the adapter is still built, so the popup shows
        // an empty list.
        if (modes.size() > 0)
            hasTags = true;

        FeatureTagsAdapter tagsAdapter = new FeatureTagsAdapter(getActivity(), modes);
        // On a pick: show the theme name, close the popup, show loading, remember the code for
        // refresh and paging, then load the first page.
        tagsAdapter.setListener(new FeatureTagsAdapter.SelectedListener() {
            @Override
            public void onThemeSelected(String theme, String themeCode) {
                tvFeature.setText(theme);
                popupWindow.dismiss();
                onRefreshComplete();
                selectedCityCode = themeCode;
                ((FeaturePresenter) presenter).loadFeatures(themeCode, ((FeaturePresenter) presenter).getCityCode());
            }
        });
        tagsListView.setAdapter(tagsAdapter);
    }

    /**
     * 加载标签失败
     */
    @Override
    public void showLabelsError(String error) {
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Forwards to the paging list, not to swipeRefresh, which the show methods stop
        // themselves.
        lvFeature.setRefreshing(refreshing);
    }

    /**
     * 加载更多数据完成
     */
    @Override
    public void appendData(List<FeatureRecommendModel> models) {
        adapter.addItems(models);
    }

    /**
     * 将列表置空并显示加载失败图
     */
    @Override
    public void clearAndShowLoadFailure() {
        adapter.clearItems();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    /**
     * 显示当前地址
     */
    @Override
    public void showAddress(String current_address) {
        tvAddress.setText(current_address);
    }

    @Override
    public void onRefresh() {
        // Retries the labels only if none have arrived yet, then reloads page one with the stored
        // theme code.
        if (!hasTags)
            ((FeaturePresenter) presenter).loadLabels();

        ((FeaturePresenter) presenter).loadFeatures(selectedCityCode, ((FeaturePresenter) presenter).getCityCode());
    }

    /**
     * Requests the next page with the stored theme code and the presenter's current city code.
     */
    @Override
    public void loadMore() {
        ((FeaturePresenter) presenter).loadMoreFeatures(selectedCityCode, ((FeaturePresenter) presenter).getCityCode());
    }
}
