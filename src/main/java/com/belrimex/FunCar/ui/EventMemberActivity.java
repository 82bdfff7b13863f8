/*
 * Lists the members signed up for an event, along with a count summary, as the view half of an MVP
 * pair with EventMemberPresenter. onCreate reads the event id and the isChange flag, gets the user
 * id from shared preferences, prepares the refresh layout and the adapter, then asks the presenter
 * for members. The presenter answers through the EventMemberView callbacks. These stop the refresh
 * spinner, fill or empty the adapter, and switch the boundary overlay between the list, the empty
 * text and the failure image. Three paths reload the list: the initial load, a pull-down and the
 * adapter's RefreshData callback.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.mvp.presenters.EventMemberPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.EventMemberView;
import com.belrimex.FunCar.ui.adapter.EventMemberAdapter;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.widget.BoundaryView;

import java.util.List;

public class EventMemberActivity extends MvpActivity implements SwipeRefreshLayout.OnRefreshListener, EventMemberView {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_member_car_count)
    TextView tvMemberCarCount;
    @Bind(R.id.lv_members)
    ListView lvMembers;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @Bind(R.id.boundary_view)
    BoundaryView boundaryView;
    String activityId;
    String userId;
    private EventMemberAdapter adapter;
    private boolean isChange;
    private SharePreferenceUserInfoUtil userInfoUtil;

    /**
     * MvpActivity stores this result as presenter. The casts to EventMemberPresenter below depend
     * on newPresenter returning that type.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_member);
        ButterKnife.bind(this);

        activityId = getIntent().getStringExtra("activityId");
        // Defaults to false when the caller omits the extra, and is passed to the adapter
        // unchanged.
        isChange = getIntent().getBooleanExtra("isChange", false);

        userInfoUtil = new SharePreferenceUserInfoUtil(this);
        userId = userInfoUtil.getUserId();

        // Both setup calls must come before loadMembers, because its callbacks touch swipeRefresh
        // and adapter.
        initSwipeRefresh();
        initAdapter();
        ((EventMemberPresenter) presenter).loadMembers(activityId, userId, true);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    private void initAdapter() {
        adapter = new EventMemberAdapter(this, activityId, isChange);
        // Lets the adapter trigger a reload with false as the third argument, just like a
        // pull-down. Only the first load in onCreate passes true.
        adapter.setRefreshListener(new EventMemberAdapter.RefreshData() {
            @Override
            public void refresh() {
                ((EventMemberPresenter) presenter).loadMembers(activityId, userId, false);
            }
        });
        lvMembers.setAdapter(adapter);
    }

    private void initSwipeRefresh() {
        swipeRefresh.setColorSchemeResources(R.color.theme_color, R.color.theme_color, R.color.theme_color, R.color.theme_color);
        swipeRefresh.setOnRefreshListener(this);
    }

    @NonNull
    public EventMemberPresenter newPresenter() {
        return new EventMemberPresenter();
    }

    @Override
    public void onRefresh() {
        ((EventMemberPresenter) presenter).loadMembers(activityId, userId, false);
    }

    @Override
    public void showLoading() {
        boundaryView.showLoading();
    }

    @Override
    public void showMemberList(List<ActivityMember> activityMembers) {
        swipeRefresh.setRefreshing(false);
        adapter.setMembers(activityMembers);
        boundaryView.hideAll();
    }

    @Override
    public void showNoMembers() {
        swipeRefresh.setRefreshing(false);
        // Clearing the adapter keeps stale members from showing under the empty-state text.
        adapter.clearMembers();
        boundaryView.showTextResource(R.string.no_event_member);
    }

    @Override
    public void showLoadError(String error) {
        swipeRefresh.setRefreshing(false);
        adapter.clearMembers();
        boundaryView.showImageResource(R.drawable.bd_load_failure);
    }

    @Override
    public void showMemberCarCount(String summary) {
        tvMemberCarCount.setText(summary);
    }
}
