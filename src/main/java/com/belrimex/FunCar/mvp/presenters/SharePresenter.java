/*
 * Shares a web page to Weibo, QQ or WeChat and reports the outcome as toasts. The constructor
 * builds all three SDK clients from one Context, and each share method fills in its SDK's request
 * object and sends it through the matching client. The share calls cast the context to Activity,
 * so the presenter must be built with one. Results come back through the host Activity: it passes
 * Weibo result intents to handleWeiboResponse, which routes them to onResponse, and its
 * onActivityResult calls to onActivityResult, so Tencent can call qqListener. For WeChat, a remote
 * thumbnail is downloaded off the main thread before sending.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.ImageUtils;
import com.belrimex.FunCar.util.StringUtil;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Implements the Weibo response callback so this object can be handed to the Weibo SDK as the
 * handler in handleWeiboResponse.
 */
public class SharePresenter implements IWeiboHandler.Response {

    private IWXAPI wxApi;

    private Tencent tencent;

    Context context;
    /**
     * Compared against BaseResponse.errCode in onResponse.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    private IWeiboShareAPI weiboApi;

    public SharePresenter(Context context) {
        this.context = context;
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }

        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        // The Weibo client is registered right away so that sendRequest can be used as soon as the
        // presenter exists.
        weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
    }


    @Override
    public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case RESULT_SUCCESS:
                Toast.makeText(context,context.getString(R.string.weibosdk_demo_toast_share_success),Toast.LENGTH_LONG).show();
                break;
            case RESULT_CANCEL:
                Toast.makeText(context,context.getString(R.string.weibosdk_demo_toast_share_canceled),Toast.LENGTH_LONG).show();
                break;
            // Code 2 counts as a failure, and the SDK's errMsg is appended to the toast; any other
            // code matches no case and shows nothing.
            case 2:
                Toast.makeText(context, context.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg,Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * The caller passes the Intent that Weibo returned; the SDK decodes it and calls onResponse on
     * this object.
     */
    public void handleWeiboResponse(Intent data) {
        weiboApi.handleWeiboResponse(data, this);
    }

    /**
     * Passed to every shareToQQ call. Only errors give the user feedback; completion and
     * cancellation do nothing.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
            Toast.makeText(context,"分享失败！",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Must be called from the host Activity's onActivityResult so that Tencent can deliver the QQ
     * share result to qqListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 创建一个唯一值，用于SDK来区分本次分享
     * @param prefix 用于区分不同类型的分享
     */
    private String createTransactionId(String prefix) {
        // Appends the current milliseconds to the prefix, e.g. "webPage" at 12345 ms gives
        // "webPage12345"; a null prefix gives just "12345".
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }


    /**
     * 分享网页到微博
     */
    public void shareWebpageToWeibo(String shareUrl,String title,String shareImage){

        // If Weibo is not installed, a toast is shown and no request is built or sent.
        if(!weiboApi.isWeiboAppInstalled()){
            Toast.makeText(context,"未安装该应用",Toast.LENGTH_LONG).show();
            return;
        }

        WeiboMessage weiboMessage = new WeiboMessage();

        WebpageObject webpageObject = new WebpageObject();

        // Each share gets a fresh GUID as its identifier.
        webpageObject.identify = Utility.generateGUID();

        webpageObject.title = title;

        webpageObject.description = shareImage;

        // The thumbnail is always the bundled logo; shareImage goes only into the description and
        // defaultText fields.
        webpageObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo_rect));

        webpageObject.actionUrl = shareUrl;

        webpageObject.defaultText = shareImage;

        weiboMessage.mediaObject = webpageObject;

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The transaction here is the bare millisecond count; createTransactionId is not used.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        weiboApi.sendRequest((Activity) context, request);
    }

    /**
     * 分享网页到QQ
     */
    public void shareWebpageToQQ(String shareUrl,String shareTitle,String shareContent,String shareImage){
        // The Bundle keys and the req_type value are read by Tencent's shareToQQ. Unlike the other
        // two share paths, this one does not check whether the app is installed.
        Bundle params = new Bundle();

        params.putString("title", shareTitle);

        params.putString("summary", shareContent);

        params.putInt("req_type", 1);

        params.putString("targetUrl",shareUrl);

        params.putString("imageUrl", shareImage);

        tencent.shareToQQ((Activity) context, params, qqListener);
    }

    /**
     * 分享网页到微信
     */
    public void shareWebpageToWeChat(final int scene,final String webpageUrl, final String title, final String description,final String shareImage) {

        // A null or empty image URL uses the bundled logo as the thumbnail and sends at once.
        // Otherwise the thumbnail is fetched in an AsyncTask and sent when the fetch finishes.
        if(TextUtils.isEmpty(shareImage)){

            Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_logo_rect);

            sendWeChatWebpage(scene,webpageUrl,title,description,thumb);

        }else{

            new AsyncTask<Void, Void, Bitmap>() {

                @Override
                protected Bitmap doInBackground(Void... params) {

                    // Runs on a background thread. The URL is shareImage with
                    // Constants.image100Param added by StringUtil.appendToUrl.
                    return ImageUtils.getBitmapFromUrl(StringUtil.appendToUrl(shareImage, Constants.image100Param));
                }

                @Override
                protected void onPostExecute(Bitmap bitmap) {
                    super.onPostExecute(bitmap);
                    // onPostExecute runs on the main thread, so the install toast and sendReq
                    // happen there, whatever bitmap the download returned.
                    sendWeChatWebpage(scene,webpageUrl,title,description,bitmap);
                }

            }.execute();
        }

    }

    /**
     * 执行微信网页分享
     */
    private void sendWeChatWebpage(int scene,String webpageUrl,String title,String description,Bitmap thumb){
        // Checks that WeChat is installed and registers the app ID before every send. scene is
        // passed through unchanged and selects the WeChat target.
        boolean isInstall = wxApi.isWXAppInstalled();

        if(!isInstall){
            Toast.makeText(context,"未安装微信",Toast.LENGTH_LONG).show();
        }else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            WXWebpageObject webpage = new WXWebpageObject();

            webpage.webpageUrl = webpageUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.setThumbImage(thumb);

            msg.title = title;

            msg.description = description;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Produces an ID such as "webPage12345" so that WeChat can tell this request apart.
            req.transaction = createTransactionId("webPage");
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

}
