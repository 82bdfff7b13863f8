/*
 * Loads one event's details through a network task, renders them on EventInfoView and keeps the
 * values that the route, share and sign-up actions read later. attachView must come before
 * loadEventInfo because the load calls showLoading at once. attachContext must come before a load
 * succeeds and before any share or result call, since showRecruit reads user info through that
 * context and the share methods use the SharePresenter it creates. A successful load goes to
 * showRecruit, which starts a member request, formats the fields, stores the model, routes and
 * share texts, and then works out the button flags. Sign-up goes through the DataListener API,
 * while exit goes through an OnResultListener task.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.EventInfoView;
import com.belrimex.FunCar.net.EventDetailApi;
import com.belrimex.FunCar.net.EventMemberApi;
import com.belrimex.FunCar.net.impl.EventDetailApiImpl;
import com.belrimex.FunCar.net.impl.EventMemberApiImpl;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.ExitEvent;
import com.belrimex.FunCar.network2.task.GetEventDetail;
import com.belrimex.FunCar.network2.task.GetEventMember;
import com.belrimex.FunCar.network2.task.imp.ExitEventImp;
import com.belrimex.FunCar.network2.task.imp.GetEventDetailImp;
import com.belrimex.FunCar.network2.task.imp.GetEventMemberImp;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情页
 */
public class EventInfoPresenter implements MvpPresenter<EventInfoView> {
    private static final String TAG = "EventInfoPresenter";
    EventInfoView view;
    Context context;
    private EventDetailApi eventDetailApi = new EventDetailApiImpl();
    private GetEventDetail eventDetailTask = new GetEventDetailImp();
    private ExitEvent exitEventTask = new ExitEventImp();
    private EventMemberApi eventMemberApi = new EventMemberApiImpl();
    private GetEventMember eventMemberTask = new GetEventMemberImp();
    private SharePresenter sharePresenter;
    private boolean refresh;
    /**
     * Set by showRecruit and returned by getEventModel; null until a load succeeds.
     */
    private XmlEventRecruitModel recruitModel;
    /**
     * Null until showRecruit runs; after that it holds the server's route list or the one rebuilt
     * from the cities.
     */
    private List<CreateRouteModel> routes;
    private List<String> cityNames;
    /**
     * The four share fields are filled by showRecruit and read by the shareTo methods, so sharing
     * before a load passes null values.
     */
    private String shareUrl;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;
    private String clubName;
    private String clubAuthenticated;
    /**
     * Read in showRecruit for the clubName and clubAuthenticated extras on every successful load.
     */
    private Intent intent;

    public EventInfoPresenter(Intent intent) {
        this.intent = intent;
    }

    /**
     * Creates the SharePresenter that the share, new-intent and activity-result methods delegate
     * to, and supplies the context that showRecruit uses for user info.
     */
    public void attachContext(Context context) {
        this.context = context;
        sharePresenter = new SharePresenter(context);
    }

    @Override
    public void attachView(EventInfoView mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        // Calls run on the same detail and member task instances that loadEventInfo and
        // showRecruit use.
        eventDetailTask.run();
        eventMemberTask.run();
    }

    /**
     * On success the result is cast to XmlEventRecruitModel and rendered by showRecruit; on
     * failure its message is passed to showErrorState.
     */
    public void loadEventInfo(String id,boolean refresh) {
        this.refresh = refresh;
        view.showLoading();
        eventDetailTask.loadEventDetail(id, new OnResultListener() {

            @Override
            public void onSuccess(Object data) {
                showRecruit((XmlEventRecruitModel) data);
            }

            @Override
            public void onFailure(Object data) {
                NetworkError e = (NetworkError) data;
                handleError(e);
            }

            @Override
            public void onStart(){

            }

            void handleError(NetworkError error) {
                view.showErrorState(error.getMessage());
            }
        });
    }

    public XmlEventRecruitModel getEventModel() {
        return recruitModel;
    }

    public List<CreateRouteModel> getRouteModels() {
        return routes;
    }

