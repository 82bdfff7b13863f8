package com.belrimex.FunCar.mvp2.travel;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

/**
 * Contract for the event detail screen. The presenter fills the view once the detail loads, and it
 * keeps the loaded model and route for later calls.
 */
public interface EventDetailContract {

    interface View extends BaseView<Presenter>{

        void clearContent();

        void showPoster(String url);

        void showAdmin(String admin_url, String admin_id);

        void showMembers(List<ActivityMember> members);

        void setOwner(boolean isOwner);

        /**
         * status is false when the subsidy value is "-1". univalence is the amount formatted with
         * a yen prefix.
         */
        void setUnivalence(boolean status, String univalence);

        /**
         * The presenter computes every flag from the loaded event; see onDetailLoaded in
         * EventDetailPresenter.
         */
        void updateButtons(boolean isEnded, boolean hasMore, boolean hasStarted, boolean isFull, boolean isMember);

        void resetRoute();

        void setTitle(String title);

        void setAdminInfo(String activity_number, String name);

        void setTime(String time);

        void setRoute(String route);

        void setAnnouncement(String announcement);

        void setAnnouncementInfo(String info);

        void showContent();

        void hideLoading();

        void showLoading();

        void onShare();

        void onJoin();

        void onQuit();

        void onCancel();

        void onEdit();

        void onRefresh();
    }

    interface Presenter extends BasePresenter {

        /**
         * Null until an event detail has loaded.
         */
        List<CreateRouteModel> getRoute();

        /**
         * Null until an event detail has loaded.
         */
        XmlEventRecruitModel getEventRecruit();

        void loadImage(String url, ImageView view);

        void loadImageWithPlaceholder(String url, ImageView view, int resId);

        void loadEventDetail(String activityId);
    }

}
