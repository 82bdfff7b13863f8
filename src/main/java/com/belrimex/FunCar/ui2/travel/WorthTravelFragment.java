/*
 * Shows a paged, pull-to-refresh list of travel events under a tappable header image that opens
 * TravelGoodsActivity. onViewCreated builds the header, list and retry listeners, then asks the
 * WorthTravelContract presenter to start, load the header image and load events; the presenter
 * replies through the show, append, prepend and refresh callbacks. A MultiStateView switches
 * between loading, content, empty and error states, but only while the adapter has no rows, so
 * events already shown stay visible when a later request fails.
 */
package com.belrimex.FunCar.ui2.travel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp2.travel.WorthTravelContract;
import com.belrimex.FunCar.ui.adapter.EventAdapter;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.widget.MultiStateView;
import com.belrimex.FunCar.widget.listview.PagingListView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.List;

public class WorthTravelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        WorthTravelContract.View, PagingListView.Pagingable {
    /**
     * 控件
     */
    @Bind (R.id.lv_event)
    PagingListView eventListView;
    @Bind (R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind (R.id.multiStateView)
    MultiStateView multiStateView;
    /**
     * Text view inside the multi-state view; showLoadError writes the error message into it.
     */
    private TextView reloadButton;
    private ImageView headerImage;

    /**
     * 活动的 ListAdapter;
     */
    private EventAdapter eventAdapter;
    /**
     * Presenter
     */
    private WorthTravelContract.Presenter presenter;

    public static WorthTravelFragment newInstance() {
        return new WorthTravelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worth_travel2, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        View contentView = getActivity().getLayoutInflater().inflate(R.layout.headview_goods, null);
        headerImage = (ImageView) contentView.findViewById(R.id.iv_goods);
        headerImage.setOnClickListener(new HeaderClickListener(this));

        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color,
                R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);

        eventListView.setPagingableListener(this);
        // The header is added before setAdapter, which older ListView versions require;
        // eventAdapter's counts do not include the header.
        eventListView.addHeaderView(contentView);
        eventAdapter = new EventAdapter(getActivity(), false);
        eventListView.setAdapter(eventAdapter);
        // Both the no-data and the error layouts retry through onRefresh, which falls back to
        // loadEvents while the list is empty.
        multiStateView.findViewById(R.id.layout_no_data).setOnClickListener(retryListener);
        multiStateView.findViewById(R.id.layout_error).setOnClickListener(retryListener);

        //获得重新加载的文字控件
        reloadButton = (TextView) multiStateView.findViewById(R.id.btn_reload);

        // The presenter must already be set here; these calls start it, load the header image with
        // default_image_bg for each of its three color arguments, and request the first page.
        presenter.start();
        presenter.loadHeaderImage(headerImage, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        presenter.loadEvents();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Detaching here ties the presenter to the view hierarchy rather than to the fragment's
        // whole lifetime.
        presenter.detach();
    }

    //刷新
    @Override
    public void onRefresh() {
        // With rows already shown the presenter refreshes them; with an empty list, such as after
        // a failed first load, it runs a full first load instead.
        if (eventAdapter.getCount() > 0) {
            presenter.refreshEvents();
        } else {
            presenter.loadEvents();
        }
    }

    //上拉自动加载更多
    @Override
    public void loadMore() {
        presenter.loadMoreEvents();
    }

    @Override
    public void setPresenter(WorthTravelContract.Presenter presenter) {
        this.presenter = presenter;
    }

    //加载数据显示成功
    @Override
    public void showEvents(List<EventDetailModel> events) {
        // CONTENT is set before the rows are replaced, so the list is shown even when events is
        // empty.
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        eventAdapter.setEvents(events);
    }

    //加载更多数据
    @Override
    public void appendEvents(List<EventDetailModel> moreEvents) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        // Added after the rows shown (updateEvents would put the next page in their place).
        eventAdapter.appendEvents(moreEvents);
    }

    //添加新的内容
    @Override
    public void prependEvents(List<EventDetailModel> newEvents) {
        // New events go before the rows already shown; the state view is left unchanged.
        List<EventDetailModel> merged = new ArrayList<>(newEvents);
        for (int i = 0; i < eventAdapter.getCount(); i++) {
            merged.add(eventAdapter.getEvent(i));
        }
        eventAdapter.setEvents(merged);
    }

    //显示Toast
    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    //加载失败
    @Override
    public void showLoadError(String error) {
        // With rows present the error is dropped; otherwise the error view shows the message with
        // a tap-to-refresh line below it, and an alert repeats the message.
        if (eventAdapter.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            reloadButton.setText(error + "\n点击刷新");
            AppMsgUtil.showAlert(getActivity(), error);
        }
    }

    @Override
    public void showEmpty(String msg) {
        // As in showLoadError, the empty state only replaces an empty list.
        if (eventAdapter.isEmpty()) {
            multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
            AppMsgUtil.showAlert(getActivity(), msg);
        }
    }

    //开始刷新
    @Override
    public void showRefreshing() {
        // The full-screen LOADING state is used only when the list is empty; otherwise just the
        // swipe spinner appears over the existing rows.
        if (0 == eventAdapter.getCount()) {
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        swipeRefresh.setRefreshing(true);
    }

    //刷新结束
    @Override
    public void hideRefreshing() {
        swipeRefresh.setRefreshing(false);
    }

    //设置是否还有更多数据
    @Override
    public void setHasMore(boolean hasMore) {
        // Controls whether loadMore fires again.
        eventListView.setHasMoreItems(hasMore);
    }

    @Override
    public void openGoodsPage() {
        // Opened without extras; TravelGoodsActivity reads none.
        Intent intent = new Intent(getActivity(), TravelGoodsActivity.class);
        startActivity(intent);
    }

    /**
     * 列表为空时的重新加载按钮事件
     */
    private View.OnClickListener retryListener = new RetryClickListener(this);

    static class HeaderClickListener
      implements View.OnClickListener
    {
      final WorthTravelFragment fragment;

      HeaderClickListener(WorthTravelFragment fragment)
      {
        this.fragment = fragment;
      }

      public void onClick(View view)
      {
        this.fragment.openGoodsPage();
      }
    }

    /**
     * Created by a field initializer when the fragment is constructed, so retryListener is already
     * non-null when onViewCreated attaches it.
     */
    static class RetryClickListener
      implements View.OnClickListener
    {
      final WorthTravelFragment fragment;

      RetryClickListener(WorthTravelFragment fragment)
      {
        this.fragment = fragment;
      }

      public void onClick(View view)
      {
        this.fragment.onRefresh();
      }
    }
}
