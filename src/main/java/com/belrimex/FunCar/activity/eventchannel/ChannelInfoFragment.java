/*
 * Shows one activity's details and lets the user share it, switch its sign-up on or off, edit it
 * or leave it. loadEventInfo fetches the details with a GET request, fills the views, stores the
 * share fields and permission, and wires the sign-up checkbox. It runs on creation and again
 * whenever an EventBus string event "update" arrives on the main thread. Toggling the checkbox
 * sends the new status through updateActivityStatus as a PUT with an XML body. Leaving goes
 * through a confirmation dialog to exitEvent, which sends a DELETE and finishes the host activity
 * on success.
 */
package com.belrimex.FunCar.activity.eventchannel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.eventinfo.EventInfoActivity;
import com.belrimex.FunCar.activity.fragment.BaseFragment;
import com.belrimex.FunCar.activity.model.EventBusShareEvent;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.view.BoundaryView;
import com.belrimex.FunCar.view.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 *         活动信息（info）
 */
public class ChannelInfoFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    LinearLayout contentLayout;

    TextView eventNameView;
    ImageView posterView;
    TextView eventTimeView;
    TextView eventRouteView;
    private TextView permissionView;
    ImageView divisionView;
    TextView explainView;

    private RelativeLayout shareLayout;
    private RelativeLayout updateLayout;
    private RelativeLayout exitLayout;
    CheckBox onOffCheckBox;
    private TextView exitTextView;

    private LinearLayout managerLayout;

    BoundaryView boundaryView;

    /**
     * Read from the fragment arguments; it feeds the load URL, the status body and the leave URL.
     */
    String			             activityId;
    int					         permission; // 1 hides the manager controls
    /** 活动范围 */
    boolean				         isPublicCircle;
    /**
     * Sign-up status from the last load; 0 shows the checkbox checked, any other value unchecked.
     */
    int 				         activityStatus;

    /**
     * The four share fields stay null until a load succeeds, so a share click before then posts an
     * event carrying nulls.
     */
    String				         shareUrl;
    String				         shareTitle;
    String				         shareContent;
    String				         sharePicUrl;

    // Construction method
    public ChannelInfoFragment() {
    }

    // Life cycle method
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_info, container, false);
        Bundle bundle = getArguments();
        // Expects the fragment to be created with an arguments bundle holding activityId;
        // getArguments returns null when none was set.
        activityId = bundle.getString("activityId");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadEventInfo(activityId);
        // Registered after the first load is queued and unregistered in onDetach, so update events
        // reload the details only while the fragment is attached.
        EventBus.getDefault().register(this);
    }

    /**
     * for handle {@link EventBus} message
     * @param updateFlag
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(String updateFlag) {
        // Only the exact string update triggers a reload; other string events posted on the bus
        // are ignored.
        if (TextUtils.equals("update", updateFlag)) {
            loadEventInfo(activityId);
        }
    }

    /**
     * 	加载活动信息
     */
    private void loadEventInfo(final String activityId) {
        // Each call queues a new request, and a successful reply rewrites every field and view it
        // touches, so a reload overwrites what an earlier load showed.
        StringRequest stringRequest = new StringRequest(
                StringRequest.Method.GET,
                Api.getActivityInformationReadUrl(activityId),
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlEventRecruitModel model = Api.parseEventRecruit(response);

                        // An unparsable reply hides the content and shows the failure image
                        // instead.
                        if (model == null) {
                            contentLayout.setVisibility(View.GONE);
                            boundaryView.showFailure(R.drawable.bd_load_failure);
                            return;
                        }

                        if (TextUtils.equals("SUCCESS", model.getStatus())) {
                            boundaryView.hide();
                            contentLayout.setVisibility(View.VISIBLE);
                            // Begin and end times arrive as numeric strings; a value that is not a
                            // whole number makes Long.valueOf throw inside this callback.
                            long beginTime = Long.valueOf(model.getActivityBeginTime());
                            long endTime = Long.valueOf(model.getActivityEndTime());
                            String beginDateStr = DataUtil.formatDate(beginTime);
                            String endDateStr = DataUtil.formatDate(endTime);
                            eventTimeView.setText(beginDateStr + "-" + endDateStr);

                            // The route is the starting city followed by each listed city, joined
                            // by arrows: start A with list [B, C] gives A→B→C, and an empty list
                            // gives just A.
                            List<String> cityNames = (ArrayList<String>) model.getCityNames();
                            StringBuilder sbLine = new StringBuilder();
                            sbLine.append(model.getCityName());
                            for(int i=0; i < cityNames.size(); i++) {
                                sbLine.append("→");
                                sbLine.append(cityNames.get(i));
                            }
                            eventRouteView.setText(sbLine.toString());
                            model.getCityName();
                            model.getCityCode();

                            // The displayed poster is the poster URL with Constants.image480Param
                            // appended by StringUtil, and default_image_bg is passed for all three
                            // placeholder arguments.
                            String url = StringUtil.appendToUrl(model.getActivityPoster(), Constants.image480Param);
                            MyImageLoader.displaySized(url, posterView,
                                    R.color.default_image_bg, R.color.default_image_bg,
                                    R.color.default_image_bg);
                            String eventName = model.getActivityName();
                            eventNameView.setText(eventName);

                            // when clicking to share the event info, get the parameters
                            shareUrl = String.format("http://share.app.example/activity/index.html?id=%s", model.getActivityId());
                            shareTitle = model.getActivityName();
                            // The share text reuses the route string, so it matches the route
                            // shown on screen.
                            shareContent = sbLine.toString() + "。\n赶快来报名参加活动吧";
                            // The share picture is the raw poster URL with a fixed query string
                            // concatenated directly, not passed through StringUtil like the
                            // displayed poster.
                            sharePicUrl = model.getActivityPoster() + "?imageView2/2/w/100";

                            String notice = model.getAnnouncements();
                            // An empty announcement hides the divider and the text view; setText
                            // still runs with the empty value.
                            if (TextUtils.isEmpty(notice)) {
                                divisionView.setVisibility(View.GONE);
                                explainView.setVisibility(View.GONE);
                            }
                            explainView.setText(notice);

                            // Stored and applied at once to show or hide the manager row and to
                            // lock or unlock the checkbox.
                            permission = model.getPermission();
                            updateManagerView(permission);

                            // Only the first circle id decides scope: 0 means public, and any
                            // other number or a null or empty list means restricted. A non-numeric
                            // first id makes parseInt throw.
                            List<String> circles = (ArrayList<String>) model.getCircleId();
                            if (circles == null || circles.isEmpty()) {
                                isPublicCircle = false;
                            } else {
                                if (Integer.parseInt(circles.get(0)) == 0) {
                                    isPublicCircle = true;
                                } else {
                                    isPublicCircle = false;
                                }
                            }
                            setPermissionText(isPublicCircle);
                            // 报名状态
                            activityStatus = Integer.parseInt(model.getActivityStatus());
                            onOffCheckBox.setOnCheckedChangeListener(null);
                            if (activityStatus == 0) {
                                onOffCheckBox.setChecked(true);
                            } else {
                                onOffCheckBox.setChecked(false);
                            }

                            // The listener is detached while the loaded state is set and attached
                            // after setChecked, so setting it sends no update on any load.
                            onOffCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Checking sends status 0 and unchecking sends 4; load shows 0
                                    // as checked, so a reload after a successful check keeps the
                                    // box checked.
                                    if (isChecked) {
                                        updateActivityStatus("0");
                                    } else {
                                        updateActivityStatus("4");
                                    }
                                }
                            });
                        } else {
                            // The error code must parse as an integer; only code 1077 adds a toast
                            // on top of the failure image.
                            int errorCode = Integer.parseInt(model.getErrorCode());

                            contentLayout.setVisibility(View.GONE);
                            boundaryView.showFailure(R.drawable.bd_load_failure);

                            if (errorCode == 1077) {
                                AppMsgUtil.show(MyApplication.getInstance(), "找不到该活动");
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors hide the content and show the same failure image as an
                        // unparsable reply.
                        contentLayout.setVisibility(View.GONE);
                        boundaryView.showFailure(R.drawable.bd_load_failure);
                    }
                }
        );

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void updateManagerView(int permissionId) {
        // Besides hiding the manager row, permission 1 makes the checkbox neither clickable nor
        // focusable, so the sign-up state is shown but cannot be changed from here.
        if (permissionId == 1) {
            managerLayout.setVisibility(View.GONE);
            onOffCheckBox.setClickable(false);
            onOffCheckBox.setFocusable(false);
        } else {
            onOffCheckBox.setClickable(true);
            onOffCheckBox.setFocusable(true);
            managerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The scope text depends only on the first circle id, as worked out in loadEventInfo.
     */
    private void setPermissionText(boolean isPublic) {
        if(isPublic) {
            permissionView.setText(R.string.apply_no_confine);
        } else {
            permissionView.setText(R.string.apply_confine);
        }
    }

    /**
     * update the event's activity status
     * @param status
     */
    final void updateActivityStatus(final String status) {
        // The URL carries no ids; activityId and the new status travel in the body built by
        // getBody.
        StringRequest stringRequest = new StringRequest(
                StringRequest.Method.PUT,
                Api.getUpdateActivityStatusUrl(),
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Success is reported only when the reply parses and its status is
                        // SUCCESS; every other outcome shows the updating-error toast.
                        XmlRequestModel model = Api.parseRequestModel(response);
                        if(model == null) {
                            AppMsgUtil.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.updating_error));
                        } else {
                            if (TextUtils.equals("SUCCESS", model.getStatus())) {
                                AppMsgUtil.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.updating_success));
                            } else {
                                AppMsgUtil.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.updating_error));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppMsgUtil.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.updating_error));
                    }
                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                // Builds an XML body with activityId and the status string; String.getBytes
                // without a charset uses the platform default encoding.
                XMLHandler handler = new XMLHandler();
                handler.addElement("activityId", activityId);
                handler.addElement("activityStatus", status);
                return handler == null ? super.getBody() : handler.toString().getBytes();
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    private void initViews() {
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
        eventNameView = (TextView) rootView.findViewById(R.id.tv_event_name);
        posterView = (ImageView) rootView.findViewById(R.id.iv_poster);
        eventTimeView = (TextView) rootView.findViewById(R.id.tv_event_time);
        eventRouteView = (TextView) rootView.findViewById(R.id.tv_event_route);
        permissionView = (TextView) rootView.findViewById(R.id.tv_permission);
        divisionView = (ImageView) rootView.findViewById(R.id.iv_division);
        explainView = (TextView) rootView.findViewById(R.id.tv_event_explain);

        shareLayout = (RelativeLayout) rootView.findViewById(R.id.rl_event_share);
        shareLayout.setOnClickListener(this);
        updateLayout = (RelativeLayout) rootView.findViewById(R.id.rl_update_event);
        updateLayout.setOnClickListener(this);
        exitLayout = (RelativeLayout) rootView.findViewById(R.id.rl_exit_event);
        exitLayout.setOnClickListener(this);
        onOffCheckBox = (CheckBox) rootView.findViewById(R.id.cb_on_off);
        exitTextView = (TextView) rootView.findViewById(R.id.tv_exit);
        managerLayout = (LinearLayout) rootView.findViewById(R.id.ll_manger);

        boundaryView = (BoundaryView) rootView.findViewById(R.id.boundary_view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaving needs confirmation: only the positive button calls exitEvent, and both buttons
     * dismiss the dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定退出此活动吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        exitEvent();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    final void exitEvent() {
        // The progress dialog is shown before the request is queued and is dismissed first in both
        // callbacks, so it closes however the request ends.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("正在退出...");
        dialog.show();

        StringRequest stringRequest = new StringRequest(
                StringRequest.Method.DELETE,
                Api.getQuitActivityV1Url(activityId),
                null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        XmlRequestModel model = Api.parseRequestModel(response);
                        if(model == null) {
                            AppMsgUtil.show(getActivity(), getString(R.string.exit_error));
                        } else {
                            // On SUCCESS, a broadcast with action found_event_msg goes out and the
                            // host activity is finished; any other status shows the exit-error
                            // toast.
                            if (TextUtils.equals("SUCCESS", model.getStatus())) {
                                // notify the ui to update the events list
                                Intent intent = new Intent("found_event_msg");
                                getActivity().sendBroadcast(intent);
                                getActivity().finish();
                            } else {
                                AppMsgUtil.show(getActivity(), getString(R.string.exit_error));
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        AppMsgUtil.show(getActivity(), getString(R.string.exit_error));
                    }
                }
        );

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Each of the three rows registered in initViews has a case here; the checkbox uses its
        // own listener, set during load.
        switch (v.getId()) {
            case R.id.rl_exit_event:
                showExitDialog();
                break;
            case R.id.rl_event_share:
                /* share the event */
                EventBusShareEvent event = new EventBusShareEvent();
                // The posted event carries whatever the last successful load stored in the share
                // fields.
                event.setShareContent(shareContent);
                event.setShareUrl(shareUrl);
                event.setShareTitle(shareTitle);
                event.setSharePicUrl(sharePicUrl);
                EventBus.getDefault().post(event);
                break;
            case R.id.rl_update_event:
                // Editing opens EventInfoActivity with this activity's id as the activityId extra.
                Intent intent = new Intent(getActivity(), EventInfoActivity.class);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
                break;
        }
    }
}
