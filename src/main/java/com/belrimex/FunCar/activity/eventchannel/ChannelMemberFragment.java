/*
 * Shows the member list of the activity id passed in the fragment arguments, with totals of
 * applicants and cars. The list reloads on pull-to-refresh or when the adapter asks through its
 * RefreshData callback. loadMembers fetches the list and moves the current user, matched by the
 * stored user id, to the top. It then switches the boundary view between the list, an empty state
 * and a failure state.
 */
package com.belrimex.FunCar.activity.eventchannel;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.ChannelMembersManageAdapter;
import com.belrimex.FunCar.activity.fragment.BaseFragment;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.view.BoundaryView;

import java.util.Collections;
import java.util.List;

public class ChannelMemberFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    ChannelMembersManageAdapter adapter;
    TextView carCountView;
    BoundaryView boundaryView;
    private String activityId;

    /**
     * The user id is read once in onCreateView and used to find the current user in each loaded
     * list.
     */
    private SharePreferenceUserInfoUtil userInfoUtil;
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_member, container, false);
        Bundle bundle = getArguments();
        userInfoUtil = new SharePreferenceUserInfoUtil(getActivity());
        userId = userInfoUtil.getUserId();
        activityId = bundle.getString("activityId");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadMembers();
    }

    /**
     * Each call sends a new request, and the spinner is stopped on both success and error. A null
     * parse result and a network error show the failure view, while a non-SUCCESS status shows the
     * empty view; all three clear the adapter.
     */
    final void loadMembers() {
        String url = Api.getActivityMemberListV1Url(activityId);
        StringRequest request = new StringRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        EventMembersModel eventMembersModel = Api.parseEventMembers(response);
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        if (eventMembersModel == null) {
                            adapter.clearMembers();
                            boundaryView.showFailure(R.drawable.bd_load_failure);
                            return;
                        }
                        if (TextUtils.equals(eventMembersModel.getStatus(), "SUCCESS")) {
                            boundaryView.hide();
                            // The header shows the applicant and car counts taken from the
                            // response.
                            carCountView.setText("总计" + eventMembersModel.getApplyNumbers() + "人，" + eventMembersModel.getCarApplyNumbers() + "辆车");

                            // Move the current user to the top of the list
                            List<ActivityMember> activityMembers = eventMembersModel.getActivityMember();
                            // find stays 0 when the user is absent, which makes the swap a no-op.
                            // If the user is at index 3, items 0 and 3 trade places, so the former
                            // first member lands at index 3 rather than shifting down by one.
                            int find = 0;
                            for (int i = 0; i < activityMembers.size(); i++) {
                                if (TextUtils.equals(userId, activityMembers.get(i).getUserId())) {
                                    find = i;
                                    break;
                                }
                            }

                            if (activityMembers != null && activityMembers.size() != 0) {
                                Collections.swap(activityMembers, 0, find);
                            }

                            // The adapter is attached on every successful load, not in initViews,
                            // so the list stays without an adapter until the first SUCCESS reply.
                            adapter.setMembers(eventMembersModel.getActivityMember());
                            listView.setAdapter(adapter);
                        } else {
                            adapter.clearMembers();
                            boundaryView.showEmpty(R.drawable.bd_no_channel_info);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        refreshLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        });
                        adapter.clearMembers();
                        boundaryView.showFailure(R.drawable.bd_load_failure);
                    }
                }
        );

        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        // Pull-to-refresh simply reruns loadMembers; the spinner is stopped by the response or
        // error handler.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
        listView = (ListView) rootView.findViewById(R.id.lv_members);
        carCountView = (TextView) rootView.findViewById(R.id.tv_member_car_count);
        // The adapter receives the activity id, and its RefreshData callback runs loadMembers
        // again so the list and counts are reloaded from the server.
        adapter = new ChannelMembersManageAdapter(getActivity(), activityId, true);
        adapter.setRefreshData(new ChannelMembersManageAdapter.RefreshData() {
            @Override
            public void onRefresh() {
                loadMembers();
            }
        });
        boundaryView = (BoundaryView) rootView.findViewById(R.id.boundary_view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
    }
}
