/*
 * Drives a paged list of trips. loadTrips resets paging and shows the first page, and loadMore
 * fetches further pages through refreshTrips and appends them. A page shorter than 10 items, or an
 * empty one, sets noMoreData and stops paging. Failures on the first load are turned into an error
 * message for the view. The Context given to the constructor is used only to open the
 * event-creation screen.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.content.Intent;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.mvp.views.TripView;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetTrip;
import com.belrimex.FunCar.network2.task.imp.GetTripImp;
import com.belrimex.FunCar.ui.CreateEventActivity;
import com.belrimex.FunCar.util.L;

import java.util.List;

public class TripPresenter implements MvpPresenter<TripView> {

    private static final String TAG = "TripPresenter";
    TripView view;
    private GetTrip getTrip = new GetTripImp();
    boolean noMoreData = false;
    private Context context;

    public TripPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(TripView tripView) {
        view = tripView;
    }

    public void loadTrips(boolean isRefraash) {
        noMoreData = false;
        view.setRefreshing(false);
        if (isRefraash) {
            view.onRefreshComplete();
        }
        getTrip.loadTrips(new OnResultListener<List<EventDetailModel>, NetworkError>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(NetworkError error) {
                String message;
                // Error code -1 is replaced with a fixed no-connection message; any other code
                // shows the error's own message.
                if (error.getErrorCode() == -1) {
                    message = "没有网络连接";
                } else {
                    message = error.getMessage();
                }
                view.showListError(message);
            }

            @Override
            public void onSuccess(List<EventDetailModel> data) {
                L.logTaggedInfo(TAG, "size：" + data.size());
                if (data.size() > 0) {
                    // 10 is the fixed page threshold. For example, 10 items calls
                    // setRefreshing(true), while 4 items sets noMoreData.
                    if (data.size() >= 10) {
                        view.setRefreshing(true);
                    } else {
                        view.setRefreshing(false);
                        noMoreData = true;
                    }

                    view.showData(data);
                } else {
                    view.showEmpty();
                }
            }
        });
    }

    public void loadMore() {
        if (!noMoreData) {
            // On failure only the indicator is stopped, so noMoreData stays as it was and a later
            // loadMore tries again.
            getTrip.refreshTrips(new OnResultListener<List<EventDetailModel>, NetworkError>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(NetworkError error) {
                    view.setRefreshing(false);
                }

                @Override
                public void onSuccess(List<EventDetailModel> data) {
                    if (data.size() > 0) {
                        if (data.size() >= 10) {
                            view.setRefreshing(true);
                        } else {
                            noMoreData = true;
                            view.setRefreshing(false);
                        }

                        view.appendData(data);
                    } else {
                        noMoreData = true;
                        view.setRefreshing(false);
                    }
                }
            });
        }
    }

    public void onResume() {
    }

    @Override
    public void detachView() {
        // Detaching calls run() on the GetTrip object; the view field stays assigned.
        getTrip.run();
    }

    public void openCreateEvent(){
        // Starts CreateEventActivity with no extras, from the Context passed to the constructor.
        Intent intent = new Intent(context, CreateEventActivity.class);

        context.startActivity(intent);
    }
}
