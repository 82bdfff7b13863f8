/*
 * Shows the message stream of one activity, identified by the "activityId" extra, as a paged list
 * with swipe-to-refresh and a load-more footer, and lets the user post text or a photo. loadEvents
 * and loadMore both read the page and pageSize fields, and toggleFooter keeps hasFooter in step
 * with the list's footer. The scroll and refresh listeners are built around this activity. A photo
 * post runs as a chain of activity results: camera or gallery, then a square crop, then a caption
 * screen whose returned uri and text are sent by sendMessage. The details screen can also close
 * this one by returning a status of "success".
 */
package com.belrimex.FunCar.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.eventinfo.EventInfoActivity;
import com.belrimex.FunCar.util.ApiUrls;
import com.belrimex.FunCar.util.DeviceUtil;
import com.belrimex.FunCar.util.EventRequest;
import com.belrimex.FunCar.util.LogUtil;
import com.belrimex.FunCar.util.PathConstants;
import com.belrimex.FunCar.view.BoundaryView;
import com.belrimex.FunCar.view.toast.ToastUtil;
import com.belrimex.FunCar.view.cropper.ImageCropper;

import java.io.File;

public class EventChannelActivity extends BaseActivity implements View.OnClickListener{
	private ActionBar actionBar;
	private ImageView backView;
	private ImageView moreView;
    private ImageView userView;
    private TextView descriptionView;
	String activityId; //活动id
    SwipeRefreshLayout refreshLayout;//刷新控件
    BoundaryView boundaryView;//空白页
    ListView listView;//展示列表
    com.belrimex.FunCar.activity.adapter.EventExchangeAdapter adapter; //活动交流适配器
    private LinearLayout photoLayout; //添加照片布局
    private Button sendButton; //发送按钮
    private EditText sendEdit; //输入内容
    private View footerView;//加载更多
    private ProgressBar loadingBar;//加载中
    private TextView loadingText;//加载中提示
    int pageSize = 10; //每页大小
    int page = 0; //页数
    boolean isLoading = false; //是否正在加载
    boolean hasFooter = false; //是否含有footer布局
    private String activityName;
    /**
     * The request codes 0, 1, 3 and 4 used here are all distinct, so onActivityResult can tell
     * each returning screen apart.
     */
    private static final int REQUEST_CAPTURE = 0;// 拍照
    private static final int REQUEST_PICK = 1;// 相册

    /**
     * Target file for the camera shot. takePhoto sets it and the capture result reads it back, so
     * it stays null if no photo was ever requested.
     */
    private File photoFile;
    /**
     * Crop output location; createPhotoUri sets it each time a crop starts.
     */
    private Uri photoUri;

    public static final int REQUEST_ADD_LINE=3;//添加照片请求码
    public static final int REQUEST_EVENT_INFO=4;//查看活动详情请求码

