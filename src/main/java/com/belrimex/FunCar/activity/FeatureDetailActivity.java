/*
 * Shows the details of one scenic feature. onCreate reads the id and name from the launching
 * intent, sets up the WeChat, QQ and Weibo share clients, binds the views and then sends a Volley
 * GET request. The response fills in the name, address, phone, HTML introduction, up to three tag
 * labels and a poster pager. The pager advances on its own: onResume starts a scheduler thread
 * that moves currentPage forward and posts to a main-thread Handler, onPause shuts that thread
 * down, and the page-change listener writes currentPage back when the user swipes, so both threads
 * share that field. The share fields set from the response feed the share dialog, whose rows go
 * through the same onClick switch as the page's own buttons.
 */
package com.belrimex.FunCar.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.FeatureRecommendDetailModel;
import com.belrimex.FunCar.activity.model.RecommendTagModel;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.ImageUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.CustomScaleImageView;
import com.belrimex.FunCar.widget.FixedSpeedScroller;
import com.belrimex.FunCar.widget.LabelView;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FeatureDetailActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response{
    private ImageView backButton;
    private TextView titleView;
    /**
     * Read from the "scenic_id" intent extra and used only to build the detail request URL.
     */
    private String scenicId;
    BoundaryView boundaryView;
    private LinearLayout shareSinaLayout;
    private String featureName;
    private Tencent tencent;

    // IWeiboAPI 的实例
    private IWeiboShareAPI weiboApi;
    /**
     * Kept whole so getWechatTransaction can rebuild a WeChat request from the launch extras when
     * sharing.
     */
    private Bundle intentExtras;
    private LinearLayout shareQqLayout;

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI wxApi;
    /**
     * 微信分享场景：会话
     */
    public static final int SCENE_SESSION = 0;
    /**
     * 微信分享场景：朋友圈
     */
    public static final int SCENE_TIMELINE = 1;
    private View shareDialogView;
    private LinearLayout shareWechatLayout;
    private LinearLayout shareMomentsLayout;
    private FrameLayout rootFrame;
    LinearLayout labelLayout;
    private Dialog shareDialog;
    private ImageButton shareButton;
    /**
     * The four share fields stay null until a successful response fills them, so sharing before
     * the data arrives sends null values.
     */
    String shareUrl;
    String shareTitle;
    String shareImageUrl;
    String shareDescription;
    private LabelView labelOne;
    private LabelView labelTwo;
    private LabelView labelThree;
    private RelativeLayout phoneLayout;
    private RelativeLayout locationLayout;
    TextView nameView;
    TextView locationView;

    WebView contentWebView;
    TextView phoneView;
    ViewPager posterPager;
    LinearLayout contentLayout;
    String latitude;
    String longitude;
    String address;
    String phone;
    /**
     * Index-aligned with posterViews: entry i of each list is the same picture, and the adapter
     * counts from this list but returns views from the other.
     */
    List<String> posterUrls;
    /**
     * Five fixed indicator dots, hidden in the layout until a picture at the same index is loaded.
     */
    List<View> dotViews;
    /**
     * A new scheduler is created on every resume and shut down on every pause, so at most one
     * auto-scroll task runs while the activity is visible.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Written by ScrollTask on the scheduler thread and by the page listener on the main thread;
     * it always holds the index that the pager should show next.
     */
    int currentPage = 0;
    /**
     * Built on the thread that creates the activity, so handleMessage runs there and is where the
     * pager is touched; the message carries no data and only tells it to jump to currentPage.
     */
    private Handler pageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            posterPager.setCurrentItem(currentPage);
        }
    };
    List<LabelView> labelViews;
    List<ImageView> posterViews;
    TextView lineView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feature_detail);
        // Reading the extras before initViews and loadData guarantees the title and request id
        // exist when those steps run.
        intentExtras = getIntent().getExtras();
        scenicId = getIntent().getStringExtra("scenic_id");
        featureName = getIntent().getStringExtra("featureName");
        if(wxApi == null){
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        if(tencent == null){
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        // A non-null state means the activity was recreated, possibly while Weibo was returning a
        // share result, so the launching intent is checked for that result.
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
        
        initViews();
        loadData();
    }

    /**
     * 初始化view
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViews() {
        backButton = (ImageView)findViewById(R.id.iv_back);
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        titleView.setText(featureName);

        // Starts empty and is filled only by the response handler; ScrollTask depends on this to
        // skip its runs until pictures exist.
        posterViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        dotViews.add(findViewById(R.id.v_dot0));
        dotViews.add(findViewById(R.id.v_dot1));
        dotViews.add(findViewById(R.id.v_dot2));
        dotViews.add(findViewById(R.id.v_dot3));
        dotViews.add(findViewById(R.id.v_dot4));

        labelViews = new ArrayList<>();
        labelViews.add((LabelView) findViewById(R.id.tv_label1));
        labelViews.add((LabelView) findViewById(R.id.tv_label2));
        labelViews.add((LabelView) findViewById(R.id.tv_label3));
        locationView = (TextView)findViewById(R.id.tv_location);
        phoneView = (TextView)findViewById(R.id.tv_phone);
        lineView = (TextView)findViewById(R.id.tv_line);
        nameView = (TextView)findViewById(R.id.tv_name);
        boundaryView = (BoundaryView)findViewById(R.id.boundary_view);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        labelLayout = (LinearLayout) findViewById(R.id.ll_label);
        posterPager = (ViewPager) findViewById(R.id.vp_poster);
        rootFrame = (FrameLayout) findViewById(R.id.rl);
        contentWebView = (WebView) findViewById(R.id.tv_content);
        locationLayout = (RelativeLayout) findViewById(R.id.rl_location);
        locationLayout.setOnClickListener(this);
        phoneLayout = (RelativeLayout) findViewById(R.id.rl_phonenum);
        phoneLayout.setOnClickListener(this);
        posterPager.setOnPageChangeListener(new MyPageChangeListener());
        // 通过反射设置自己的Scroller给ViewPager
        try {
            // Replaces the pager's private scroller field by reflection so that page changes use
            // FixedSpeedScroller with an accelerating interpolator; any failure here is swallowed
            // and the pager keeps its default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(posterPager.getContext(), new AccelerateInterpolator());
            field.set(posterPager, scroller);
            // The duration is set after the scroller is installed; FixedSpeedScroller applies it
            // to every later scroll.
            scroller.setDuration(300);
        } catch (Exception e) {
        }
    }

    /**
     * 加载内容
     */
    private void loadData() {
        String url = Api.getScenicInformationUrl(scenicId);
        StringRequest request = new StringRequest(Request.Method.GET,
                url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Three outcomes: an unparsable body gives a null model and the failure image, a
                // status other than "SUCCESS" also shows the failure image, and only "SUCCESS"
                // fills the page.
                FeatureRecommendDetailModel model = Api.parseFeatureRecommendDetail(response);
                if(model == null){
                    boundaryView.showImageResource(R.drawable.bd_load_failure);
                } else if(TextUtils.equals(model.getStatus(),"SUCCESS")) {
                    boundaryView.hideAll();
                    contentLayout.setVisibility(View.VISIBLE);
                    // The share link is built from the returned scenic id rather than the
                    // requested one, and the title and description come from the name and address.
                    shareUrl = "http://share.example/scenic/index.html?id="+model.getScenic_id();
                    shareTitle = model.getScenic_name();
                    shareDescription = model.getAddress();
                    phone = model.getPhone();
                    // The first picture, if any, is also the image used for the QQ share.
                    shareImageUrl = model.getPicture().isEmpty() ? null : model.getPicture().get(0);
                    latitude = model.getLatitude();
                    longitude = model.getLongitude();
                    address = model.getAddress();
                    posterUrls = model.getPicture();
                    // Each picture gets its own view, loaded through an 800-size URL variant, so
                    // with three pictures posterViews holds three views and dots 0 to 2 become
                    // visible.
                    for(int i=0;i<posterUrls.size();i++){
                        CustomScaleImageView posterView = new CustomScaleImageView(FeatureDetailActivity.this);
                        MyImageLoader.displaySized(StringUtil.appendToUrl(posterUrls.get(i), Constants.image800Param),
                                posterView, R.color.default_image_bg,R.color.default_image_bg,R.color.default_image_bg);
                        posterView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        posterViews.add(posterView);
                        // There are only five dot views, so pictures beyond the fifth have no
                        // dot. Each other picture shows the dot at its own index.
                        if(i < dotViews.size()) dotViews.get(i).setVisibility(View.VISIBLE);
                    }
                    // The adapter is set only after posterViews is complete, because getCount
                    // reads posterUrls and instantiateItem indexes posterViews.
                    posterPager.setAdapter(new MyAdapter());
                    List<RecommendTagModel> tagModels = model.getTag();
                    // With no tags, the label row and its divider line are removed from layout
                    // instead of showing three empty labels.
                    if(tagModels.size()==0){
                        labelLayout.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                    }
                    // Stops at the smaller count: with five tags only the first three are shown,
                    // and with one tag only the first label is filled and made visible.
                    for(int i=0;i<Math.min(tagModels.size(), labelViews.size());i++){
                        // There are only three label views, so tags beyond the third are not
                        // shown.
                        labelViews.get(i).setLabelText(tagModels.get(i).getTag_name());
                        labelViews.get(i).setVisibility(View.VISIBLE);
                        labelViews.get(i).setLabelBackgroundColor(tagModels.get(i).getTag_color());
                    }
                    String web = model.getIntroduction();
                    // An empty or null introduction is replaced by a fixed placeholder text so the
                    // WebView never loads nothing.
                    if(TextUtils.isEmpty(web)){
                        web = "暂无介绍";
                    }
                    L.logTaggedInfo("FeatureDetailActivity",web);
                    nameView.setText(model.getScenic_name());
                    // Loaded as inline HTML with no base URL, so relative links in the
                    // introduction have nothing to resolve against.
                    contentWebView.loadDataWithBaseURL(null,web,"text/html","UTF-8",null);
                    locationView.setText(model.getAddress());
                    phoneView.setText(model.getPhone());
                } else {
                    boundaryView.showImageResource(R.drawable.bd_load_failure);
                }
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network or HTTP errors show the same failure image as a bad response, and the
                // content layout stays hidden.
                boundaryView.showImageResource(R.drawable.bd_load_failure);
            }
        });
        // Queued on the application-wide Volley queue; both listeners run on the main thread,
        // which is why they can touch views directly.
        MyApplication.getInstance().addToRequestQueue(request);
    }

    private void startAutoScroll() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes one second after start and then one every three seconds, whether or
        // not the user has just swiped.
        scheduler.scheduleAtFixedRate(new ScrollTask(),1,3, TimeUnit.SECONDS);
    }

    private void stopAutoScroll() {
        // After shutdown the periodic task gets no further runs; the executor is not reused, and
        // the next resume creates a fresh one.
        scheduler.shutdown();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting here and stopping in onPause pairs every scheduler with exactly one shutdown.
        startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the page's own controls and the share rows inside the dialog,
        // which showShareDialog registers on this activity.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_location:
                // Hands the stored coordinates, name and address to the map screen; before the
                // response arrives these extras are null.
                Intent locationIntent = new Intent(this,AddressMapActivity.class);
                locationIntent.putExtra("lat",latitude);
                locationIntent.putExtra("title",shareTitle);
                locationIntent.putExtra("content",address);
                locationIntent.putExtra("lng",longitude);
                startActivity(locationIntent);
                break;
            case R.id.btn_share:
                showShareDialog();
                break;
            case R.id.rl_phonenum:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                break;
            case R.id.ll_share_wechat:
                shareToWechat(FeatureDetailActivity.SCENE_SESSION, shareUrl, shareTitle, shareDescription);
                break;
            case R.id.ll_share_moments:
                shareToWechat(FeatureDetailActivity.SCENE_TIMELINE, shareUrl, shareTitle, shareDescription);
                break;
            case R.id.ll_share_qq:
                shareToQq(shareUrl, shareTitle, shareDescription);
                break;
            case R.id.ll_share_sina:
                // Weibo is checked for installation here, while WeChat does its own check inside
                // shareToWechat and QQ has no check.
                if(weiboApi.isWeiboAppInstalled()){
                    shareToWeibo(shareUrl, shareTitle, shareDescription);
                }else {
                    Toast.makeText(this,"未安装该应用",Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showShareDialog() {
        // A fresh view and dialog are built on every tap, so the four row fields always point at
        // the latest dialog.
        shareDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout,null);
        shareWechatLayout = (LinearLayout) shareDialogView.findViewById(R.id.ll_share_wechat);
        shareMomentsLayout = (LinearLayout) shareDialogView.findViewById(R.id.ll_share_moments);
        shareQqLayout = (LinearLayout) shareDialogView.findViewById(R.id.ll_share_qq);
        shareSinaLayout = (LinearLayout) shareDialogView.findViewById(R.id.ll_share_sina);
        shareWechatLayout.setOnClickListener(this);
        shareMomentsLayout.setOnClickListener(this);
        shareQqLayout.setOnClickListener(this);
        shareSinaLayout.setOnClickListener(this);
        // The builder's show() creates and displays an empty dialog, and its content is then
        // replaced with the inflated share view.
        shareDialog = new AlertDialog.Builder(this, R.style.customDialog).show();
        shareDialog.setContentView(shareDialogView);
        Window window = shareDialog.getWindow();
        // Anchors the dialog to the bottom edge with full width and wrapped height, with the
        // custom bottom animation style.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Tapping outside the dialog closes it; the share handlers themselves do not dismiss it.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    public void dismissShareDialog(){
        // Requires showShareDialog to have run first, since shareDialog is only assigned there.
        shareDialog.dismiss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Weibo returns its share result by re-delivering an intent to this activity; the SDK
        // decodes it and calls onResponse below.
        weiboApi.handleWeiboResponse(intent, this);
    }

    /**
     * 分享到微信
     *
     * @param scene           {@link #SCENE_SESSION} or {@link #SCENE_TIMELINE}
     * @param url             点击跳转的链接
     * @param title           标题
     * @param description     内容
     */
    private void shareToWechat(int scene, String url, String title, String description) {
        // Returns after the toast, so nothing is registered or sent when WeChat is missing.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信", Toast.LENGTH_LONG).show();
            return;
        }
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is always the app logo resource, converted to bytes, and not the scenic
        // picture used for QQ.
        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app_logo);
        msg.thumbData = ImageUtils.bitmapToBytes(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = getWechatTransaction();
        req.message = msg;
        // 0 posts to a chat session and 1 posts to moments, as the two share rows pass.
        req.scene = scene;
        wxApi.sendReq(req);
    }

    public void shareToQq(String url, String title, String description) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", description);
        // Request type 1 with a target URL, title, summary and image URL; imageUrl is null when
        // the feature has no pictures.
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("imageUrl", shareImageUrl);
        tencent.shareToQQ(this, params, qqListener);
    }

    /**
     * Only errors are reported to the user; completion and cancellation pass silently.
     */
    IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
            Toast.makeText(FeatureDetailActivity.this,"分享失败！",Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Opens the full-screen viewer on the tapped picture, passing the whole URL list so the user
     * can swipe through every picture from there.
     */
    private void showImagePager(int position, ArrayList<String> urls){
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        intent.putExtra("tag",true);
        context.startActivity(intent);
    }

    /**
     * 分享到微博
     *
     * @param url 要分享的url
     */
    private void shareToWeibo(String url, String title, String description) {
        WeiboMessage weiboMessage = new WeiboMessage();

        WebpageObject mediaObject = new WebpageObject();
        // A random GUID gives each shared object a fresh identity, and the current time serves as
        // the request transaction id.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_rect);
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = url;
        // The address doubles as the default post text shown in the Weibo editor.
        mediaObject.defaultText = description;
        weiboMessage.mediaObject = mediaObject;

        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = weiboMessage;
        // 发送请求消息到微博，唤起微博分享界面
        weiboApi.sendRequest(this, request);
    }

    /**
     * 从启动参数中取出微信请求的 transaction 字段
     * @return transaction字段
     */
    private String getWechatTransaction() {
        // Rebuilds a WeChat request from the activity's launch extras and reuses its transaction
        // id for the outgoing share.
        final GetMessageFromWX.Req req = new GetMessageFromWX.Req(intentExtras);
        return req.transaction;
    }
    
    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Maps the three known result codes to success, cancelled and failed toasts; any other
        // code shows nothing.
        switch (baseResponse.errCode) {
            case 0: //分享成功
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1: //用户取消分享
                Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                break;
            case 2://分享失败
                Toast.makeText(this, getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResponse.errMsg, Toast.LENGTH_LONG).show();
                break;
        }
    }
    
    /**
     * Serves pre-built views instead of inflating them: instantiateItem re-adds the stored view
     * for the position and destroyItem only detaches it, so each view is reused across swipes.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return posterUrls.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(posterViews.get(position));
            // The click listener is set again each time the view is attached, capturing that
            // position so a tap opens the viewer at the matching picture.
            posterViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImagePager(position, (ArrayList<String>) posterUrls);
                }
            });
            return posterViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
        
        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
        /**
         * Starts at 0 so the first selection clears dot 0, the dot shown as current before any
         * page change.
         */
        private int lastPosition = 0;
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Syncing here means the next automatic tick continues from a page the user swiped to,
            // not from the last tick.
            currentPage = position;
            // Both indices are checked because only five dots exist: moving from page 4 to page 5
            // resets dot 4 and focuses none.
            if(lastPosition < dotViews.size()) dotViews.get(lastPosition).setBackgroundResource(R.drawable.dot_normal);
            if(position < dotViews.size()) dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
            lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // Locks on the pager so that two ticks never interleave their read and update of
            // currentPage.
            synchronized (posterPager) {
                // 图片尚未加载时跳过，避免除以零终止定时任务
                if (posterViews.isEmpty()) {
                    return;
                }
                // Wraps past the last picture: with four pictures, page 3 moves to 0, and then 0
                // moves to 1.
                currentPage = (currentPage + 1) % posterViews.size();
                // The pager is changed only on the handler's thread; this thread just computes the
                // index and signals.
                pageHandler.obtainMessage().sendToTarget();
            }
        }
    }

}
