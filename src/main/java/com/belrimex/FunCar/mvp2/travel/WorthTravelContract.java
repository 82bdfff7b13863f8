/*
 * Defines the worth-travel event list screen. The view shows, appends or prepends events, shows
 * toasts, load errors and an empty message, toggles refreshing and has-more, and can open the
 * goods page. The presenter loads a header image into an ImageView with default, progress and
 * error drawables, and loads, refreshes and pages events.
 */
package com.belrimex.FunCar.mvp2.travel;

import android.widget.ImageView;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp2.BasePresenter;
import com.belrimex.FunCar.mvp2.BaseView;

import java.util.List;

public interface WorthTravelContract {

    interface View extends BaseView<Presenter> {

        void showEvents(List<EventDetailModel> events);

        void appendEvents(List<EventDetailModel> moreEvents);

        void prependEvents(List<EventDetailModel> newEvents);

        void showToast(String msg);

        void showLoadError(String error);

        void showEmpty(String msg);

        void showRefreshing();

        void hideRefreshing();

        void setHasMore(boolean hasMore);

        void openGoodsPage();
    }

    interface Presenter extends BasePresenter{

        void loadHeaderImage(ImageView view, int defaultRes, int progressDrawable, int errorDrawable);

        void loadEvents();

        void refreshEvents();

        void loadMoreEvents();
    }

}