    //添加滑动监听器
    private AbsListView.OnScrollListener scrollListener = new EventScrollListener(EventChannelActivity.this);


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_channel_layout);
        activityId = getIntent().getStringExtra("activityId");
        activityName=getIntent().getStringExtra("activityName");
        // The title bar is built before the views, and the first load is queued only after
        // initViews, so the list, footer and refresh control are in place before any response
        // comes back.
        initTitleBar();
        initViews();

        // true marks this as a refresh, and both response listeners are told so through their
        // constructors.
        loadEvents(true);
	}
    //初始化控件
    private void initViews(){

        //初始化刷新控件
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        // 设置菊花转动的颜色 最多可指定四种颜色交替变化
        refreshLayout.setColorSchemeResources(
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color,
                R.color.theme_color);

        // Pull-down gestures are handled by a listener that holds this activity.
        refreshLayout.setOnRefreshListener(new EventRefreshListener(EventChannelActivity.this));
        //初始化空白页
        boundaryView = (BoundaryView)findViewById(R.id.boundary_view);
        //初始化适配器
        adapter = new com.belrimex.FunCar.activity.adapter.EventExchangeAdapter(this);
        //初始化listview
        listView=(ListView)findViewById(R.id.lv_exchange);
        // The scroll listener was already created in the field initializer, so it exists by this
        // point.
        listView.setOnScrollListener(scrollListener);
        // Must run after listView is assigned above, because initFooter attaches the footer to it.
        initFooter();
        //初始化添加照片布局
        photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
        photoLayout.setOnClickListener(this);
        //初始化发送按钮
        sendButton=(Button)findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        //初始化输入框
        sendEdit = (EditText) findViewById(R.id.et_send);

    }

    //网络请求 加载活动消息内容
    private void loadEvents(boolean isRefresh) {
        // Requests the page held in the page field, with pageSize items (10 by default). loadMore
        // builds the same URL form, so the two differ only in their listeners.
        EventRequest mEventRequest=new EventRequest(Request.Method.GET, ApiUrls.eventMessagesUrl(activityId,page,pageSize),
                null,  new EventLoadSuccessListener(this, isRefresh),new EventLoadErrorListener(this, isRefresh));
        MyApplication.getInstance().addToRequestQueue(mEventRequest);
    }
	//加载标题栏
	private void initTitleBar() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		View actionbarRightView = LayoutInflater.from(this).inflate(R.layout.ab_event_exchange_layout, new LinearLayout(this), false);
        backView = (ImageView) actionbarRightView.findViewById(R.id.iv_back);
        moreView = (ImageView) actionbarRightView.findViewById(R.id.iv_more);
        userView=(ImageView) actionbarRightView.findViewById(R.id.iv_user);
        descriptionView = (TextView) actionbarRightView.findViewById(R.id.tv_description);

        backView.setOnClickListener(this);
        userView.setOnClickListener(this);
        moreView.setOnClickListener(this);

        descriptionView.setText(activityName);
		actionBar.setCustomView(actionbarRightView);
		actionBar.show();
	}

    //显示或隐藏加载更多view
    final void toggleFooter(boolean isFooterEnabled) {
        if (isFooterEnabled) {
            // Checks the list's own footer count rather than hasFooter, so adding twice never
            // stacks two footers and removing when none is attached does nothing.
            if (listView.getFooterViewsCount() <= 0) {
                listView.addFooterView(footerView);
                hasFooter = true;
            }
        } else {
            LogUtil.log("aaaa", "iii" + listView.getFooterViewsCount());
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
                hasFooter = false;
            }
        }
    }
    //加载更多view
    private void initFooter() {
        // Inflated without a parent, because the list takes it as a footer view rather than as a
        // child.
        footerView = LayoutInflater.from(EventChannelActivity.this).inflate(R.layout.loding_for_more, null);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.selected_loading_tag);
        loadingText = (TextView) footerView.findViewById(R.id.selected_for_more);
        // The footer starts attached, so the first page already shows the loading-more row.
        toggleFooter(true);
    }

    //加载更多网络请求
    final void loadMore(){
        EventRequest mEventRequest=new EventRequest(Request.Method.GET, ApiUrls.eventMessagesUrl(activityId,page,pageSize),
                null,  new EventMoreSuccessListener(this),new EventMoreErrorListener(this));
        MyApplication.getInstance().addToRequestQueue(mEventRequest);
    }

	//加载控件事件
	public void onClick(View v) {
        Intent intent;
		switch (v.getId()) {
		case R.id.iv_back: {
			finish();
			break;
		}
        case R.id.iv_user: {
            intent=new Intent(this, EventMembersActivity.class);
            intent.putExtra("activityId", activityId);
            startActivity(intent);
            break;
        }
        case R.id.iv_more: {
            intent=new Intent(this, EventInfoActivity.class);
            intent.putExtra("activityId", activityId);
            // Started for a result so the details screen can close this one; see
            // REQUEST_EVENT_INFO in onActivityResult.
            startActivityForResult(intent, REQUEST_EVENT_INFO);
            break;
        }
        case R.id.ll_photo:{
            showPhotoDialog();
            break;
        }
        case R.id.btn_send:{
            String str=sendEdit.getText().toString();
            // Blank input shows a toast and returns before anything is sent.
            if(TextUtils.isEmpty(str)){
                ToastUtil.show(this,"内容不能为空！");
                return;
            }else {
                // The box is cleared as soon as its text is read, and the text goes out with a
                // null image path.
                sendEdit.setText(null);
                sendMessage(str,null);
            }
            break;
        }
		default:
			break;
		}
	}
    private void sendMessage(String str,String path){
        LogUtil.log("aaaa","activityId"+activityId);
        LogUtil.log("aaaa","image"+path);
        LogUtil.log("aaaa","content"+str);
        // When present, the image path is the uri string returned by the caption screen.
        SendMessageRequest mSendMessageRequest=new SendMessageRequest(this, 1, ApiUrls.sendMessageUrl(), null,  new SendMessageSuccessListener(this),new SendMessageErrorListener(this),path,str);
        MyApplication.getInstance().addToRequestQueue(mSendMessageRequest);
    }
    //显示相片dialog
    private void showPhotoDialog() {
        // Offers the two photo sources as a plain item list; PhotoSourceClickListener handles the
        // chosen item.
        new AlertDialog.Builder(this).setItems(
                new String[]{getString(R.string.take_a_picture), getString(R.string.photo_album)},
                new PhotoSourceClickListener(this)
        ).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE: {
                if (resultCode == RESULT_OK) {
                    // photoFile is null if takePhoto never set it; the crop is then skipped and an
                    // error toast is shown.
                    if (photoFile == null) {
                        ToastUtil.show(this, getString(R.string.picture_error));
                    } else {
                        cropImage(Uri.fromFile(photoFile));
                    }
                }
                break;
            }
            case REQUEST_PICK: {
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        ToastUtil.show(this, getString(R.string.picture_error));
                    } else {
                        Uri uri = data.getData();
                        // When the picker returns no uri, a bitmap under the "data" extra is tried
                        // instead.
                        if (uri != null) {
                            cropImage(uri);
                        } else {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                Bitmap bitmap = extras.getParcelable("data");
                                if (bitmap != null) {
                                    // The bitmap is written to the media store to obtain a uri the
                                    // cropper can open.
                                    String imageUri = MediaStore.Images.Media.insertImage(
                                            getContentResolver(),
                                            bitmap,
                                            null,
                                            null
                                    );
                                    cropImage(Uri.parse(imageUri));
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Result of the crop started in cropImage, read back through ImageCropper.getOutput.
            case 6709:{ //图片裁剪结果
                if (resultCode == RESULT_OK && data != null) {
                    //ImageCropper会把结果放在这个Uri
                    Uri result = ImageCropper.getOutput(data);
                    // The cropped image goes to the caption screen as a uri string, and that
                    // screen's answer comes back under REQUEST_ADD_LINE.
                    Intent photoIntent=new Intent(this,EventAddLineActivity.class);
                    photoIntent.putExtra("photoUri",result.toString());
                    startActivityForResult(photoIntent,REQUEST_ADD_LINE);
                } else {
                    ToastUtil.show(this, "图片获取失败！");
                }
                break;
            }
            case REQUEST_ADD_LINE:{
                // Without returned data nothing is sent; otherwise the photo uri and caption text
                // are posted together.
                if(data!=null){
                    String photoUriStr=data.getStringExtra("photoUri");
                    String content=data.getStringExtra("content");
                    sendMessage(content,photoUriStr);
                    LogUtil.log("aaaa","image"+photoUriStr);
                    LogUtil.log("aaaa","content"+content);
                }
                break;
            }
            case REQUEST_EVENT_INFO:{
                if(data!=null){
                    String str=data.getStringExtra("status");
                    // TextUtils.equals tolerates a missing status, so only an explicit "success"
                    // closes this screen as well.
                    if(TextUtils.equals(str,"success")){
                        finish();
                    }
                }
                break;
            }
        }
    }

    //照相
    final void takePhoto() {
        if (!DeviceUtil.hasSdCard()) {
            ToastUtil.show(this, "请检查SD卡!!!");
        } else {
            // photoFile first names the image directory so the directory can be created, then is
            // reassigned to the new file inside it.
            photoFile = new File(PathConstants.IMAGE_DIR);
            if (!photoFile.exists())
                photoFile.mkdirs();
            photoFile = new File(PathConstants.IMAGE_DIR, DeviceUtil.getPhotoFileName());
            Uri uri = Uri.fromFile(photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to that file, which is why the
            // capture result is read from photoFile and not from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, REQUEST_CAPTURE);
        }
    }

    //从相册中选取图片
    final void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK);
    }
    //图片裁剪
    public void cropImage(Uri uri) {
        // Every crop writes to a new uri from createPhotoUri, capped at 480 by 480 and forced
        // square; the result returns through onActivityResult.
        new ImageCropper(uri)
                .output(createPhotoUri())
                .withMaxSize(480, 480) //最大尺寸480*480
                .asSquare()
                .start(this);
    }
    //生成图片Uri
    private Uri createPhotoUri(){
        Uri uri = Uri.fromFile(new File(PathConstants.IMAGE_DIR, DeviceUtil.getPhotoFileName()));
        File file = new File(uri.getPath());
        // The parent directory is created if missing, because the cropper is told to write into
        // it.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        photoUri = uri;
        return uri;
    }

}
