/*
 * Shows the user's orders in a paged, pull-to-refresh list with two header tabs, unpaid and
 * history, and hands every load to a MyOrderPresenter. The showUnpaid flag is the shared state:
 * onCreate reads it from the "unPaidTab" extra, the tabs flip it, and each refresh or load-more
 * request passes it to the presenter. The presenter replies through the MyOrderView callbacks.
 * These stop the swipe spinner and then replace, append or clear the adapter's orders, or show the
 * empty text.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.MyOrderPresenter;
import com.belrimex.FunCar.mvp.views.MyOrderView;
import com.belrimex.FunCar.ui.adapter.MyOrderAdapter;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.widget.listview.PagingListView;

import java.util.List;

public class MyOrderActivity extends MvpActivity
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, MyOrderView {
    @Bind(R.id.iv_back)
    ImageView backButton;
    @Bind(R.id.btn_kefu)
    ImageView kefuButton;
    @Bind(R.id.lv_order)
    PagingListView orderListView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.tv_data)
    TextView emptyView;

    private TextView unpaidTab, historyTab;
    private View headerView;

    private MyOrderAdapter adapter;
    /**
     * Starts true, is overwritten from the intent in onCreate, and afterwards changes only in
     * onClick.
     */
    boolean showUnpaid = true;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // The presenter is cast to MyOrderPresenter throughout this class, so this must return
        // that type.
        return createMyOrderPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order);
        // Must follow setContentView, because the ids are looked up in that layout. Must precede
        // initViews, which uses the bound fields.
        ButterKnife.bind(this);

        initViews();
        // The adapter is set before any refresh is requested, so presenter callbacks never find it
        // null.
        initAdapter();
        showUnpaid = getIntent().getBooleanExtra("unPaidTab", true);
        ((MyOrderPresenter) presenter).refreshOrders(showUnpaid);
        // Highlights the tab that matches the extra. updateTabs itself also asks the presenter to
        // refresh that tab.
        updateTabs(showUnpaid);
        // Opening the order list clears the stored pay reminder flag.
        new SharePreferenceAppInfoUtil(this).setPayRemind(false);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.btn_kefu)
    public void onKefuClick() {
        startActivity(new Intent(this, CustomerServiceActivity.class));
    }

    private void initViews() {
        refreshLayout.setColorSchemeResources(
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color);

        refreshLayout.setOnRefreshListener(this);

        // The header is inflated without a parent and added to the list before initAdapter sets
        // the adapter. The tabs therefore scroll with the orders.
        headerView = LayoutInflater.from(this).inflate(R.layout.lv_order_head, null);
        unpaidTab = ButterKnife.findById(headerView, R.id.tv_unpaid);
        historyTab = ButterKnife.findById(headerView, R.id.tv_history);
        unpaidTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        orderListView.addHeaderView(headerView);
        // showUnpaid is read when loadMore fires, so further pages always come from the tab
        // selected at that moment.
        orderListView.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void loadMore() {
                ((MyOrderPresenter) presenter).loadMoreOrders(showUnpaid);
            }
        });
    }

    private void initAdapter() {
        adapter = new MyOrderAdapter(this);
        orderListView.setAdapter(adapter);
    }

    // Reloads the selected tab's orders and highlights the selected tab
    private void updateTabs(boolean isUnpaidSelected) {
        ((MyOrderPresenter) presenter).refreshOrders(isUnpaidSelected);
        if (isUnpaidSelected) {
            unpaidTab.setTextColor(getResources().getColor(R.color.theme_color));
            unpaidTab.setBackgroundResource(R.drawable.ic_route_text_bg);
            historyTab.setTextColor(getResources().getColor(R.color.text_color_gray));
            // A resource id of 0 removes the background from the unselected tab.
            historyTab.setBackgroundResource(0);
        } else {
            unpaidTab.setTextColor(getResources().getColor(R.color.text_color_gray));
            unpaidTab.setBackgroundResource(0);
            historyTab.setTextColor(getResources().getColor(R.color.theme_color));
            historyTab.setBackgroundResource(R.drawable.ic_route_text_bg);
        }
    }


    @NonNull
    public MyOrderPresenter createMyOrderPresenter() {
        return new MyOrderPresenter();
    }

    @Override
    public void showNoUnpaidOrders() {
        // Both empty callbacks stop the spinner, drop the old rows and show a tab-specific
        // message. showData hides that message again.
        refreshLayout.setRefreshing(false);
        adapter.clear();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("暂无未付款订单");
    }

    @Override
    public void showNoHistoryOrders() {
        refreshLayout.setRefreshing(false);
        adapter.clear();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText("暂无历史订单");
    }

    @Override
    public void dismissProgressDialog() {
        getProgressDialog().dismiss();
    }

    @Override
    public void onRefresh() {
        ((MyOrderPresenter) presenter).refreshOrders(showUnpaid);
    }

    /**
     * This callback shows the progress dialog, and dismissProgressDialog hides it.
     */
    @Override
    public void onRefreshComplete() {
        getProgressDialog().show();
    }

    /**
     * Replaces the whole list with a fresh first page, whereas appendData adds a following page.
     */
    public void showData(List<OrderInfoModel1> orders) {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        adapter.setOrders(orders);
    }

    /**
     * The error and empty callbacks clear the rows but leave emptyView visible or hidden as the
     * last callback set it.
     */
    @Override
    public void showListError(String error) {
        refreshLayout.setRefreshing(false);
        adapter.clear();
    }

    @Override
    public void showEmpty() {
        refreshLayout.setRefreshing(false);
        adapter.clear();
    }


    /**
     * Only forwards the flag to the list's page-finished state. It does not touch the swipe
     * spinner.
     */
    @Override
    public void setRefreshing(boolean pageFinish) {
        orderListView.setPageFinished(pageFinish);
    }

    public void appendData(List<OrderInfoModel1> orders) {
        adapter.appendOrders(orders);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_unpaid:
                // Acts only when the tab actually changes. Tapping the tab that is already
                // selected does nothing.
                if (!showUnpaid) {
                    showUnpaid = true;
                    updateTabs(showUnpaid);
                }
                break;
            case R.id.tv_history:
                if (showUnpaid) {
                    showUnpaid = false;
                    updateTabs(showUnpaid);
                }
                break;
            default:
                break;
        }
    }
}
