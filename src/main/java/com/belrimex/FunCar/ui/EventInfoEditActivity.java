/*
 * Screen for editing an existing event, split model-view-presenter style: the activity renders and
 * forwards input, while EventInfoEditPresenter holds the logic. onCreate reads the event and its
 * routes from the launching intent's "data" bundle and hands them to the presenter, which fills
 * the screen through the EventInfoEditView callbacks. Clicks on the editable rows and every
 * activity result are passed on to the presenter, and toggling the on/off box sends a status
 * update. openMainAndFinish broadcasts a notice, opens the main screen and closes this one.
 */
package com.belrimex.FunCar.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.mvp.presenters.EventInfoEditPresenter;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.views.EventInfoEditView;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

public class EventInfoEditActivity extends MvpActivity implements EventInfoEditView {

    /**
     * Event being edited, as passed in by the launching screen; it is read once in onCreate and
     * handed to the presenter.
     */
    private XmlEventRecruitModel eventRecruitModel;
    /**
     * Routes of the event, read from the same bundle and passed to the presenter together with the
     * event.
     */
    private List<CreateRouteModel> routeModels;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.cb_event_on_off)
    CheckBox cbEventOnOff;
    @Bind(R.id.rl_allowed_to_sign_up)
    RelativeLayout rlAllowedToSignUp;
    @Bind(R.id.tv_event_time)
    TextView tvEventTime;
    @Bind(R.id.tv_event_route)
    TextView tvEventRoute;
    @Bind(R.id.iv_event_poster)
    ImageView ivEventPoster;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.rl_event_name_and_poster)
    RelativeLayout rlEventNameAndPoster;
    @Bind(R.id.tv_event_explain)
    TextView tvEventExplain;
    @Bind(R.id.tv_event_permission)
    TextView tvEventPermission;
    @Bind(R.id.btn_exit)
    Button btnExit;

    /**
     * The MvpActivity base stores what this returns in presenter, and every cast to
     * EventInfoEditPresenter below relies on it being that type.
     */
    @Override
    @NonNull
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_info_edit);
        ButterKnife.bind(this);
        // The launcher must put the "eventModel" parcelable and the "routeModel" parcelable list
        // in the bundle stored under "data".
        Bundle bundle = this.getIntent().getBundleExtra("data");
        eventRecruitModel = bundle.getParcelable("eventModel");
        routeModels = bundle.getParcelableArrayList("routeModel");
        ((EventInfoEditPresenter) presenter).loadEventInfo(eventRecruitModel, routeModels);
        // Attached after loading, so a setEventActive call made during loading changes the box
        // without sending an update.
        initSwitchListener();
    }

    /**
     * Attaches the listener that sends status changes for the on/off box; it is called only after
     * loading, so that loading can set the box without sending an update.
     */
    private void initSwitchListener() {
        cbEventOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A checked box sends status "0" and an unchecked box sends "4". After the
                // listener is attached, this runs on every change, including a later programmatic
                // setChecked from setEventActive.
                if (b) {
                    ((EventInfoEditPresenter) presenter).updateEventDetail("0");
                } else {
                    ((EventInfoEditPresenter) presenter).updateEventDetail("4");
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        this.finish();
    }

    @OnClick(R.id.tv_event_time)
    public void onEditTimeClick() {
        ((EventInfoEditPresenter) presenter).openDatePicker();
    }

    @OnClick(R.id.tv_event_route)
    public void onEditRouteClick() {
        ((EventInfoEditPresenter) presenter).openRouteEditor();
    }

    @OnClick(R.id.rl_event_name_and_poster)
    public void onEditNameAndPosterClick() {
        ((EventInfoEditPresenter) presenter).openPosterEditor();
    }

    @OnClick(R.id.tv_event_explain)
    public void onEditExplainClick() {
        ((EventInfoEditPresenter) presenter).openExplainEditor();
    }

    @OnClick(R.id.tv_event_permission)
    public void onEditPermissionClick() {
        ((EventInfoEditPresenter) presenter).openPermissionEditor();
    }

    /**
     * Does not leave the event directly; the dialog asks for confirmation first.
     */
    @OnClick(R.id.btn_exit)
    public void onExitEventClick() {
        showExitDialog();
    }

    /**
     * Each call builds a new presenter bound to this activity as its view; createPresenter calls
     * it.
     */
    @NonNull
    public EventInfoEditPresenter newPresenter() {
        return new EventInfoEditPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base handling still happens, then the presenter receives every
        // result whatever the request code, and it must sort them out itself.
        super.onActivityResult(requestCode, resultCode, data);
        ((EventInfoEditPresenter) presenter).handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setEventActive(boolean active) {
        // Once initSwitchListener has run, changing the box here also sends a status update
        // through the presenter.
        cbEventOnOff.setChecked(active);
    }

    @Override
    public void showEventTime(String time) {
        tvEventTime.setText(time);
    }

    @Override
    public void showEventRoute(String route) {
        tvEventRoute.setText(route);
    }

    @Override
    public void showEventName(String name) {
        tvEventName.setText(name);
    }

    /**
     * Adds the Constants.image100Param suffix to the poster URL before loading it into the poster
     * view; the same background color is passed for all three color arguments.
     */
    @Override
    public void showPoster(String posterUrl) {
        MyImageLoader.displaySized(
                StringUtil.appendToUrl(posterUrl, Constants.image100Param),
                ivEventPoster,
                R.color.background_color,
                R.color.background_color,
                R.color.background_color);
    }

    @Override
    public void showExplain(String explain) {
        // A null or empty explanation falls back to the default prompt string, so the row never
        // shows blank.
        if (TextUtils.isEmpty(explain)) {
            tvEventExplain.setText(getString(R.string.found_event_explain));
        } else {
            tvEventExplain.setText(explain);
        }

    }

    /**
     * The flag picks one of two fixed permission labels; no other text can appear in this row.
     */
    @Override
    public void showPermission(boolean isNoConfine) {
        if (isNoConfine) {
            tvEventPermission.setText(getString(R.string.apply_no_confine));
        } else {
            tvEventPermission.setText(getString(R.string.apply_confine));
        }
    }

    @Override
    public void showProgress(String msg) {
        // The progress dialog comes from the base class; its message is set before show so it is
        // visible as soon as the dialog appears.
        getProgressDialog().setMessage(msg);
        getProgressDialog().show();
    }

    @Override
    public void hideEditLoading() {
        // Dismisses the dialog opened by showProgress.
        getProgressDialog().dismiss();
    }

    @Override
    public void openMainAndFinish() {
        // Sends a "found_event_msg" broadcast so that any registered receivers hear of the change,
        // opens MainActivity, and then finish removes this screen from the back stack.
        sendBroadcast(new Intent("found_event_msg"));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showExitDialog() {
        // Only the positive button asks the presenter to exit the event; both buttons dismiss the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage("确定退出此活动吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ((EventInfoEditPresenter) presenter).exitEvent();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }
}