    /**
     * 将各种信息展示到界面上去
     * @param model
     */
    private void showRecruit(final XmlEventRecruitModel model) {
        // The member request starts before the detail fields are rendered, so its callback may
        // arrive after them.
        eventMemberTask.loadEventMembers(model.getActivityId(), new OnResultListener() {

            @Override
            public void onSuccess(Object data) {
                EventMembersModel m = (EventMembersModel) data;
                handleMembers(m);
            }

            @Override
            public void onFailure(Object data) {
                NetworkError e = (NetworkError) data;
                handleError(e);
            }

            @Override
            public void onStart() {

            }

            // Keeps at most the first six members: with 9 members, indices 0 to 5 are shown; with
            // 3, all three; with none, showMembers is not called.
            void handleMembers(EventMembersModel model) {
                List<ActivityMember> members = model.getActivityMember();
                List<ActivityMember> xhs = new ArrayList<>();
                for (int i = 0; i <6; i++) {
                    if (members.size() > i) {
                        xhs.add(members.get(i));
                    }
                }
                if (xhs.size() != 0) {
                    view.showMembers(xhs);
                }

            }

            void handleError(NetworkError error) {
            }
        });

        // getStringExtra returns null when an extra is absent, so showClub can receive null
        // values.
        clubName = intent.getStringExtra("clubName");
        clubAuthenticated = intent.getStringExtra("clubAuthenticated");
        view.showContent();
        // Stored before any parsing below, so getEventModel returns this model even if a later
        // number parse throws.
        recruitModel = model;

        String title = model.getActivityName();

        //活动时间
        String time = DataUtil.formatChineseMonthDay(Long.valueOf(model.getActivityBeginTime())) + "-" + DataUtil.formatChineseMonthDay(Long.valueOf(model.getActivityEndTime()));
        //活动管理员头像
        String adminAvatar = StringUtil.appendToUrl(model.getAdminAvatar(), Constants.image100Param);
        //活动海报
        String posterUrl = StringUtil.appendToUrl(model.getActivityPoster(), Constants.image480Param);
        //出发人数
        int destNum = Integer.valueOf(model.getActivityNumber());
        //活动管理员昵称
        String nickName = model.getAdminNickname();

        //活动公告
        String notice = model.getAnnouncements();

        //活动备注
        String remarks = model.getAnnouncements_info();

        StringBuilder sb = new StringBuilder();

        //拼出活动路线

        final String adminId = model.getAdminId();
        // Used only for the self check below, which compares the admin id with the stored user id.
        SharePreferenceUserInfoUtil userInfo = new SharePreferenceUserInfoUtil(context);

        String univalence = model.getUnivalence();
        cityNames = model.getCityNames();
        routes = model.getRoute();
        sb.append("路线：");
        // When the server sends no route, the list is rebuilt from the start city followed by
        // cityNames. This changes the same list that getRouteModels and getEditRouteModels
        // return. Both getRoute and getCityNames must be non-null.
        if (routes.size() == 0) {//第一个元素放的是开始城市，后面是途经城市

            CreateRouteModel s=new CreateRouteModel();
            s.setName(model.getCityName());
            routes.add(s);
            for (int i = 0; i < cityNames.size(); i++){
                CreateRouteModel a=new CreateRouteModel();
                a.setName(cityNames.get(i));
                routes.add(a);
            }
        }
        // Joins the route names with arrows after the "路线：" prefix; for a start city A and via
        // cities B and C this gives "路线：A→B→C".
        for (int i=0;i<routes.size();i++){
            if (i!=0){
                sb.append("→");
                if (routes.get(i).getLatitude() == 0.0) {
                    sb.append(routes.get(i).getName());
                } else {
                    sb.append(routes.get(i).getName());
                }
            }else {
                sb.append(routes.get(i).getName());
            }
            }

        // The share link embeds the activity id through %s, and the share text is the route line
        // plus an invitation, for example "路线：A→B。\n赶快来报名参加活动吧".
        shareUrl = String.format("http://share.lechequan.com/activity/index.html?id=%s",model.getActivityId());
        shareTitle = model.getActivityName();
        shareContent =sb.toString()+"。\n"+"赶快来报名参加活动吧";
        // image100Param is concatenated directly to the poster here, while posterUrl goes through
        // appendToUrl with image480Param.
        shareImageUrl =model.getActivityPoster()+ Constants.image100Param;

        view.showEventTitle(title);
        view.showEventTime("时间：" + time);
        view.showRoute(sb.toString());
        view.showAdminAvatar(adminAvatar, adminId);
        view.showPoster(posterUrl);
        // destNum went through Integer.valueOf, so "07" is shown as "7", and a non-numeric
        // activityNumber would already have thrown.
        view.showJoinedCountAndAdmin(String.valueOf(destNum), nickName);
        // An empty notice hides the explain section, but showNotice below is still called with it;
        // remarks are shown only when non-empty.
        if (TextUtils.isEmpty(notice)) {
            view.hideExplain();
        }
        if (!TextUtils.isEmpty(remarks)) {
            view.showAnnouncementsInfo(title,remarks);
        }
        view.showNotice(notice);

        boolean joined = model.isMember();
        boolean full = false;
        // Both counts use Integer.parseInt, which throws NumberFormatException on a null or
        // non-numeric string.
        int maxNum = Integer.parseInt(model.getMax_number());
        int attendedNum = Integer.parseInt(model.getAttended_number());
        L.logTaggedInfo(TAG,"maxNumber" + maxNum
                +"attendedNumber" + attendedNum);
        L.logTaggedInfo(TAG,"getUnivalence_child" + model.getUnivalence_child());
        // A maxNum of 0 never marks the event full. With maxNum 20 and attendedNum 20 or more,
        // full is true; with 20 and 19 it stays false.
        if (maxNum != 0 && maxNum <= attendedNum) {
            full = true;
        }

        // The begin time is read as epoch milliseconds and compared with the current clock, so an
        // event that begins exactly now counts as started.
        boolean started = Long.valueOf(model.getActivityBeginTime()) <= System.currentTimeMillis();
        // The string "-1" means no price. Any other value is parsed as a float for
        // formatYenPrefix, so a non-numeric univalence throws here.
        boolean hasMoney = !TextUtils.equals("-1", univalence);
        if (hasMoney) {
            view.showPrice(StringUtil.formatYenPrefix(Float.valueOf(univalence)));
        }
        // completed depends only on the status string being exactly "4", and self depends only on
        // the admin id matching the stored user id.
        boolean completed = TextUtils.equals("4", model.getActivityStatus());
        boolean self = TextUtils.equals(adminId, userInfo.getUserId());
        view.setButtonStates(self, hasMoney, started, joined, completed, full);

        view.showEditOrAskButton();

        view.refreshView();
        view.updateJoinButton();
        view.showClub(clubName, clubAuthenticated);
    }

