/*
 * Shows an event's detail page to a visitor and routes taps to the route map, the announcement
 * page, the login screen or back. onCreate sets the layout, binds the views, reads activityId and
 * isTheme from the launching intent, and starts the presenter's load. The presenter then fills the
 * screen through the VisitorEventInfoView callbacks, while multiStateView switches between
 * loading, content and error. showAnnouncementsLink stores activityName and activityAnnouncements,
 * which onGoToAnnouncementsInfoClick later passes on. The admin avatar is loaded with a
 * CoverLoadingListener that falls back to a default image.
 */
package com.belrimex.FunCar.ui.visitor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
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
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.mvp.presenters.MvpPresenter;
import com.belrimex.FunCar.mvp.presenters.VisitorEventInfoPresenter;
import com.belrimex.FunCar.mvp.views.VisitorEventInfoView;
import com.belrimex.FunCar.ui.EventIntroduceWebActivity;
import com.belrimex.FunCar.ui.MvpActivity;
import com.belrimex.FunCar.ui.RouteMapActivity;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.MultiStateView;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.List;

/**
 * 游客进入的活动详情界面
 */
@Deprecated
public class VisitorEventInfoActivity extends MvpActivity implements VisitorEventInfoView {

    private static final String TAG = "VisitorEventInfoActivity";

    @Bind(R.id.iv_poster)
    CustomScaleImageView ivPoster;

    @Bind(R.id.sv_content)
    ScrollView svContent;

    @Bind(R.id.tv_event_name)
    TextView tvEventName;

    @Bind(R.id.tv_event_price)
    TextView tvEventPrice;

    @Bind(R.id.tv_event_time)
    TextView tvEventTime;

    @Bind(R.id.tv_event_route)
    TextView tvEventRoute;

    /**
     * This row is also the click target that opens the route map.
     */
    @Bind(R.id.rl_route_map)
    RelativeLayout rlRouteMap;

    @Bind(R.id.ll_event_info)
    LinearLayout llEventInfo;

    @Bind(R.id.tv_event_explain)
    TextView tvEventExplain;

    /**
     * showAnnouncementsLink sets this row to visible, and tapping it opens the announcement page.
     */
    @Bind(R.id.rl_explain_details)
    RelativeLayout rlExplainDetails;

    @Bind(R.id.tv_explain_line)
    TextView tvExplainLine;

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

    @Bind(R.id.ll_event_user)
    LinearLayout llEventUser;

    @Bind(R.id.ll_photos)
    LinearLayout llPhotos;

    /**
     * Switched by showLoading, showContent and showErrorState.
     */
    @Bind(R.id.multiStateView)
    MultiStateView multiStateView;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    @Bind(R.id.btn_login)
    Button btnLogin;

    /**
     * Set by initDimensions from three fifths of the screen width in whole pixels, passed through
     * FileUtils.pxToDp. With integer division, a 1080 px width gives 3240 / 5 = 648, and a 1081 px
     * width also gives 648.
     */
    private float posterOffset;
    /**
     * getDimension returns the material action bar height resource already converted to pixels.
     */
    private float actionBarHeight;
    /**
     * Comes from the "activityId" intent extra, and is null when the launcher did not supply it.
     */
    private String activityId;
    //要跳转的公告信息需要用到的活动名字
    private String activityName;
    //要跳转的公告信息
    private String activityAnnouncements;
    /**
     * Comes from the "isTheme" extra, and defaults to false when that extra is absent.
     */
    private boolean isTheme;

