/*
 * Requests one event's detail by id. On success it shows the content, starts a member request for
 * the same id, and pushes each formatted field to the view. The route list built while formatting
 * stays in a field so getRouteList can return it later. A detail failure only shows the load
 * error, and a member failure changes nothing. Poster loading goes straight through Glide into the
 * given ImageView.
 */
package com.belrimex.FunCar.mvp2.visitor;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.EventMembersModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetVisitorEventDetail;
import com.belrimex.FunCar.network2.task.GetVisitorEventMember;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

/**
 * Presenter for the visitor event detail page. It loads the detail, then its members, and formats
 * time, price and route for the view.
 */
public class VisitorEventDetailPresenter implements VisitorEventDetailContract.Presenter {

    VisitorEventDetailContract.View view;
    private GetVisitorEventDetail detailTask;
    private GetVisitorEventMember memberTask;
    /**
     * Filled by formatRoute on each successful detail load; null until then.
     */
    private List<CreateRouteModel> routes;

    public VisitorEventDetailPresenter(VisitorEventDetailContract.View view,
                                       GetVisitorEventDetail detailTask,
                                       GetVisitorEventMember memberTask) {
        this.view = view;
        this.detailTask = detailTask;
        this.memberTask = memberTask;
        // Registers itself with the view so the view can call back in.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadEventDetail(final String id) {
        // onStart shows loading; the success or failure callback then replaces it with the content
        // or the load error.
        detailTask.loadVisitorEventDetail(id, new OnResultListener() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onFailure(Object entity) {
                showError((NetworkError) entity);
            }

            @Override
            public void onSuccess(Object entity) {
                showEventDetail((XmlEventRecruitModel) entity);
            }

            public void showError(NetworkError error){
                view.showLoadError();
            }


            // The member request is started before the fields are set, so it is already in flight
            // while they are pushed to the view.
            public void showEventDetail(XmlEventRecruitModel model) {
                view.showContent();
                loadMembers(id);
                view.showPoster(StringUtil.appendToUrl(model.getActivityPoster(), Constants.image800Param));
                view.showTitle(model.getActivityName());
                // Price goes through updatePrice, which may hide it; time and route are built by
                // the helpers below.
                updatePrice(model.getUnivalence());
                view.showTime(formatActivityTime(model));
                view.showRoute(formatRoute(model));
                view.showAnnouncements(model.getAnnouncements());
                view.showAnnouncementInfo(model.getAnnouncements_info());
                view.showAdminAvatar(StringUtil.appendToUrl(model.getAdminAvatar(), Constants.image100Param), model.getAdminId());
                view.showClub();
                view.showAdminInfo(model.getActivityNumber(), model.getAdminNickname());
            }


        });
    }

    private void loadMembers(String id) {
        memberTask.loadVisitorEventMembers(id, new OnResultListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Object entity) {
                onMembersError((NetworkError) entity);
            }

            @Override
            public void onSuccess(Object entity) {
                showMembers((EventMembersModel) entity);
            }

            public void showMembers(EventMembersModel data) {
                List<ActivityMember> activityMember = data.getActivityMember();
                view.showMembers(activityMember);
            }

            // A failed member request leaves the view as it is: no error is shown and showMembers
            // is not called.
            public void onMembersError(NetworkError networkError){

            }
        });
    }

    /**
     * Both times are strings parsed with Long.valueOf, so a null or non-numeric value throws
     * NumberFormatException. The text is the label, the begin date, "-", then the end date.
     */
    private String formatActivityTime(XmlEventRecruitModel model) {
        String beginTime = model.getActivityBeginTime();
        String endTime = model.getActivityEndTime();
        return ("时间：" + DataUtil.formatChineseMonthDay(Long.valueOf(beginTime)) + "-" + DataUtil.formatChineseMonthDay(Long.valueOf(endTime)));
    }

    final void updatePrice(String price) {
        // "-1" hides the price, but it is still formatted below, so it must parse as a float.
        boolean visible = !TextUtils.equals("-1", price);
        String content = StringUtil.formatTwoDecimals(Float.valueOf(price));
        view.showPrice(visible, content);
    }

    /**
     * When the event has no route points, an entry for getCityName and one for each getCityNames
     * entry are added into the list from model.getRoute(), and that same list is kept in routes.
     * Example: city A with names B and C gives the label followed by A→B→C.
     */
    private String formatRoute(XmlEventRecruitModel model) {
        StringBuilder route = new StringBuilder();
        route.append("路线：");
        routes = model.getRoute();
        List<String> cityNames = model.getCityNames();
        //没有路线点时用城市名组成路线
        if (routes.size() == 0) {
            CreateRouteModel data = new CreateRouteModel();
            data.setName(model.getCityName());
            routes.add(data);
            for (String name : cityNames) {
                CreateRouteModel item = new CreateRouteModel();
                item.setName(name);
                routes.add(item);
            }
        }
        int i = 0;
        // An arrow goes before every name except the first, which i marks.
        for (CreateRouteModel item : routes) {
            if (i != 0) {
                route.append("→");
                if (item.getLatitude() == 0) {
                    route.append(item.getName());
                } else {
                    route.append(item.getName());
                }
            } else {
                route.append(item.getName());
            }
            i++;
        }

        return route.toString();
    }

    /**
     * Returns the list from the last formatRoute call, city entries included.
     */
    @Override
    public List<CreateRouteModel> getRouteList() {
        return routes;
    }

    @Override
    public void loadPoster(String url, ImageView view) {
        // Plain Glide load with no placeholder, error or fallback drawable.
        Glide.with(view.getContext())
                .load(url)
                .into(view);
    }

    @Override
    public void loadPosterWithPlaceholder(String url, ImageView imageView, int placeholder) {
        // One drawable serves as the placeholder while loading, the error image, and the fallback
        // for a null URL.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholder)
                .fallback(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    @Override
    public void detach() {
        // Calls run() on the detail task, then on the member task.
        this.detailTask.run();
        this.memberTask.run();
    }
}
