/*
 * Shows one event's details in visitor mode as the view side of VisitorEventDetailContract.
 * onCreateView inflates and binds the layout. onViewCreated then reads activityId from the
 * arguments and asks the presenter to load the event, and the presenter calls back into the show
 * methods to fill the views and switch multiStateView between loading, content and error.
 * showTitle and showAnnouncementInfo keep values that openIntroduce sends on later. The four
 * clickable views go through onClick to the open methods and finishScreen.
 */
package com.belrimex.FunCar.ui2.visitor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.mvp2.visitor.VisitorEventDetailContract;
import com.belrimex.FunCar.ui.EventIntroduceWebActivity;
import com.belrimex.FunCar.ui.RouteMapActivity;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游客模式下的活动详情页
 */
public class VisitorEventDetailFragment extends BaseFragment implements VisitorEventDetailContract.View {

    /**
     * The bound view fields are filled by ButterKnife.bind in onCreateView and nulled by
     * ButterKnife.unbind in onDestroyView, so they are usable only between those two calls.
     */
    @Bind(R.id.iv_poster)
    CustomScaleImageView poster;
    @Bind(R.id.tv_event_name)
    TextView eventName;
    @Bind(R.id.tv_event_price)
    TextView eventPrice;
    @Bind(R.id.tv_event_time)
    TextView eventTime;
    @Bind(R.id.tv_event_route)
    TextView eventRoute;
    @Bind(R.id.iv_user_avatar)
    ImageView userAvatar;
    @Bind(R.id.tv_user_name_and_count)
    TextView userNameAndCount;
    @Bind(R.id.tv_club_name)
    TextView clubName;
    @Bind(R.id.tv_event_explain)
    TextView eventExplain;
    @Bind(R.id.tv_explain_line)
    TextView explainLine;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.rl_explain_details)
    RelativeLayout explainDetails;
    @Bind(R.id.ll_club)
    LinearLayout clubLayout;
    @Bind(R.id.ll_photos)
    LinearLayout photosLayout;
    @Bind(R.id.rl_route_map)
    RelativeLayout routeMapLayout;
    @Bind(R.id.ll_event_info)
    LinearLayout eventInfoLayout;
    @Bind(R.id.ll_event_user)
    LinearLayout eventUserLayout;
    @Bind(R.id.btn_login)
    Button loginButton;


    /**
     * Assigned only through setPresenter; nothing in this class creates it, and onViewCreated
     * calls it without a null check.
     */
    private VisitorEventDetailContract.Presenter presenter;
    private String activityId;
    private String activityName;
    private String announcements;


    public VisitorEventDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Values go into arguments because arguments survive recreation, which constructor parameters
     * would not. These keys must match the ones read in onViewCreated and showClub.
     */
    public static VisitorEventDetailFragment newInstance(String activityId, String clubName, String clubAuthenticated) {
        Bundle args = new Bundle();
        VisitorEventDetailFragment fragment = new VisitorEventDetailFragment();
        args.putString("activityId", activityId);
        args.putString("clubName", clubName);
        args.putString("clubAuthenticated", clubAuthenticated);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setPresenter(VisitorEventDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager, not the inflater, adds the returned
        // view to container.
        View eventDetailView = inflater.inflate(R.layout.fragment_visitor_event_detail, container, false);
        ButterKnife.bind(this, eventDetailView);

        return eventDetailView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments are set only in newInstance, so this fragment must be created through it for
        // getArguments to be non-null here.
        activityId = getArguments().getString("activityId");
        presenter.loadEventDetail(activityId);

        // Drawable alpha runs from 0 to 255, so 204 makes the button background 80% opaque (204 /
        // 255 = 0.8).
        loginButton.getBackground().setAlpha(204);
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound view fields are null, so any show method reaching them after this
        // point would throw.
        super.onDestroyView();
        presenter.detach();
        ButterKnife.unbind(this);
        presenter.detach();
    }

    @Override
    public void finishScreen() {
        getActivity().finish();
    }

    @Override
    public void showPoster(String url) {
        // The presenter does the image loading and receives the target view; this method only
        // supplies poster.
        presenter.loadPoster(url, poster);
    }

    @Override
    public void showTitle(String title) {
        // Kept so openIntroduce can pass the title to the announcement page. It stays null until
        // this method runs.
        activityName = title;
        eventName.setText(title);
    }

    @Override
    public void showPrice(boolean isPrice, String price) {
        // When isPrice is false the view is GONE and its space collapses, and a later true call
        // makes it visible again.
        if (isPrice) {
            eventPrice.setVisibility(View.VISIBLE);
            eventPrice.setText(price);
        } else {
            eventPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTime(String startAndEndTime) {
        eventTime.setText(startAndEndTime);
    }

    @Override
    public void showRoute(String bandAndRoute) {
        eventRoute.setText(bandAndRoute);
        // LinkMovementMethod makes clickable spans in the text react to taps; without it, links in
        // bandAndRoute would display but not respond.
        eventRoute.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showAdminAvatar(String avatarUrl, String adminId) {
        // The result of AvatarUtil.getDefaultAvatar for adminId is handed on as the placeholder colour.
        int topColor = AvatarUtil.getDefaultAvatar(adminId);
        presenter.loadPosterWithPlaceholder(avatarUrl, userAvatar, topColor);

    }

    @Override
    public void showAdminInfo(String adminNameCount, String adminName) {
        // With adminNameCount "12" and adminName "admin", the text reads 12人加入·admin, with the
        // count placed before the fixed text.
        userNameAndCount.setText(adminNameCount + "人加入·" + adminName);
    }

    @Override
    public void showClub() {
        // Both values come from the arguments given by the launching activity, not from the loaded
        // detail. The club counts as authenticated only when the value is exactly "true", so null
        // or "TRUE" hides the club row.
        String clubName = getArguments().getString("clubName");
        boolean isAuthenticated = TextUtils.equals(getArguments().getString("clubAuthenticated"), "true");
        if (isAuthenticated) {
            clubLayout.setVisibility(View.VISIBLE);
            this.clubName.setText(clubName);
        } else {
            clubLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMembers(List<ActivityMember> members) {

        // A null or empty list returns early and leaves photosLayout unchanged.
        if (members == null || members.isEmpty()) {
            return;
        }
        // At most six avatars are added. With 3 members, i = 0 to 2 add photos and i = 3 to 5 add
        // none; with 10 members only the first six appear. Each new item is appended after
        // whatever photosLayout already holds.
        for (int i = 0; i < 6; i++) {
            if (members.size() > i) {
                // Inflating with a null root drops the item root's layout attributes, so addView
                // gives it photosLayout's default layout params.
                View photo = LayoutInflater.from(getActivity()).inflate(R.layout.event_member_photo_item, null);
                ImageView imageView = ButterKnife.findById(photo, R.id.iv_photo);
                // The avatar URL has Constants.image100Param appended through
                // StringUtil.appendToUrl, and here the placeholder argument is a colour resource
                // id.
                presenter.loadPosterWithPlaceholder(StringUtil.appendToUrl(members.get(i).getAvatar(), Constants.image100Param),
                        imageView, R.color.default_image_bg);
                photosLayout.addView(photo);
            }
        }
    }

    @Override
    public void showAnnouncements(String announcementsStr) {
        // An empty or null string hides eventExplain. The non-empty branch only sets the text and
        // leaves visibility unchanged.
        if (TextUtils.isEmpty(announcementsStr)) {
            eventExplain.setVisibility(View.GONE);
        } else {
            eventExplain.setText(announcementsStr);
        }
    }

    @Override
    public void showAnnouncementInfo(String announcementsInfo) {
        // Stored even when empty, so openIntroduce passes on whatever value arrived last.
        announcements = announcementsInfo;
        // explainDetails and explainLine are shown or hidden together. explainDetails is the view
        // that opens the introduce page, so with empty info that page cannot be reached from here.
        if (TextUtils.isEmpty(announcementsInfo)) {
            explainDetails.setVisibility(View.GONE);
            explainLine.setVisibility(View.GONE);
        } else {
            explainDetails.setVisibility(View.VISIBLE);
            explainLine.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLoadError() {
        // These three state methods are the only places this class changes which child
        // multiStateView displays.
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void openLogin() {
        // Login opens as a new activity on top, and this screen stays behind it in the back stack.
        startActivity(new Intent(getActivity(), AccountInputActivity.class));
    }

    @Override
    public void openIntroduce() {
        Intent intent = new Intent(getActivity(), EventIntroduceWebActivity.class);
        intent.putExtra("activityName", activityName);
        intent.putExtra("activityAnnouncementsInfo", announcements);
        startActivity(intent);
    }

    @Override
    public void openRouteMap() {
        Intent intent = new Intent(getActivity(), RouteMapActivity.class);
        // The raw cast works only if getRouteList returns an ArrayList of Parcelable items, and
        // the key "RouteModels" must match the one the receiving activity reads.
        intent.putParcelableArrayListExtra("RouteModels", (ArrayList) presenter.getRouteList());
        startActivity(intent);
    }


    @OnClick({R.id.iv_back, R.id.rl_route_map, R.id.rl_explain_details, R.id.btn_login})
    public void onClick(View view) {
        // Ids not listed fall through with no action; the binder attaches listeners only to these
        // four ids.
        switch (view.getId()) {
            case R.id.iv_back:
                finishScreen();
                break;
            case R.id.rl_route_map:
                openRouteMap();
                break;
            case R.id.rl_explain_details:
                openIntroduce();
                break;
            case R.id.btn_login:
                openLogin();
                break;
        }
    }
}
