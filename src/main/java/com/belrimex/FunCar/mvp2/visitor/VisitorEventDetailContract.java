/*
 * Pairs the visitor event detail presenter with its view. The presenter loads a detail by id,
 * exposes the route points it built and loads posters, while the view receives one call per
 * formatted field plus loading, error, content and navigation calls.
 */
package com.belrimex.FunCar.mvp2.visitor;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface VisitorEventDetailContract {

    interface Presenter extends BasePresenter{

        void loadEventDetail(String id);

        /**
         * VisitorEventDetailPresenter returns null here until a detail has loaded.
         */
        List<CreateRouteModel> getRouteList();

        void loadPoster(String url, ImageView view);

        void loadPosterWithPlaceholder(String url, ImageView imageView, int placeholder);
    }

    interface View extends BaseView<Presenter> {

        void showLoading();

        void showLoadError();

        void showPoster(String url);

        void showTitle(String title);

        void showTime(String time);

        /**
         * The presenter passes visible as false when the price string is "-1".
         */
        void showPrice(boolean visible, String price);

        void showRoute(String route);

        void showAnnouncements(String s);

        void showAnnouncementInfo(String s);

        void showAdminAvatar(String avatar, String adminId);

        void showClub();

        void showAdminInfo(String number, String nickname);

        /**
         * Fed by a second request made after the detail arrives, not together with the other
         * fields.
         */
        void showMembers(List<ActivityMember> memberList);

        void showContent();

        void finishScreen();

        void openLogin();

        void openIntroduce();

        void openRouteMap();
    }
}
