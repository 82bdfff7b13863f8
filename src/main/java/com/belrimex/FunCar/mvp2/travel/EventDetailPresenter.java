/*
 * Loads one event's details and members and renders them into the event detail view.
 * loadEventDetail requests the event by activity id. On success it stores the model, starts
 * loadMembers for the same id, and fills every view field, deriving the price text, time range,
 * route text, owner flag and join-button flags from the model. Members arrive on their own
 * callback and are shown whenever they return, independent of the detail fields, and a member
 * failure makes no view call. getEventModel and getRouteModels return null until a detail load has
 * succeeded.
 */
package com.belrimex.FunCar.mvp2.travel;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetEventDetail;
import com.belrimex.FunCar.network2.task.GetEventMember;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

public class EventDetailPresenter implements EventDetailContract.Presenter {

    EventDetailContract.View view;

    private GetEventDetail detailTask;
    private GetEventMember memberTask;

    XmlEventRecruitModel eventRecruit;
    boolean hasMore;
    private List<CreateRouteModel> route;

    SharePreferenceUserInfoUtil userInfoUtil;

    public EventDetailPresenter(EventDetailContract.View view,GetEventDetail detailTask,GetEventMember memberTask,SharePreferenceUserInfoUtil userInfoUtil) {
        this.view = view;
        this.memberTask = memberTask;
        this.detailTask = detailTask;
        this.userInfoUtil = userInfoUtil;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Only shows the loading state; the detail request itself starts with loadEventDetail.
        view.showLoading();
    }

    @Override
    public void detach() {
        detailTask.run();
        memberTask.run();
    }

