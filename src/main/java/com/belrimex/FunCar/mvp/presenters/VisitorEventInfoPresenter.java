/*
 * Loads one event for a visitor and pushes its formatted fields into a VisitorEventInfoView.
 * loadEventInfo requests the recruit status. On success, showEvent starts a separate applicants
 * request, reads the club name and authentication flag from the Intent given to the constructor,
 * and renders name, time, route, admin, cover, notice, price and club. attachView and setContext
 * must be called before loadEventInfo, because the callbacks use the view and the Context. After
 * loading, the event and route list can be read back through the getters.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.VisitorEventInfoView;
import com.belrimex.FunCar.net.EventDetailApi;
import com.belrimex.FunCar.net.EventMemberApi;
import com.belrimex.FunCar.net.impl.EventDetailApiImpl;
import com.belrimex.FunCar.net.impl.EventMemberApiImpl;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 游客的活动详情
 */
public class VisitorEventInfoPresenter implements MvpPresenter<VisitorEventInfoView> {

    private static final String TAG = "EventInfoPresenter";
    VisitorEventInfoView view;

    /**
     * Last event passed to showEvent; it stays null until a detail request has delivered data.
     */
    private XmlEventRecruitModel event;
    private EventDetailApi eventDetailApi = new EventDetailApiImpl();

    /**
     * Keeps the refresh flag of the latest loadEventInfo call; nothing in this class reads it
     * back.
     */
    private boolean refreshing;

    /**
     * Sharing data set by showEvent: the share URL embeds the activity id, and the share text is
     * the route string followed by an invitation line.
     */
    private String shareUrl;
    private String activityName;
    private String shareText;
    private String posterUrl;
    /**
     * Route stops of the current event; if the server route is empty, showEvent fills it from the
     * start city and the city names.
     */
    private List<CreateRouteModel> routes;
    private List<String> cityNames;
    private EventMemberApi eventMemberApi = new EventMemberApiImpl();
    private String clubName;
    private Context context;
    private String clubAuthenticated;
    private Intent intent;

