/*
 * Drives the event detail screen: it fetches one event by the id in the launching intent, fills
 * the view, shares the event to WeChat, QQ or Weibo, and submits sign-ups. Callers must call
 * setIntent and attachView before init, because init reads activityId from the intent, and must
 * call init before loadDetail or any share. showDetail fills shareUrl, shareTitle,
 * shareDescription and imageUrl, which every share method reads, so sharing before the detail
 * loads sends null values. The Context is cast to Activity for QQ, for Weibo and for finishing
 * after sign-up, so it must be an Activity.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.EventMembersActivity;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.BaseView;
import com.belrimex.FunCar.mvp.views.EventDetailView;
import com.belrimex.FunCar.net.EventDetailApi;
import com.belrimex.FunCar.net.impl.EventDetailApiImpl;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.ImageUtils;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.view.msg.AppMsgUtil;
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

import java.util.List;

public class EventDetailPresenter implements BasePresenter, IWeiboHandler.Response {

    private EventDetailApi api = new EventDetailApiImpl();

    EventDetailView view;

    Context context;

    private Intent intent;

    private IWXAPI wxApi;

    private Tencent tencent;

    private IWeiboShareAPI weiboApi;

    /**
     * Passed as the WeChat request scene: 0 sends to a chat and 1 posts to the timeline.
     */
    public static final int SCENE_SESSION = 0;

    public static final int SCENE_TIMELINE = 1;
    /**
     * Holds the extras last read by getWeChatTransaction; no other method here reads it.
     */
    private Bundle extras;

    private String shareTitle;
    private String shareDescription;
    private String shareUrl;
    private String activityId;
    private String imageUrl;

    public EventDetailPresenter(Context context) {
        this.context = context;
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void attachView(BaseView view) {
        this.view = (EventDetailView) view;
    }

    /**
     * The WeChat and QQ clients are created only if absent, but the Weibo client is rebuilt and
     * registered on every call. When state is restored, the intent goes to the Weibo SDK so a
     * share result that reached the restored activity still gets to onResponse.
     */
    public void init(Bundle savedInstance) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        if (savedInstance != null) {
            weiboApi.handleWeiboResponse(intent, this);
        }
        activityId = intent.getStringExtra("activityId");
    }

    public void loadDetail() {
        view.showLoading();
        // Results come back through the listeners: data goes on to showDetail and errors go
        // straight to the view.
        api.getEventRecruit(activityId, new DataListener<XmlEventRecruitModel>() {
            @Override
            public void onData(XmlEventRecruitModel data) {
                showDetail(data);
            }
        }, new ErrorListener() {
            @Override
            public void onError(String str) {
                view.showError(str);
            }
        });
    }

    private void showDetail(XmlEventRecruitModel model) {
        view.showContent();

        String activityName = model.getActivityName();
        // Begin and end times arrive as strings that must parse as numbers; a non-numeric value
        // makes Long.valueOf throw inside this callback.
        String activityBeginTime = DataUtil.formatDateTime(Long.valueOf(model.getActivityBeginTime()));
        String activityEndTime = DataUtil.formatDateTime(Long.valueOf(model.getActivityEndTime()));
        String adminAvatar = StringUtil.appendToUrl(model.getAdminAvatar(), Constants.image100Param);
        String adminId = model.getAdminId();
        String activityPoster = StringUtil.appendToUrl(model.getActivityPoster(), Constants.image480Param);
        // Integer.valueOf throws on a non-numeric member count.
        int activityNumber = Integer.valueOf(model.getActivityNumber());
        String adminNickname = model.getAdminNickname();
        String announcements = model.getAnnouncements();
        String announcements_info = model.getAnnouncements_info();

        // The route starts at the main city and adds each extra city after an arrow: city A with
        // cityNames [B, C] gives A→B→C. An empty list leaves just A, and a null list throws.
        List<String> cityName = model.getCityNames();
        StringBuilder cityNameBuffer = new StringBuilder();
        cityNameBuffer.append(model.getCityName());
        for (int i = 0; i < cityName.size(); i++) {
            cityNameBuffer.append("→");
            cityNameBuffer.append(cityName.get(i));
        }

        shareUrl = String.format("http://share.carclub.example/activity/index.html?id=%s", model.getActivityId());
        shareTitle = model.getActivityName();
        shareDescription = cityNameBuffer.toString()+  "。\n赶快来报名参加活动吧";
        // Unlike the poster shown on screen, the share image joins the raw poster URL and the size
        // parameter by plain concatenation instead of appendToUrl.
        imageUrl = model.getActivityPoster() + Constants.image100Param;

        view.setEventName(activityName);
        view.setEventTime(activityBeginTime + "-" + activityEndTime);
        view.setEventRoute(cityNameBuffer.toString());
        view.showUserAvatar(adminAvatar, adminId);
        view.showPoster(activityPoster);
        // A count of 0 leaves the count text as it was.
        if (activityNumber != 0)
            view.setUserCount(activityNumber + "人加入");
        view.setUserName(adminNickname);

        // Empty announcements hide the explain area, yet setEventExplain below is still called
        // with the same value.
        if (TextUtils.isEmpty(announcements)) {
            view.hideEventExplain();
        }

        if (TextUtils.isEmpty(announcements_info)) {
            view.hideDetails();
        }
        view.setEventExplain(announcements);
    }

    /**
     * The share button's action: the share panel.
     */
    public void showLoading() {
        view.showShareDialog();
    }

    /**
     * The join button's action: the sign-up dialog.
     */
    public void hideLoading() {
        view.showApplyDialog();
    }

    /**
     * Weibo delivers share results to the activity as a new intent; this hands it to the SDK,
     * which then calls onResponse.
     */
    public void onNewIntent(Intent intent) {
        weiboApi.handleWeiboResponse(intent, this);
    }

    /**
     * Forwards results so the Tencent SDK can deliver the QQ share outcome to qqListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Rebuilds a WeChat GetMessageFromWX request from the current intent's extras and returns its
     * transaction, which shareToWeChat uses as the id of its outgoing request.
     */
    private String getWeChatTransaction() {
        extras = intent.getExtras();
        GetMessageFromWX.Req weChatReq = new GetMessageFromWX.Req(extras);
        return weChatReq.transaction;
    }

    private void shareToWeChat(int scene, String shareUrl, String shareTitle, String shareDescription) {

        // When WeChat is not installed, only a toast is shown and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_LONG).show();
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareDescription;

            // The thumbnail is always the app logo, not the event poster.
            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_app_logo);
            byte[] bytes = ImageUtils.bitmapToBytes(thumb);
            msg.thumbData = bytes;

            SendMessageToWX.Req wx_req = new SendMessageToWX.Req();
            wx_req.transaction = getWeChatTransaction();
            wx_req.message = msg;
            wx_req.scene = scene;

            wxApi.sendReq(wx_req);
        }
    }

    /**
     * Takes the picture from the imageUrl field, not from a parameter, so it depends on showDetail
     * having run.
     */
    public void shareToQQ(String shareUrl, String shareTitle, String shareDescription) {
        Bundle bundle = new Bundle();
        bundle.putString("title", shareTitle);
        bundle.putString("summary", shareDescription);
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", shareUrl);
        bundle.putString("imageUrl", imageUrl);

        // The QQ outcome reaches qqListener by way of onActivityResult.
        tencent.shareToQQ((Activity) context, bundle, qqListener);
    }

    private void shareToWeibo(String shareUrl, String shareTitle, String shareDescription) {
        WeiboMessage weiboMessage = new WeiboMessage();
        WebpageObject webpageObject = new WebpageObject();

        // A fresh GUID identifies the media object, while the request transaction below is the
        // current time in milliseconds.
        webpageObject.identify = Utility.generateGUID();

        webpageObject.title = shareTitle;
        webpageObject.description = shareDescription;
        webpageObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo_rect));
        webpageObject.actionUrl = shareUrl;
        webpageObject.defaultText = shareDescription;

        weiboMessage.mediaObject = webpageObject;
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;

        // The result returns through onNewIntent, or through init after a restore, into
        // onResponse.
        weiboApi.sendRequest((Activity) context, request);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 show success, cancel and failure toasts, and failure adds the SDK error
        // text; any other code shows nothing.
        switch (baseResponse.errCode) {
            case 0:
                Toast.makeText(context, context.getString(R.string.weibosdk_demo_toast_share_success), Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(context, context.getString(R.string.weibosdk_demo_toast_share_canceled), Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(context,
                        context.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }

    public void shareWeChatSession() {
        shareToWeChat(SCENE_SESSION, shareUrl, shareTitle, shareDescription);
    }

    public void shareWeChatTimeline() {
        shareToWeChat(SCENE_TIMELINE, shareUrl, shareTitle, shareDescription);
    }

    public void shareQQ() {
        shareToQQ(shareUrl, shareTitle, shareDescription);
    }

    /**
     * Only the Weibo path checks for the installed app here; QQ sharing goes straight to the SDK.
     */
    public void shareWeibo() {
        if (weiboApi.isWeiboAppInstalled()) {
            shareToWeibo(shareUrl, shareTitle, shareDescription);
        } else {
            Toast.makeText(context, "未安装该应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Passes the same activityId on so the members screen opens on this event.
     */
    public void openMembers() {
        Intent intent = new Intent(context, EventMembersActivity.class);
        intent.putExtra("activityId", activityId);
        context.startActivity(intent);
    }

    /**
     * On success the progress stays up until the user confirms the dialog in showSignUpSuccess.
     */
    public void signUp(String realName, String wechat, String email) {
        view.showProgress("报名中...");
        api.submitEventApplication(activityId, realName, wechat, email, new DataListener<XmlRequestModel>() {
            @Override
            public void onData(XmlRequestModel data) {
                showSignUpSuccess();
            }
        }, new ErrorListener() {
            @Override
            public void onError(String str) {
                view.hideProgress();
                try {
                    // The error string is read as a numeric error code; a code with no known
                    // message shows the generic sign-up error, and a non-numeric string shows
                    // nothing beyond hiding the progress.
                    int code = Integer.parseInt(str);
                    String msg = ErrorCode.getErrorMessage(context, code);
                    if (msg == null) {
                        AppMsgUtil.show(context, (context.getString(R.string.sign_up_error)));
                    } else {
                        AppMsgUtil.show(context, msg);
                    }
                } catch (NumberFormatException ignored) {

                }
            }
        });
    }

    final void showSignUpSuccess() {
        new AlertDialog.Builder(context)
                .setMessage("活动已成功加入到你的旅途")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view.hideProgress();
                        // Sends the apply_event_msg broadcast and a success message before closing
                        // the activity.
                        Intent intent = new Intent("apply_event_msg");
                        context.sendBroadcast(intent);
                        AppMsgUtil.show(context, context.getString(R.string.sign_up_success));
                        ((Activity) context).finish();
                    }
                }).show();
    }

    /**
     * Only errors give feedback; completion and cancel are ignored.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {}

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(context, "分享失败！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {}
    };
}
