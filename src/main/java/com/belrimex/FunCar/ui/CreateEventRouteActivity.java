/*
 * Screen for building an event's route from a start place and a drag-sortable list of stops. The
 * activity relays UI events to CreateEventRoutePresenter and renders what it is told through the
 * CreateEventRouteView callbacks, such as showRoutes and showLocation. One adapter is created in
 * setupAdapter and handed to both the list and the presenter, so both work on the same rows.
 * onCreate must bind views before the list listeners and the adapter are set up. A location lookup
 * is started only when no route is passed in, and onDestroy stops it.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.mvp.presenters.CreateEventRoutePresenter;
import com.belrimex.FunCar.mvp.views.CreateEventRouteView;
import com.belrimex.FunCar.ui.adapter.CreateEventRouteAdapter;
import com.belrimex.FunCar.widget.drag.DragSortListView;

import java.util.List;

public class CreateEventRouteActivity extends MvpActivity<CreateEventRouteView, CreateEventRoutePresenter> implements CreateEventRouteView {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.btn_affirm)
    ImageButton btnAffirm;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_location)
    RelativeLayout rlLocation;
    @Bind(R.id.tv_start_place)
    TextView tvStartPlace;
    @Bind(R.id.lv_route)
    DragSortListView lvRoute;
    @Bind(R.id.btn_add_route)
    Button btnAddRoute;
    @Bind(R.id.ll_add_route)
    RelativeLayout llAddRoute;

    /**
     * Single adapter instance shared with the presenter, so changes made through either side
     * appear in lvRoute.
     */
    private CreateEventRouteAdapter adapter;

    @NonNull
    @Override
    public CreateEventRoutePresenter createPresenter() {
        return new CreateEventRoutePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event_route);
        // Binding has to come before lvRoute is used below, because the bound fields are null
        // until then.
        ButterKnife.bind(this);

        lvRoute.setDragEnabled(true);
        lvRoute.setDropListener(dropListener);
        lvRoute.setRemoveListener(removeListener);
        
        setupAdapter();

        // The presenter restores whatever route the Intent carries. When there is no "route"
        // bundle extra, the route is new and a location lookup is started instead.
        presenter.restoreRoute(getIntent());
        if (getIntent().getBundleExtra("route") == null) {
            presenter.startLocating();
        }

    }

    private void setupAdapter() {
        adapter = new CreateEventRouteAdapter(this);
        lvRoute.setAdapter(adapter);
        presenter.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the lookup that onCreate may have started.
        presenter.stopLocating();
    }


    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Dropping a row back on its own position gives from == to, and that case is skipped
            // so the presenter is not asked to move anything. For example, dragging row 2 to the
            // top calls moveRoute(2, 0).
            if (from != to) {
                presenter.moveRoute(from, to);
            }
        }
    };

    private DragSortListView.RemoveListener removeListener = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int which) {
            // which is the list position of the row being removed, passed unchanged to the
            // presenter.
            presenter.removeRoute(which);
        }
    };



    @OnClick(R.id.ll_add_route)
    public void onAddRouteClick() {
        // Request code 0 marks this search. Its result comes back through onActivityResult, which
        // hands it to the presenter.
        startActivityForResult(new Intent(this, SearchLocationActivity.class), 0);
    }

    @OnClick(R.id.iv_back)
    public void onExitClick() {
        finish();
    }

    @OnClick(R.id.btn_affirm)
    public void onCompleteClick() {
        presenter.saveRoute();
    }

    @OnClick(R.id.rl_location)
    public void onLocationClick() {
        presenter.openLocationPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, so the presenter decides which ones it
        // handles.
        presenter.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void showLocation(AMapLocation amapLocation) {
        // A null location or a nonzero error code counts as failure and shows the fixed failure
        // text. Otherwise the city name is shown with every occurrence of the given character
        // stripped.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            tvStartPlace.setText(amapLocation.getCity().replace("市", ""));
        } else {
            tvStartPlace.setText("定位失败");
        }
    }

    @Override
    public void showStartPlace(String startPlace) {
        tvStartPlace.setText(startPlace);
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(getString(R.string.found_event_route1));
    }

    @Override
    public void showRoutes(List<CreateRouteModel> routes) {
        // Replaces the adapter's rows with the route list sent by the presenter.
        adapter.setRouteModels(routes);
    }

    @Override
    public void finishScreen() {
        finish();
    }
}