    /**
     * The clubName and clubAuthenticated extras of this intent are read each time showEvent runs.
     */
    public VisitorEventInfoPresenter(Intent intent) {
        this.intent = intent;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(VisitorEventInfoView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    /**
     * Used for the detail request, so a failed load replaces the content with the error state
     * carrying the message.
     */
    private ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onError(String message) {
            view.showErrorState(message);
        }
    };

    /**
     * Shows loading first, then requests the recruit status; data goes to showEvent and failures
     * go to errorListener.
     */
    public void loadEventInfo(String eventId, boolean refresh) {
        refreshing = refresh;
        view.showLoading();
        eventDetailApi.getEventRecruitStatus(eventId, new DataListener<XmlEventRecruitModel>() {
            @Override
            public void onData(XmlEventRecruitModel model) {

                showEvent(model);
            }
        }, errorListener);
    }

    public XmlEventRecruitModel getEvent() {
        return event;
    }

    public List<CreateRouteModel> getRoutes() {
        return routes;
    }

    private void showEvent(final XmlEventRecruitModel event) {
        // The applicants request runs apart from the rendering below, so members may appear before
        // or after the content; its errors are ignored.
        eventMemberApi.getEventApplicants(event.getActivityId(), new DataListener<EventMembersModel>() {
            @Override
            public void onData(EventMembersModel model) {
                List activityMember = model.getActivityMember();

                // at most the first six members are shown
                List activityMemberList = new ArrayList<>();
                // Copies at most indices 0 to 5; with 9 applicants six are kept, with 4 applicants
                // the size check keeps all four.
                for (int i = 0; i < 6; i++) {
                    if (activityMember.size() > i) {
                        activityMemberList.add(activityMember.get(i));
                    }
                }
                // With no applicants, showMembers is not called, so whatever the view showed
                // before stays.
                if (activityMemberList.size() != 0)
                    view.showMembers(activityMemberList);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String message) {

            }
        });
        clubName = intent.getStringExtra("clubName");
        clubAuthenticated = intent.getStringExtra("clubAuthenticated");
        view.showContent();
        this.event = event;
        String activityName = event.getActivityName();
        String beginDate = event.getActivityBeginTime();
        String endDate = event.getActivityEndTime();
        // Begin and end times must be numeric strings, since Long.valueOf throws
        // NumberFormatException otherwise.
        String fromDate =DataUtil.formatChineseMonthDay(Long.valueOf(beginDate));
        String toDate =DataUtil.formatChineseMonthDay(Long.valueOf(endDate));
        String profileUrl = event.getAdminAvatar();
        profileUrl = StringUtil.appendToUrl(profileUrl, Constants.image100Param);
        String cover = StringUtil.appendToUrl(event.getActivityPoster(), Constants.image800Param);
        // The activity number must parse as an int, or Integer.valueOf throws
        // NumberFormatException.
        int maxAttendees = Integer.valueOf(event.getActivityNumber());
        String adminNickname = event.getAdminNickname();
        String recruitmentCondition = event.getAnnouncements();
        String recruitmentConditionInfo = event.getAnnouncements_info();

        StringBuilder locationStr = new StringBuilder();
        // Holds the admin id, which becomes the second argument of showAdminAvatar.
        String nickname = event.getAdminId();
        SharePreferenceUserInfoUtil util = new SharePreferenceUserInfoUtil(context);
        String priceStr = event.getUnivalence();// 费用
        cityNames = event.getCityNames();// 路线
        routes = event.getRoute();
        locationStr.append("路线：");
        // Example: an empty route with start city A and city names [B, C] becomes [A, B, C],
        // giving the text 路线：A→B→C; the stops are added to the list returned by getRoute.
        if (routes.size() == 0) {
            CreateRouteModel createRouteModel = new CreateRouteModel();
            createRouteModel.setName(event.getCityName());
            routes.add(createRouteModel);
            for (int i = 0; i < cityNames.size(); i++) {
                CreateRouteModel createRouteModel1 = new CreateRouteModel();
                createRouteModel1.setName(cityNames.get(i));
                routes.add(createRouteModel1);
            }
        }
        // Each stop after the first is preceded by an arrow, whatever its latitude.
        for (int i = 0; i < routes.size(); i++) {
            if (i != 0) {
                locationStr.append("→");
                if (routes.get(i).getLatitude() == 0) {// 没上传经纬度
                    locationStr.append(routes.get(i).getName());
                } else {
                    locationStr.append(routes.get(i).getName());
                }
            } else {
                locationStr.append(routes.get(i).getName());
            }
        }

        shareUrl = String.format("http://share.carclub.example/activity/index.html?id=%s", event.getActivityId());
        this.activityName = event.getActivityName();
        shareText = locationStr.toString() + "。\n赶快来报名参加活动吧";
        // Unlike the cover and avatar, the poster URL gets the 100 parameter by plain
        // concatenation.
        this.posterUrl = event.getActivityPoster()+Constants.image100Param;
        view.showEventName(activityName);
        // Both dates come from formatChineseMonthDay and are joined by a hyphen after the time
        // label.
        view.showEventTime("时间："+fromDate + "-" + toDate);
        view.showRoute(locationStr.toString());

        view.showAdminAvatar(profileUrl, nickname);
        view.showCover(cover);

        // The attendee limit is passed as a string, ahead of the admin nickname.
        view.showUserNameAndCount(String.valueOf(maxAttendees), adminNickname);
        // hideEventExplain is called only when the announcement text is empty or null. showNotice below
        // runs in either case.
        if (TextUtils.isEmpty(recruitmentCondition)) {
            view.hideEventExplain();
        }
        if (!TextUtils.isEmpty(recruitmentConditionInfo))
            view.showAnnouncementsLink(activityName,recruitmentConditionInfo);

        view.showNotice(recruitmentCondition);

        boolean joinEnabled = true;
        // A price of "-1" disables joining and shows no price. Any other value is parsed as a
        // float, so a null or non-numeric price throws NumberFormatException before setPriceVisible
        // runs.
        if (TextUtils.equals("-1", priceStr)) {
            joinEnabled = false;
        } else {
            view.showPrice(StringUtil.formatYenPrefix(Float.valueOf(priceStr)));
        }
        // The price view is hidden only when the price is "-1", because joinEnabled is false only
        // then.
        view.setPriceVisible(joinEnabled);
        view.showClub(clubName, clubAuthenticated);
    }

    public List<CreateRouteModel> getRouteList(){
        return routes;
    }
}
