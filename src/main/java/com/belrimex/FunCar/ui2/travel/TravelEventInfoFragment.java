/*
 * Shows the details of one travel event as the passive view of an EventDetailContract presenter.
 * onViewCreated reads the event id from the arguments and asks the presenter to load it; the
 * presenter then calls back the show methods to fill text, images, members and the join button,
 * and showLoading, showContent and showError to switch the MultiStateView. Some callbacks also
 * store values (event name, announcements, edit mode) that the click handlers later put into
 * Intents for other screens. Clicks from seven views arrive in onClick and are dispatched by view
 * id. setPresenter must run before onViewCreated, and onDestroyView unbinds the views and detaches
 * the presenter.
 */
package com.belrimex.FunCar.ui2.travel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.ChatActivity;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.mvp2.travel.EventDetailContract;
import com.belrimex.FunCar.ui.EventInfoEditActivity;
import com.belrimex.FunCar.ui.EventIntroduceWebActivity;
import com.belrimex.FunCar.ui.RouteMapActivity;
import com.belrimex.FunCar.ui.TripGridActivity;
import com.belrimex.FunCar.ui.fragment.BaseFragment;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.MultiStateView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动详情页面
 */
public class TravelEventInfoFragment extends BaseFragment implements EventDetailContract.View {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_camera)
    ImageView btnCamera;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.iv_poster)
    CustomScaleImageView ivPoster;
    @Bind(R.id.tv_event_name)
    TextView tvEventName;
    @Bind(R.id.tv_event_price)
    TextView tvEventPrice;
    @Bind(R.id.tv_event_time)
    TextView tvEventTime;
    @Bind(R.id.tv_event_route)
    TextView tvEventRoute;
    @Bind(R.id.rl_route_map)
    RelativeLayout rlRouteMap;
    @Bind(R.id.ll_event_info)
    LinearLayout llEventInfo;
    @Bind(R.id.tv_event_explain)
    TextView tvEventExplain;
    @Bind(R.id.tv_explain_line)
    TextView tvExplainLine;
    @Bind(R.id.articles_webview)
    WebView articlesWebview;
    @Bind(R.id.rl_explain_details)
    RelativeLayout rlExplainDetails;
    @Bind(R.id.ll_event_explain)
    LinearLayout llEventExplain;
    @Bind(R.id.iv_user_avatar)
    ImageView ivUserAvatar;
    @Bind(R.id.tv_user_name_and_count)
    TextView tvUserNameAndCount;
    @Bind(R.id.tv_club_name)
    TextView tvClubName;
    @Bind(R.id.ll_club)
    LinearLayout llClub;
    @Bind(R.id.ll_photos)
    LinearLayout llPhotos;
    @Bind(R.id.tv_photo_line)
    TextView tvPhotoLine;
    @Bind(R.id.ll_share)
    LinearLayout llShare;
    @Bind(R.id.iv_operating)
    ImageView ivOperating;
    @Bind(R.id.tv_operating)
    TextView tvOperating;
    @Bind(R.id.ll_operating)
    LinearLayout llOperating;
    @Bind(R.id.ll_event_user)
    LinearLayout llEventUser;
    @Bind(R.id.sv_content)
    ScrollView svContent;
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;
    @Bind(R.id.btn_join)
    Button btnJoin;

    /**
     * Set only through setPresenter and dereferenced without a null check in onViewCreated and
     * onDestroyView.
     */
    private EventDetailContract.Presenter presenter;
    private boolean isPriceShown;
    private String activityName;
    /**
     * Last value passed to showAnnouncements; openIntroduce sends it, so it is still null if the
     * introduce screen opens before that callback.
     */
    private String announcements;
    /**
     * Set by setEditable; decides whether the operating button opens the edit screen or a chat
     * with the event admin.
     */
    private boolean isEditMode;
    private String activityId;//活动id
    private boolean isTheme;//是否是主题活动
    private String from;

    /**
     * 获取对应的fragment
     */
    public static TravelEventInfoFragment newInstance(String activityId, boolean isTheme, String from, String clubName, String clubAuthenticated) {
        // All values go into the arguments bundle so they survive fragment recreation; activityId,
        // isTheme and from are read in onViewCreated, while clubName and clubAuthenticated are
        // read only later, by showClub.
        TravelEventInfoFragment fragment = new TravelEventInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        bundle.putBoolean("isTheme", isTheme);
        bundle.putString("from", from);
        bundle.putString("clubName", clubName);
        bundle.putString("clubAuthenticated", clubAuthenticated);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_travel_event_info, container, false);
        // Fills the @Bind fields through the generated binder; they are null before this call and
        // again after the unbind in onDestroyView.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // presenter is used here without a check, so setPresenter must have been called for this
        // fragment before its view is destroyed.
        presenter.detach();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        activityId = bundle.getString("activityId");
        isTheme = bundle.getBoolean("isTheme", false);
        from = bundle.getString("from");
        // The load starts only after the arguments are read, because activityId is the request
        // key; the presenter's callbacks then fill the views bound in onCreateView.
        presenter.loadEventDetail(activityId);

        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("activityId", activityId);
        // Counts one open of the introduction page as a Umeng analytics event, tagged with the
        // event id.
        MobclickAgent.onEvent(getActivity(), "activity_introduction_opentimes", eventMap);
    }

    @Override
    public void setPresenter(EventDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void loadPoster(String url) {
        presenter.loadPoster(url, ivPoster);
    }

    @Override
    public void showActivityName(String name) {
        activityName = name;
        tvEventName.setText(name);
    }

    @Override
    public void showPrice(boolean isShowPrice, String price) {
        isPriceShown = isShowPrice;
        if (isShowPrice) {
            tvEventPrice.setVisibility(View.VISIBLE);
            tvEventPrice.setText(price);
        } else {
            tvEventPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTime(String time) {
        tvEventTime.setText(time);
    }

    @Override
    public void showRoute(String routes) {
        tvEventRoute.setText(routes);
        // LinkMovementMethod makes clickable spans in the route text respond to taps.
        tvEventRoute.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showAvatar(String url, String adminId) {
        // The default avatar picked by adminId is passed as the fallback image to loadImage.
        int defaultAvatar = AvatarUtil.getDefaultAvatar(adminId);
        presenter.loadImage(url, ivUserAvatar, defaultAvatar);
    }

    @Override
    public void showUserNameAndCount(String count, String nickName) {
        // Example: count "12" and nickName "rider" give "12人加入·rider".
        tvUserNameAndCount.setText(count + "人加入" + "·" + nickName);
    }

    @Override
    public void showClub() {
        String clubName = getArguments().getString("clubName");
        String authenticated = getArguments().getString("clubAuthenticated");
        // TextUtils.equals is null-safe, so a missing clubAuthenticated argument hides the club
        // row just as any value other than the exact string "true" does.
        if (TextUtils.equals(authenticated,"true")) {
            llClub.setVisibility(View.VISIBLE);
            tvClubName.setText(clubName);
        } else {
            llClub.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMembers(List<ActivityMember> members) {
        if (members == null || members.isEmpty()) {
            return;
        }

        // Shows at most the first six members: with four members, indices 0–3 each get a photo
        // item and 4–5 are skipped; with ten members, members 6–9 are never shown.
        for (int i = 0; i < 6; i++) {
            if (members.size() <= i) {
                continue;
            }

            // Inflated with a null parent, so the layout_* attributes on the item's root are not
            // applied before addView.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.event_member_photo_item,
                    null);
            ImageView ivPhoto = (ImageView) ButterKnife.findById(itemView, R.id.iv_photo);
            // The avatar URL is extended with Constants.image100Param through
            // StringUtil.appendToUrl before loading, and R.color.default_image_bg is passed as the
            // fallback image.
            presenter.loadImage(StringUtil.appendToUrl(members.get(i).getAvatar(), Constants.image100Param),
                    ivPhoto, R.color.default_image_bg);
            llPhotos.addView(itemView);
        }
    }

    @Override
    public void showExplain(String explain) {
        if (TextUtils.isEmpty(explain)) {
            tvEventExplain.setVisibility(View.GONE);
        } else {
            tvEventExplain.setText(explain);
        }
    }

    @Override
    public void showAnnouncements(String announcementsInfo) {
        // Stored even when empty; in that case the details row and its divider are hidden, so the
        // row that triggers openIntroduce cannot be tapped.
        announcements = announcementsInfo;
        if (TextUtils.isEmpty(announcementsInfo)) {
            rlExplainDetails.setVisibility(View.GONE);
            tvExplainLine.setVisibility(View.GONE);
        } else {
            rlExplainDetails.setVisibility(View.VISIBLE);
            tvExplainLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError() {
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
    public void showEmpty() {
    }

    @Override
    public void joinActivity() {
    }

    @Override
    public void setEditable(boolean isEditable) {
        // openEditOrChat checks this stored flag, not the label, so the icon and text stay in step
        // with the action only because both are set here.
        isEditMode = isEditable;
        if (isEditable) {
            ivOperating.setImageResource(R.drawable.ic_circle_edit);
            tvOperating.setText("编辑活动");
        } else {
            ivOperating.setImageResource(R.drawable.ic_circle_question);
            tvOperating.setText("提问");
        }
    }

    @Override
    public void showJoinButton(boolean isFinish, boolean isReserve, boolean isTickFinish
            , boolean isSignFinish, boolean isMember) {
        // Cases are checked in order: an ended event always gives a grey, disabled button; for a
        // reservation event, a finished ticket or sign-up disables it, otherwise it is enabled;
        // for other events a member gets a grey, disabled button with R.string.join_trip and a
        // non-member an enabled one with R.string.joined. Example: isFinish false, isReserve true,
        // isTickFinish false and isSignFinish true give the disabled "预订已结束" state.
        btnJoin.setVisibility(View.VISIBLE);
        if (isFinish) {
            btnJoin.setBackgroundResource(R.color.btn_gary_bg);
            btnJoin.setText("活动已结束");
            btnJoin.setClickable(false);
            btnJoin.setFocusable(false);
        } else {
            if (isReserve) {
                if (isTickFinish || isSignFinish) {
                    btnJoin.setBackgroundResource(R.color.btn_gary_bg);
                    btnJoin.setText("预订已结束");
                    btnJoin.setClickable(false);
                    btnJoin.setFocusable(false);
                } else {
                    btnJoin.setText("预订");
                    btnJoin.setClickable(true);
                    btnJoin.setFocusable(true);
                    btnJoin.setVisibility(View.VISIBLE);
                    // This second setText replaces the literal set just above, so R.string.reserve
                    // is the text the button shows.
                    btnJoin.setText(getString(R.string.reserve));
                }
            } else {
                if (isMember) {
                    btnJoin.setVisibility(View.VISIBLE);
                    btnJoin.setBackgroundResource(R.color.btn_gary_bg);
                    btnJoin.setText(getString(R.string.join_trip));
                    btnJoin.setClickable(false);
                    btnJoin.setFocusable(false);
                } else {
                    btnJoin.setClickable(true);
                    btnJoin.setFocusable(true);
                    btnJoin.setVisibility(View.VISIBLE);
                    btnJoin.setText(getString(R.string.joined));
                }
            }
        }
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
        // The raw ArrayList cast requires getRouteModels to return an ArrayList at runtime, or a
        // ClassCastException is thrown here.
        intent.putParcelableArrayListExtra("RouteModels", (ArrayList) presenter.getRouteModels());
        startActivity(intent);
    }

    @Override
    public void openEditOrChat() {
        // In edit mode, the route list and event model travel in a nested bundle under "data";
        // otherwise the chat screen opens with the event admin's nickname, avatar and id as
        // sender, all read from getEventModel() without a null check.
        if (isEditMode) {
            Intent intent = new Intent(getActivity(), EventInfoEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("routeModel", (ArrayList) presenter.getRouteModels());
            bundle.putParcelable("eventModel", presenter.getEventModel());
            intent.putExtra("data", bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("nickName", presenter.getEventModel().getAdminNickname());
            intent.putExtra("avatar", presenter.getEventModel().getAdminAvatar());
            intent.putExtra("sender", presenter.getEventModel().getAdminId());
            startActivity(intent);
        }
    }

    @Override
    public void openTripGrid() {
        Intent intent = new Intent(getActivity(), TripGridActivity.class);
        intent.putExtra("activityId", activityId);
        startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.btn_join, R.id.btn_camera, R.id.rl_route_map, R.id.rl_explain_details, R.id.ll_share, R.id.ll_operating})
    public void onClick(View view) {
        // Dispatches by view id; each case matches one id that the generated binder gives a
        // debounced listener, and btn_join goes to joinActivity.
        switch (view.getId()) {
            case R.id.iv_back://返回
                finishActivity();
                break;
            case R.id.btn_join://加入活动
                joinActivity();
                break;
            case R.id.btn_camera://相机
                openTripGrid();
                break;
            case R.id.rl_route_map://路线地图
                openRouteMap();
                break;
            case R.id.rl_explain_details://说明细节
                openIntroduce();
                break;
            case R.id.ll_operating://编辑活动或提问
                openEditOrChat();
                break;
        }
    }
}
