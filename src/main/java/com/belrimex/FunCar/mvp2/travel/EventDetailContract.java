/*
 * Defines the event detail screen. The view shows the poster, name, price, time, route, organiser,
 * members, notices and join-button state. The presenter loads the event and its members by
 * activity id and exposes the loaded event and its route points.
 */
package com.belrimex.FunCar.mvp2.travel;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface EventDetailContract {

    interface View extends BaseView<Presenter>{

        void finishActivity();

        void loadPoster(String url);

        void showActivityName(String name);

        /**
         * isShowPrice is false when the subsidy value is "-1". price is the amount formatted with
         * a yen prefix.
         */
        void showPrice(boolean isShowPrice, String price);

        void showTime(String time);

        void showRoute(String routes);

        /**
         * EventDetailPresenter passes the organiser avatar URL with the small-image parameter
         * appended, plus the organiser's id.
         */
        void showAvatar(String url, String adminId);

        /**
         * EventDetailPresenter calls this with the event's activity number as count and the
         * organiser's nickname.
         */
        void showUserNameAndCount(String count, String nickName);

        void showClub();

        void showMembers(List<ActivityMember> members);

        void showExplain(String explain);

        void showAnnouncements(String announcementsInfo);

        void showError();

        void showContent();

        void showLoading();

        void showEmpty();

        void joinActivity();

        void setEditable(boolean isEditable);

        /**
         * EventDetailPresenter fills these positions in order from the ended status, the bookable
         * price, a begin time already reached, a full headcount and the member flag.
         */
        void showJoinButton(boolean isFinish, boolean isReserve, boolean isTickFinish, boolean isSignFinish, boolean isMember);

        void openIntroduce();

        void openRouteMap();

        void openEditOrChat();

        void openTripGrid();
    }

    interface Presenter extends BasePresenter {

        List<CreateRouteModel> getRouteModels();

        XmlEventRecruitModel getEventModel();

        void loadPoster(String url, ImageView view);

        void loadImage(String url, ImageView view, int resId);

        void loadEventDetail(String activityId);
    }

}