    @Override
    public void loadEventDetail(final String activityId) {
        detailTask.loadEventDetail(activityId, new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                XmlEventRecruitModel eventRecruitModel = (XmlEventRecruitModel) object;
                onDetailLoaded(eventRecruitModel);
            }

            @Override
            public void onFailure(Object object) {
                // Failures arrive as a NetworkError, whose message is logged before the error
                // state is shown.
                NetworkError error = (NetworkError) object;
                onDetailError(error);
            }

            public void onDetailLoaded(XmlEventRecruitModel eventRecruit) {
                view.showContent();
                // The model is stored before the view is filled, so getEventModel returns the
                // current event.
                EventDetailPresenter.this.eventRecruit = eventRecruit;
                //加载成员信息
                loadMembers(activityId);

                // The poster URL gets the large-image parameter appended, and the avatar below
                // gets the small one.
                view.loadPoster(StringUtil.appendToUrl(eventRecruit.getActivityPoster(), Constants.image800Param));
                //标题
                view.showActivityName(eventRecruit.getActivityName());
                //补贴
                showUnivalence(eventRecruit.getUnivalence());
                //时间
                view.showTime(formatTimeRange(eventRecruit));
                //路线
                view.showRoute(buildRouteText(eventRecruit));
                //活动通知
                view.showExplain(eventRecruit.getAnnouncements());
                //补充说明
                view.showAnnouncements(eventRecruit.getAnnouncements_info());
                //发起人信息
                view.showAvatar(StringUtil.appendToUrl(eventRecruit.getAdminAvatar(), Constants.image100Param),
                        eventRecruit.getAdminId());

                view.showClub();

                view.showUserNameAndCount(eventRecruit.getActivityNumber(), eventRecruit.getAdminNickname());

                // TextUtils.equals treats two nulls as equal, so a missing admin id together with
                // a missing user id also counts as owner.
                boolean isOwner = TextUtils.equals(eventRecruit.getAdminId(), userInfoUtil.getUserId());

                view.setEditable(isOwner);

                // Status "4" is the only value treated as ended.
                boolean isEnded = TextUtils.equals("4", eventRecruit.getActivityStatus());

                // The begin time is a decimal millisecond string, and a value at or before now
                // counts as started. A non-numeric value throws NumberFormatException.
                boolean hasStarted = Long.valueOf(eventRecruit.getActivityBeginTime()) <= System.currentTimeMillis();

                int MaxNumber = Integer.parseInt(eventRecruit.getMax_number());
                int attendedNumber = Integer.parseInt(eventRecruit.getAttended_number());
                // A maximum of 0 means no limit and is never full. For example, max 20 with 20
                // attended is full, while 19 attended is not.
                boolean isFull = MaxNumber != 0 && MaxNumber <= attendedNumber;

                boolean isMember = eventRecruit.isMember();

                // A price other than "-1" makes the event bookable ("预订").
                boolean isReserve = !TextUtils.equals("-1", eventRecruit.getUnivalence());

                // The arguments go in as ended, bookable, started, full and member, filling the
                // view's isFinish, isReserve, isTickFinish, isSignFinish and isMember positions.
                view.showJoinButton(isEnded, isReserve, hasStarted, isFull, isMember);

            }

            public void onDetailError(NetworkError error) {
                Log.i("lmk",error.getMessage());
                view.showError();
            }
        });
    }

    public void loadMembers(final String activityId) {

        memberTask.loadEventMembers(activityId, new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Object object) {
                EventMembersModel eventMembersModel = (EventMembersModel) object;
                onMembersLoaded(eventMembersModel);
            }

            @Override
            public void onFailure(Object object) {
                NetworkError error = (NetworkError) object;
                onMembersError(error);
            }

            public void onMembersLoaded(EventMembersModel eventMembers) {
                List<ActivityMember> members = eventMembers.getActivityMember();
                view.showMembers(members);
            }

            // Member load failures are dropped with no view call.
            public void onMembersError(NetworkError error) {
            }
        });
    }

    private String formatTimeRange(XmlEventRecruitModel eventRecruit) {
        String beginTime = eventRecruit.getActivityBeginTime();
        String endTime = eventRecruit.getActivityEndTime();
        // Both times are parsed as millisecond timestamps and formatted as Chinese month-day,
        // joined by a hyphen. A non-numeric time throws NumberFormatException.
        String time = "时间：" + DataUtil.formatChineseMonthDay(Long.valueOf(beginTime)) + "-" +
                DataUtil.formatChineseMonthDay(Long.valueOf(endTime));
        return time;
    }

    final void showUnivalence(String univalence) {
        // Only the exact string "-1" hides the price. The value is still parsed with
        // Float.valueOf, so "-1" is formatted from -1.0, and a non-numeric string throws
        // NumberFormatException.
        boolean status = !TextUtils.equals("-1", univalence);
        view.showPrice(status, StringUtil.formatYenPrefix(Float.valueOf(univalence).floatValue()));
    }

    private String buildRouteText(XmlEventRecruitModel eventRecruit) {
        StringBuilder route = new StringBuilder();
        route.append("路线：");
        List<CreateRouteModel> modelsNew = eventRecruit.getRoute();
        // getRouteModels returns this same list, so the start-city and city-name points added below are
        // also visible through it.
        this.route = modelsNew;
        List<String> cityNames = eventRecruit.getCityNames();
        // Without route points, build the route from the start city and the city names
        if (modelsNew.size() == 0) {
            // Fallback example: no route points, start city X and city names [Y, Z] give points X,
            // Y, Z and the text "路线：X→Y→Z". With no city names, only X is written.
            CreateRouteModel startPoint = new CreateRouteModel();
            startPoint.setName(eventRecruit.getCityName());
            modelsNew.add(startPoint);
            for (String name : cityNames) {
                CreateRouteModel createRouteModel = new CreateRouteModel();
                createRouteModel.setName(name);
                modelsNew.add(createRouteModel);
            }
        }
        // The first point is written alone, and each later point gets an arrow before it. Example:
        // points A, B and C give "路线：A→B→C".
        int i = 0;
        // After the fallback the list holds at least the start point, so the text never ends at
        // the label alone.
        for (CreateRouteModel point : modelsNew) {
            if (i != 0) {
                route.append("→");
                if (point.getLatitude() == 0) {
                    route.append(point.getName());
                } else {
                    route.append(point.getName());
                }

            } else {
                route.append(point.getName());
            }
            i++;
        }
        return route.toString();
    }

    @Override
    public List<CreateRouteModel> getRouteModels() {
        return route;
    }

    @Override
    public XmlEventRecruitModel getEventModel() {
        return eventRecruit;
    }

    @Override
    public void loadPoster(String url, ImageView view) {
        // The poster loads with no placeholder or error image.
        Glide.with(view.getContext()).load(url).into(view);
    }

    @Override
    public void loadImage(String url, ImageView view, int resId) {
        // resId serves as the placeholder, as the fallback for a null URL, and as the error image.
        Glide.with(view.getContext()).load(url).placeholder(resId).fallback(resId).error(resId).into(view);
    }
}
