/*
 * Hosts a four-tab screen for one event, swapping list, grid, member and info fragments inside
 * R.id.content and handing each the activityId read from the launching Intent. It also acts as a
 * hub over EventBus: a posted EventBusShareEvent fills the share fields and opens a bottom dialog,
 * whose buttons route through onClick to the WeChat, QQ or Weibo senders. Crop results arriving in
 * onActivityResult are rebroadcast on the bus as EventBusCropUri. EventBus registration in
 * onCreate is paired with unregistration in onDestroy, and Weibo results come back through
 * onNewIntent or a restored onCreate into onResponse.
 */
package com.belrimex.FunCar.activity.eventchannel;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.model.EventBusCropUri;
import com.belrimex.FunCar.activity.model.EventBusShareEvent;
import com.belrimex.FunCar.util.ImageUtils;
import com.belrimex.FunCar.view.cropper.Crop;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.greenrobot.event.EventBus;

/**
 * One click listener serves the tab bar, the back icon and the share dialog buttons, telling them
 * apart by view id; the Weibo response callback is implemented here too.
 */
public class EventChannelActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response{

    private RelativeLayout listLayout;

    private ImageView listIcon;

    private RelativeLayout gridLayout;

    private ImageView gridIcon;

    private RelativeLayout memberLayout;

    private ImageView memberIcon;

    private RelativeLayout infoLayout;

    private ImageView infoIcon;

    private ImageView backIcon;

    private TextView titleText;

    private FragmentManager fragmentManager;

    /**
     * These views are re-inflated and reassigned each time showShareDialog runs, so they refer
     * only to the most recent dialog.
     */
    private View shareView;
    private LinearLayout wechatButton;
    private LinearLayout momentsButton;
    private LinearLayout qqButton;
    private LinearLayout sinaButton;

    // 分享Dialog
    private Dialog shareDialog;

    // 场次Id
    private String activityId;
    // 场次名称
    private String activityName;

    // 微信API
    private IWXAPI wxApi;
    // Tencent类是SDK的主要实现类，开发者可通过Tencent类访问腾讯提供的openAPI。
    private Tencent tencent;
    // 微博API
    private IWeiboShareAPI weiboShareApi;
    /**
     * Kept whole so buildTransaction can build a WeChat request from the same extras the activity
     * was launched with.
     */
    private Bundle extras;
    // 分享网页地址
    private String shareUrl;
    // 分享标题
    private String shareTitle;
    // 分享内容
    private String shareContent;
    // 分享图片地址
    private String sharePicUrl;

    // 微信聊天
    public static final int SCENE_SESSION = 0;
    // 微信朋友圈
    public static final int SCENE_TIMELINE = 1;