    public List<CreateRouteModel> getEditRouteModels() {
        return routes;
    }

    public void shareEvent() {
        view.showShareDialog();

    }

    /**
     * This method and handleActivityResult forward to the SharePresenter made in attachContext, so
     * they need that call first.
     */
    public void handleNewIntent(Intent data) {
        sharePresenter.handleWeiboResponse(data);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        sharePresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The WeChat and Moments shares differ only in the first argument, 0 here and 1 in
     * shareToMoments, and both pass an empty image string; shareToQq passes shareImageUrl and
     * shareToSina passes no image.
     */
    public void shareToWechat() {
        sharePresenter.shareWebpageToWeChat(0, shareUrl, shareTitle, shareContent, "");

    }

    public void shareToMoments() {
        sharePresenter.shareWebpageToWeChat(1, shareUrl, shareTitle, shareContent, "");
    }

    public void shareToQq() {
        sharePresenter.shareWebpageToQQ(shareUrl, shareTitle, shareContent, shareImageUrl);
    }

    public void shareToSina() {
        sharePresenter.shareWebpageToWeibo(shareUrl, shareTitle, shareContent);
    }

    /**
     * 报名
     *
     * @param context
     * @param eventId
     * @param carName
     * @param phoneNum
     * @param userCarName
     */
    public void submitSignUp(final Context context, final String eventId, String carName, String phoneNum, String userCarName) {
        // Messages use the context parameter, which shadows the field set in attachContext.
        view.showProgress("报名中...");
        eventDetailApi.submitEventApplication(eventId, carName, phoneNum,userCarName, new DataListener<XmlRequestModel>() {
            @Override
            public void onData(XmlRequestModel xmlRequestModel) {
                view.onSignUpSuccess();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String msg) {
                view.hideProgress();
                // msg is parsed as a numeric code that ErrorCode maps to text, with sign_up_error
                // used when the mapping returns null; a non-numeric msg only hides the progress
                // and shows no message.
                try {
                    int code = Integer.parseInt(msg);
                    String s = ErrorCode.getErrorMessage(context, code);
                    if (s == null) {
                        AppMsgUtil.showMessage(context, context.getString(R.string.sign_up_error));
                    } else {
                        AppMsgUtil.showMessage(context, s);
                    }
                } catch (NumberFormatException e) {

                }
            }
        });
    }

    /**
     * 退出活动
     *
     * @param eventId
     */

    public void deleteEvent(final String eventId) {
        // On success the view hides progress and opens main regardless of the response content;
        // any failure shows the fixed exit_error text.
        view.showProgress("正在退出...");
        exitEventTask.requestExit(eventId, new OnResultListener() {

            @Override
            public void onSuccess(Object data) {
                XmlRequestModel m = (XmlRequestModel) data;
                handleExit(m);
            }

            @Override
            public void onFailure(Object data) {
                NetworkError e = (NetworkError) data;
                handleError(e);
            }

            @Override
            public void onStart() {

            }

            void handleExit(XmlRequestModel model) {
                view.hideProgress();
                view.openMainAndFinish();
            }

            void handleError(NetworkError error) {
                view.hideProgress();
                AppMsgUtil.showMessage(context, context.getString(R.string.exit_error));
            }
        });

    }

}
