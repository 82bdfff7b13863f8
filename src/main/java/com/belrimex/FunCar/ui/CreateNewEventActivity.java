/*
 * Screen for creating a new event: it shows the activity_create_event layout and supplies a
 * CreateEventNewPresenter through createPresenter, from which the MvpActivity base obtains its
 * presenter. The activity implements the CreateEventNewView callbacks the presenter uses for
 * errors, progress, summary and success.
 */
package com.belrimex.FunCar.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.mvp.presenters.CreateEventNewPresenter;
import com.belrimex.FunCar.mvp.views.CreateEventNewView;

public class CreateNewEventActivity extends MvpActivity implements CreateEventNewView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate runs first, as Android requires of every Activity before it sets up
        // content.
        setContentView(R.layout.activity_create_event);
    }

    /**
     * Each call builds a fresh presenter; the NonNull mark lets the base class use the result
     * without a null check.
     */
    @Override
    @NonNull
    public CreateEventNewPresenter createPresenter() {
        return new CreateEventNewPresenter();
    }

    @Override
    public void showTimeError(String msg) {

    }

    @Override
    public void showTitleError(String msg) {

    }

    @Override
    public void showEventSummary(String start, String end) {

    }

    @Override
    public void showAddressError(String msg) {

    }

    @Override
    public void setSubmitEnabled(boolean submitEnable) {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void onCreateSuccess() {

    }

    @Override
    public void hideProgress() {

    }
}