    /**
     * Each fragment is created on the first visit to its tab and then kept, so later visits only
     * show it again and its state survives tab switches.
     */
    private ChannelListFragment listFragment;
    private ChannelGridFragment gridFragment;
    private ChannelMemberFragment memberFragment;
    private ChannelInfoFragment infoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_channel_layout);

        // Copied into every fragment's arguments in showTab; if the extra is absent, each fragment
        // receives null.
        activityId = getIntent().getStringExtra("activityId");
        activityName = getIntent().getStringExtra("activityName");
        extras = getIntent().getExtras();
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        if (tencent == null) {
            //初始化Tencent对象
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        // The API is registered before any response handling, since handleWeiboResponse below and
        // in onNewIntent relies on it.
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        if (savedInstanceState != null) {
            // When the activity is re-created from saved state, a Weibo result carried by the
            // launching Intent is still delivered to onResponse.
            weiboShareApi.handleWeiboResponse(getIntent(),this);
        }
        // initViews must run before showTab, because showTab writes to the icon views, and
        // fragmentManager must be set before it, because showTab begins a transaction on it.
        initViews();
        fragmentManager = getSupportFragmentManager();
        // The list tab is the one shown at start.
        showTab(0);

        // Registration lets onEventMainThread receive share events posted by the fragments.
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        listLayout = (RelativeLayout) findViewById(R.id.rl_event_list_layout);
        listIcon = (ImageView) findViewById(R.id.iv_event_list);
        gridLayout = (RelativeLayout) findViewById(R.id.rl_event_grid_layout);
        gridIcon = (ImageView) findViewById(R.id.iv_event_grid);
        memberLayout = (RelativeLayout) findViewById(R.id.rl_event_member_layout);
        memberIcon = (ImageView) findViewById(R.id.iv_event_member);
        infoLayout = (RelativeLayout) findViewById(R.id.rl_event_info_layout);
        infoIcon = (ImageView) findViewById(R.id.iv_event_info);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title_name);
        // Shows the activityName extra as the screen title.
        titleText.setText(activityName);

        listLayout.setOnClickListener(this);
        gridLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
    }

    /**
     * 底部tab按钮的点击响应事件
      * @param index
     */
    @SuppressLint("NewApi")
    private void showTab(int index) {
        // All four icons are reset, every existing fragment is hidden, then only the chosen tab is
        // selected and added or shown, all inside one transaction. Example: a second call with
        // index 1 hides the list and grid fragments, then shows the grid one, so grid alone ends
        // up visible. An index outside 0 to 3 leaves every icon unselected and every fragment
        // hidden.
        resetTabIcons();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);

        switch (index) {
            case 0:
                listIcon.setImageResource(R.drawable.ic_column_selected);
                if (listFragment == null) {
                    listFragment = new ChannelListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    listFragment.setArguments(bundle);
                    // A first visit adds the fragment rather than replacing, so earlier fragments
                    // stay in the container and rely on hideFragments to stay out of view.
                    transaction.add(R.id.content, listFragment);
                } else {
                    transaction.show(listFragment);
                }
                break;

            case 1:
                gridIcon.setImageResource(R.drawable.ic_figure_selected);
                if (gridFragment == null) {
                    gridFragment = new ChannelGridFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    gridFragment.setArguments(bundle);
                    transaction.add(R.id.content, gridFragment);
                } else {
                    transaction.show(gridFragment);
                }
                break;

            case 2:
                memberIcon.setImageResource(R.drawable.ic_partner_selected);
                if (memberFragment == null) {
                    memberFragment = new ChannelMemberFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    memberFragment.setArguments(bundle);
                    transaction.add(R.id.content, memberFragment);
                } else {
                    transaction.show(memberFragment);
                }
                break;

            case 3:
                infoIcon.setImageResource(R.drawable.ic_management_selected);
                if (infoFragment == null) {
                    infoFragment = new ChannelInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("activityId", activityId);
                    infoFragment.setArguments(bundle);
                    transaction.add(R.id.content, infoFragment);
                } else {
                    transaction.show(infoFragment);
                }
                break;

            default:
                break;
        }

        // The hide, add and show steps take effect together when this transaction is committed.
        transaction.commit();
    }

    /**
     * 将屏幕下部tab按钮都设置为未选中状态
     */
    private void resetTabIcons() {
        listIcon.setImageResource(R.drawable.ic_column);
        gridIcon.setImageResource(R.drawable.ic_figure);
        memberIcon.setImageResource(R.drawable.ic_partner);
        infoIcon.setImageResource(R.drawable.ic_management);
    }

    /**
     * 隐藏所有的Fragment,避免fragment的重叠
     * @param transaction
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (listFragment != null) {
            transaction.hide(listFragment);
        }

        if (gridFragment != null) {
            transaction.hide(gridFragment);
        }

        if (memberFragment != null) {
            transaction.hide(memberFragment);
        }

        if (infoFragment != null) {
            transaction.hide(infoFragment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays 0 only when the result is RESULT_OK with data present; otherwise it becomes 1 and
        // travels with the event.
        int statusCode = 0;
        switch (requestCode) {
            // 图片裁剪请求码
            case 6709:
                if(resultCode != RESULT_OK || data == null) {
                    statusCode = 1;
                }
                // 通过EventBus发布图片裁剪返回值EventBusCropUri
                if(data != null) {
                    // An event is posted whenever data exists, even when the result is not OK, so
                    // subscribers read statusCode to tell success apart; with null data nothing is
                    // posted at all.
                    EventBusCropUri cropUri = new EventBusCropUri();
                    cropUri.setImageUri(Crop.getOutput(data).toString());
                    cropUri.setStatusCode(statusCode);
                    EventBus.getDefault().post(cropUri);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tab views are wired in initViews and share buttons in showShareDialog; both reach this
        // switch.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_event_list_layout:
                showTab(0);
                break;

            case R.id.rl_event_grid_layout:
                showTab(1);
                break;

            case R.id.rl_event_member_layout:
                showTab(2);
                break;

            case R.id.rl_event_info_layout:
                showTab(3);
                break;

            case R.id.ll_share_wechat:
                // Uses the share fields last filled by onEventMainThread; the scene constant
                // decides between a chat and the moments timeline.
                shareToWechat(EventChannelActivity.SCENE_SESSION, shareUrl, shareTitle, shareContent);
                break;

            case R.id.ll_share_moments:
                shareToWechat(EventChannelActivity.SCENE_TIMELINE, shareUrl, shareTitle, shareContent);
                break;

            case R.id.ll_share_qq:
                shareToQQ(shareUrl, shareTitle, shareContent);
                break;

            case R.id.ll_share_sina:
                // For Weibo the installation check happens here, while for WeChat it happens
                // inside shareToWechat.
                if(weiboShareApi.isWeiboAppInstalled()) {
                    shareToWeibo(shareUrl, shareTitle, shareContent);
                } else {
                    Toast.makeText(this, "未安装该应用", Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收EventBus发布分享事件
     * @param eventShare
     */
    public void onEventMainThread(EventBusShareEvent eventShare) {
        // Each event overwrites all four fields, so a share button always uses the most recent
        // event's values.
        shareUrl = eventShare.getShareUrl();
        shareTitle = eventShare.getShareTitle();
        shareContent = eventShare.getShareContent();
        sharePicUrl = eventShare.getSharePicUrl();
        showShareDialog();
    }

    /**
     * 分享弹出框
     */
    @SuppressLint("NewApi")
    private void showShareDialog() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is inflated for every share event, and the dialog reference below is replaced
        // by the new one.
        shareView = inflater.inflate(R.layout.dialog_share_layout, null);
        wechatButton = (LinearLayout) shareView.findViewById(R.id.ll_share_wechat);
        momentsButton = (LinearLayout) shareView.findViewById(R.id.ll_share_moments);
        qqButton = (LinearLayout) shareView.findViewById(R.id.ll_share_qq);
        sinaButton = (LinearLayout) shareView.findViewById(R.id.ll_share_sina);

        wechatButton.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        sinaButton.setOnClickListener(this);

        // Builder.show creates and displays the dialog first; setContentView then swaps in the
        // share layout, and the window settings anchor it to the bottom at full width with a
        // bottom animation.
        shareDialog = new AlertDialog.Builder(this, R.style.customDialog).show();
        shareDialog.setContentView(shareView);
        Window window = shareDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Tapping outside the dialog dismisses it.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo hands its result back through a new Intent to this activity; handleWeiboResponse
        // parses it and calls onResponse.
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    /**
     * 微信分享
     *
     * @param scene
     * @param targetUrl
     * @param title
     * @param summary
     */
    private void shareToWechat(int scene, String targetUrl, String title, String summary) {
        // Without WeChat installed, only a toast appears and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_LONG).show();
        } else {
            // 将该app注册到微信
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = targetUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = summary;
            // The thumbnail is always the bundled app logo, turned into bytes by ImageUtils;
            // sharePicUrl is not used for WeChat.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_app_logo);
            msg.thumbData = ImageUtils.bitmapToBytes(thumb);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id comes from buildTransaction, and scene selects chat or timeline.
            req.transaction = this.buildTransaction();
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    /**
     * Passed to every QQ share; only an error is reported to the user, while completion and cancel
     * do nothing.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(EventChannelActivity.this, "分享失败！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * QQ分享
     * @param targetUrl
     * @param title
     * @param summary
     */
    public void shareToQQ(String targetUrl, String title, String summary) {
        // Title, summary and link come from the parameters, but the image URL is read from the
        // sharePicUrl field set by the last share event.
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putInt("req_type", 1);
        params.putString("targetUrl", targetUrl);
        params.putString("imageUrl", sharePicUrl);
        tencent.shareToQQ(this, params, qqListener);
    }

    /**
     * 新浪微博分享
     */
    private void shareToWeibo(String targetUrl, String title, String summary) {
        // The Weibo card carries a generated identifier, the title, the summary as both
        // description and default text, and a thumbnail from a rectangular logo resource.
        WeiboMessage weiboMessage = new WeiboMessage();
        WebpageObject mediaObject = new WebpageObject();
        // 用以识别分享发起方身份
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = summary;

        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_rect);
        mediaObject.setThumbImage(bit);

        mediaObject.actionUrl = targetUrl;
        mediaObject.defaultText = summary;
        weiboMessage.mediaObject = mediaObject;

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The current time in milliseconds, as a string, serves as this request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        // 发送请求消息到微博，唤起微博分享界面
        weiboShareApi.sendRequest(EventChannelActivity.this, request);
    }

    /**
     * Builds a GetMessageFromWX request from the activity's launch extras and returns its
     * transaction field, so the id is derived from those extras rather than generated here.
     */
    private String buildTransaction() {
        return (new GetMessageFromWX.Req(extras)).transaction;
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Error codes 0, 1 and 2 show success, cancel and failure toasts, the failure one with the
        // SDK's errMsg appended; any other code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(this,
                        getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}