    /**
     * Returns the presenter built by newPresenter. onCreate and onRouteMapClick cast presenter to
     * VisitorEventInfoPresenter, so this has to keep returning that type.
     */
    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder finds views in the
        // inflated layout. bind must come before loadEventInfo, because the view callbacks write
        // to the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_event_info);
        ButterKnife.bind(this);
        initDimensions();
        activityId = getIntent().getStringExtra("activityId");
        isTheme = getIntent().getBooleanExtra("isTheme",false);
        initViews();
        ((VisitorEventInfoPresenter)presenter).loadEventInfo(activityId,isTheme);
        ((VisitorEventInfoPresenter)presenter).setContext(this);
    }

    @OnClick(R.id.iv_back)
    public void onExitClick(){
        finish();
    }


    /**
     * Sends the stored name and announcement under the extra keys activityName and
     * activityAnnouncementsInfo.
     */
    @OnClick(R.id.rl_explain_details)
    public void onGoToAnnouncementsInfoClick(){
        // showAnnouncementsLink fills both values and makes this row visible; until then they are null.
        Intent intent = new Intent(this, EventIntroduceWebActivity.class);
        intent.putExtra("activityName",activityName);
        intent.putExtra("activityAnnouncementsInfo",activityAnnouncements);
        startActivity(intent);
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick(){
        // Opens the login flow without finishing this screen, so pressing back returns here.
        Intent intent = new Intent(this, AccountInputActivity.class);
        startActivity(intent);
    }

    /**
     *  进入路线详情界面
     */
    @OnClick(R.id.rl_route_map)
    public void onRouteMapClick(){
        Intent intent = new Intent(this, RouteMapActivity.class);
        // putParcelableArrayListExtra accepts only an ArrayList. The cast throws if getRouteList
        // returns some other List, and each route must be Parcelable to travel in the intent.
        ArrayList routeList = (ArrayList) ((VisitorEventInfoPresenter) presenter).getRouteList();
        intent.putParcelableArrayListExtra("RouteModels",routeList);
        startActivity(intent);
    }

    //初始化各种尺寸
    private void initDimensions() {
        // Only dimension fields are computed here, so calling it before the views are bound is
        // harmless.
        int width = FileUtils.getScreenWidth(this);
        posterOffset = FileUtils.pxToDp(this, (width * 3 / 5));
        actionBarHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
    }

    private void initViews() {
    }

    @NonNull
    public VisitorEventInfoPresenter newPresenter() {
        // The presenter gets the same launching intent whose extras onCreate reads.
        return new VisitorEventInfoPresenter(getIntent());
    }

    @Override
    public void showLoading() {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    }

    @Override
    public void showContent() {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    }

    @Override
    public void showErrorState(String error) {
        // Only the view state changes, and the error text is not shown.
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }


    /**
     * 是否显示活动价格
     */
    @Override
    public void setPriceVisible(boolean isShow){
        // GONE also removes the price from the layout, so the views below it move up instead of
        // leaving a gap.
        if (isShow){
            tvEventPrice.setVisibility(View.VISIBLE);
        }else {
            tvEventPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPrice(String eventPrice) {
        tvEventPrice.setText(eventPrice);
    }

    @Override
    public void showEventName(String name) {
        tvEventName.setText(name);
    }

    @Override
    public void showEventTime(String time) {
        tvEventTime.setText(time);
    }

    @Override
    public void showRoute(String route) {
        tvEventRoute.setText(route);
        //设置富文本的点击效果
        tvEventRoute.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showClub(String clubName,String isAuth) {
        // The match is exact and case-sensitive. "true" shows the club row with its name, while
        // null, "True" or "false" hides the whole row.
        if (TextUtils.equals(isAuth,"true")){
            llClub.setVisibility(View.VISIBLE);
            tvClubName.setText(clubName);
        }else{
            llClub.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMembers(List<ActivityMember> members) {
        // Each member inflates one photo item and appends it after the items llPhotos already
        // holds. An empty list adds nothing.
        for (int x = 0; x < members.size(); x++) {
            View view = LayoutInflater.from(this).inflate(R.layout.event_member_photo_item,null);
            ImageView ivPhoto = (ImageView)ButterKnife.findById(view,R.id.iv_photo);
            String avatar = members.get(x).getAvatar();
            // The avatar URL is extended with Constants.image100Param before loading, and the
            // default background color is used for the loading, empty and failed states.
            MyImageLoader.displaySized(StringUtil.appendToUrl(avatar, Constants.image100Param),ivPhoto, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
            llPhotos.addView(view);
        }
    }

    @Override
    public void showAdminAvatar(String avatarUrl, final String adminId) {
        // The listener swaps in a default avatar, picked from adminId, when the completed load
        // reports an empty URI.
        ImageLoader.getInstance().displayImage(avatarUrl,ivUserAvatar, MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg), new CoverLoadingListener(this, adminId));
    }

    @Override
    public void showCover(String photoUrl) {
        MyImageLoader.displaySized(photoUrl,ivPoster, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
    }

    @Override
    public void showUserNameAndCount(String number, String adminNickname) {
        // Produces, for example, number "12" and nickname "Admin" into "12人加入·Admin".
        tvUserNameAndCount.setText(number + "人加入·" + adminNickname);
    }

    @Override
    public void showNotice(String eventExplain) {
        tvEventExplain.setText(eventExplain);
    }

    @Override
    public void hideEventExplain() {
        // Hides the whole explanation block, title included, not just its text.
        llEventExplain.setVisibility(View.GONE);
    }

    @Override
    public void showAnnouncementsLink(String eventName,String eventDetailPage) {
        //跳转到活动介绍公告页面需要的参数
        activityName = eventName;
        activityAnnouncements = eventDetailPage;
        // The divider line is shown together with the row so that the two appear as a pair.
        rlExplainDetails.setVisibility(View.VISIBLE);
        tvExplainLine.setVisibility(View.VISIBLE);
    }

    /**
     * Avatar load listener for showAdminAvatar. It keeps the activity and the avatar string so a default
     * image can be chosen.
     */
    static class CoverLoadingListener implements ImageLoadingListener {
        /**
         * Holds the activity until the load finishes, so the fallback can reach ivUserAvatar.
         * avatar is the admin id passed in by showAdminAvatar.
         */
        final VisitorEventInfoActivity activity;
        final String avatar;

        CoverLoadingListener(VisitorEventInfoActivity activity, String avatar) {
            this.activity = activity;
            this.avatar = avatar;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        /**
         * A failed load picks no default avatar and leaves the view as the loader set it.
         */
        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Universal Image Loader reports completion with the empty URI when avatarUrl was null
            // or empty. Only that case swaps in the resource that AvatarUtil.getDefaultAvatar
            // picks for the admin id, because a non-empty URI means the loader has already shown
            // the bitmap.
            if (TextUtils.isEmpty(imageUri)){
                int photoRes = AvatarUtil.getDefaultAvatar(this.avatar);
                this.activity.ivUserAvatar.setImageResource(photoRes);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }
}
