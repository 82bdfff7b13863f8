/*
 * Shows a paged, pull-to-refresh timeline of channel posts for the activity id passed in the
 * fragment arguments, and lets the user post text or a photo to it. loadTimeline requests page
 * pageIndex of pageSize items and either replaces the list (refresh) or appends to it. A full page
 * advances pageIndex and keeps the loading footer, which the scroll listener needs before it asks
 * for the next page. A photo goes from the source dialog to the camera or gallery, then to
 * cropping, then arrives as an EventBusCropUri, passes through WatermarkActivity and is posted by
 * sendChannelMessage. Each successful post reloads the timeline from page 0.
 */
package com.belrimex.FunCar.activity.eventchannel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.EventChannelAdapter;
import com.belrimex.FunCar.activity.fragment.BaseFragment;
import com.belrimex.FunCar.activity.model.EventBusCropUri;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.XmlFoundEventModel;
import com.belrimex.FunCar.activity.model.XmlTimeLineModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.view.BoundaryView;
import com.belrimex.FunCar.view.cropper.Crop;
import com.belrimex.FunCar.view.msg.AppMsgUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class ChannelListFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Request codes that onActivityResult switches on to tell which started activity has returned.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_PICK = 1;
    public static final int REQUEST_WATERMARK = 3;
    public static final int REQUEST_FINISH = 4;

    /**
     * Read from the "activityId" argument in onCreateView; it scopes both the timeline request and
     * every posted message.
     */
    String activityId;
    private View rootView;
    SwipeRefreshLayout refreshLayout;
    ListView listView;
    BoundaryView boundaryView;
    EventChannelAdapter adapter;
    private View footerView;

    /**
     * Paging state: pageIndex is the next page to request and grows by one after each full page,
     * while reachedBottom and loadingMore let the scroll listener request at most one extra page
     * at a time.
     */
    int pageSize = 10;
    int pageIndex = 0;
    boolean reachedBottom = false;
    boolean loadingMore = false;

    /**
     * Target file the camera writes to; takePhoto sets it and the REQUEST_CAMERA branch reads it
     * back.
     */
    private File photoFile;
    /**
     * URI of the latest crop output, set by createPhotoUri.
     */
    private Uri photoUri;
    private ImageView sendPhotoView;
    private Button sendButton;
    private EditText contentInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_channel_list, container, false);
        // getArguments() must have been set by whoever created the fragment; without arguments
        // this line throws a NullPointerException.
        activityId = getArguments().getString("activityId");
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are wired before the first load because the response callbacks use refreshLayout,
        // listView, adapter and boundaryView. The EventBus registration below is undone in
        // onDetach.
        initViews();
        loadTimeline(true);
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.theme_color, R.color.theme_color,
                R.color.theme_color, R.color.theme_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restores the footer and restarts at page 0, so the reply
                // replaces the whole list.
                setFooterVisible(true);
                pageIndex = 0;
                loadTimeline(true);
            }
        });

        boundaryView = (BoundaryView) rootView.findViewById(R.id.boundary_view);
        adapter = new EventChannelAdapter(getActivity());
        listView = (ListView) rootView.findViewById(R.id.lv_exchange);
        listView.setOnScrollListener(scrollListener);
        // The footer is added here, before any setAdapter call; setAdapter only runs on a
        // non-empty refresh response.
        initFooter();

        sendPhotoView = (ImageView) rootView.findViewById(R.id.iv_send_photo);
        sendPhotoView.setOnClickListener(this);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        contentInput = (EditText) rootView.findViewById(R.id.et_send);
    }


    /**
     * With refresh true the reply replaces the list and stops the spinner; with refresh false it
     * is appended and loadingMore is cleared so scrolling can ask again. The URL uses pageIndex as
     * it was when the request was built.
     */
    private void loadTimeline(final boolean refresh) {
        StringRequest request = new StringRequest(Request.Method.GET,
                Api.getActivityTimelineReadUrl(activityId, pageIndex, pageSize),
                null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (!refresh) {
                    loadingMore = false;
                }
                // A null model is handled like a network failure: on refresh the list is cleared
                // and the failure view shown, on an append nothing changes but loadingMore.
                XmlTimeLineModel xmlTimeLineModel = Api.parseTimeLine(s);
                if (refresh) {
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    });
                }
                if (xmlTimeLineModel == null) {
                    if (refresh) {
                        setFooterVisible(false);
                        adapter.clearAll();
                        boundaryView.showFailure(R.drawable.bd_load_failure);
                    }
                } else {
                    if (TextUtils.equals(xmlTimeLineModel.getStatus(), "SUCCESS")) {
                        List<TimeLineModel> timeLineModelList = xmlTimeLineModel.getTimeline();
                        if (timeLineModelList.size() > 0) {
                            if (refresh) {
                                adapter.setItems(timeLineModelList);
                                listView.setAdapter(adapter);
                                boundaryView.hide();
                            } else {
                                adapter.addItems(timeLineModelList);
                            }

                            // A full page means more items may follow
                            if (timeLineModelList.size() >= pageSize) {
                                // With pageSize 10, a refresh returning 10 items moves pageIndex
                                // from 0 to 1 and keeps the footer; a later page of 7 items
                                // removes the footer, which stops scroll paging.
                                pageIndex += 1;
                                setFooterVisible(true);
                            } else {
                                setFooterVisible(false);
                            }

                        } else {
                            // An empty page ends paging; only a refresh also clears the list and
                            // shows the empty state, so an empty append keeps the rows already
                            // shown.
                            setFooterVisible(false);
                            if (refresh) {
                                adapter.clearAll();
                                boundaryView.showEmpty(R.drawable.bd_no_channel_info);
                            }
                        }
                    } else {
                        // A non-SUCCESS status stops paging, and only a refresh also shows the
                        // failure view.
                        setFooterVisible(false);
                        if (refresh) {
                            boundaryView.showFailure(R.drawable.bd_load_failure);
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                if (!refresh) {
                    loadingMore = false;
                }
                // The footer is removed even after a failed append, so paging resumes only after a
                // pull-to-refresh or a successful post.
                setFooterVisible(false);
                if (refresh) {
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    });
                    adapter.clearAll();
                    boundaryView.showFailure(R.drawable.bd_load_failure);
                }
            }
        });


        MyApplication.getInstance().addToRequestQueue(request);

    }


    // Loads the next page once the list has been scrolled to the end and stopped
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The footer counts in totalItemCount, so this holds once the footer row is on screen;
            // with 10 items plus the footer, firstVisibleItem 5 and visibleItemCount 6 give 11.
            if ((firstVisibleItem + visibleItemCount) == totalItemCount && totalItemCount > 0) {
                reachedBottom = true;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // A load starts only when scrolling stops. loadingMore blocks a second request until
            // the response or error clears it, and footerShown is false once the last page is
            // known.
            if (footerShown && reachedBottom && !loadingMore && scrollState == SCROLL_STATE_IDLE) {
                reachedBottom = false;
                loadingMore = true;
                loadTimeline(false);
            }
        }
    };

    /**
     * Mirrors whether footerView is attached, so the scroll listener can check it without querying
     * the list.
     */
    boolean footerShown = false;

    /**
     * Checks the list's footer count, so repeated calls add or remove footerView at most once;
     * footerView is the only footer this code adds.
     */
    final void setFooterVisible(boolean visible) {
        if (visible) {
            if (listView.getFooterViewsCount() <= 0) {
                listView.addFooterView(footerView);
                footerShown = true;
            }
        } else {
            L.d("aaaa", "iii" + listView.getFooterViewsCount());
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footerView);
                footerShown = false;
            }
        }
    }

    /**
     * Called by EventBus on the main thread with a crop outcome. Status code 1 shows an error, and
     * any other code passes the image URI to WatermarkActivity, whose reply comes back as
     * REQUEST_WATERMARK.
     */
    public void onEventMainThread(EventBusCropUri eventBusCropUri) {
        int statusCode = eventBusCropUri.getStatusCode();
        String photoUri = eventBusCropUri.getImageUri();
        if (statusCode == 1) {
            AppMsgUtil.show(getActivity(), "图片获取失败！");
        } else {
            Intent intent = new Intent(getActivity(), WatermarkActivity.class);
            intent.putExtra("photoUri", photoUri);
            intent.putExtra("flag", "ChannelListFragment");
            startActivityForResult(intent, REQUEST_WATERMARK);
        }
    }

    private void initFooter() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.loding_for_more, null);
        setFooterVisible(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the register call in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_send:
                // Blank text is rejected; otherwise the input is cleared and a text-only post is
                // sent with no image and no address id.
                String content = contentInput.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    AppMsgUtil.show(getActivity(), "内容不能为空！");
                } else {
                    contentInput.setText(null);
                    sendChannelMessage(content, null, null);
                }
                break;
            case R.id.iv_send_photo:
                showPhotoSourceDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            case REQUEST_CAMERA:
                if (resultCode != getActivity().RESULT_OK) {
                    return;
                }
                // The camera writes to the file named in EXTRA_OUTPUT, so the image is read from
                // photoFile, which takePhoto set before starting the camera.
                if(null != photoFile){
                    cropPhoto(Uri.fromFile(photoFile));
                } else {
                    AppMsgUtil.show(getActivity(), getString(R.string.picture_error));
                }
                break;
            case REQUEST_PICK:
                L.d("ChannelListFragment", "CHOOSE_PICTURE");
                if (resultCode != getActivity().RESULT_OK) {
                    return;
                }
                if (null == data) {
                    AppMsgUtil.show(getActivity(), getString(R.string.picture_error));
                    return;
                }

                // The picker may return a content URI, or only a bitmap in the "data" extra. That
                // bitmap is inserted into MediaStore to get a URI the cropper can read.
                Uri uri = data.getData();
                if (uri != null) {
                    cropPhoto(uri);
                } else {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            Uri imgUri = Uri.parse(MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, null, null));
                            cropPhoto(imgUri);
                        }
                    }
                }

                break;
            case REQUEST_WATERMARK:
                // The watermark screen returns the image URI, caption and address id that become
                // the post; only the presence of data is checked, not resultCode.
                if (null != data) {
                    String photoUri = data.getStringExtra("photoUri");
                    String content = data.getStringExtra("content");
                    String addressId = data.getStringExtra("address_id");
                    sendChannelMessage(content, photoUri, addressId);
                }

                break;

            case REQUEST_FINISH:
                if (null != data) {
                    String status = data.getStringExtra("status");
                    // A "success" status closes the host activity.
                    if (TextUtils.equals(status, "success")) {
                        getActivity().finish();
                    }
                }
                break;

        }
    }

    /**
     * Posts one message as an XML body, with image and address id null for text posts. A SUCCESS
     * reply reloads from page 0, as a pull-to-refresh would; failures only show a message, built
     * from the application context rather than the activity.
     */
    private void sendChannelMessage(final String content, final String imagePath, final String addressId) {
        StringRequest request = new StringRequest(Request.Method.POST,
                Api.getAddActivityEventUrl(),
                null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlFoundEventModel foundEventModel = Api.parseFoundEvent(s);
                if (foundEventModel == null) {
                    AppMsgUtil.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.sending_error));
                } else {
                    if (TextUtils.equals("SUCCESS", foundEventModel.getStatus())) {

                        setFooterVisible(true);
                        pageIndex = 0;
                        loadTimeline(true);
                    } else {
                        AppMsgUtil.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.sending_error) + foundEventModel.getErrorCode());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                AppMsgUtil.show(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.sending_error));
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("activityId", activityId);
                xmlHandler.addElement("image", imagePath);
                xmlHandler.addElement("content", content);
                xmlHandler.addElement("address_id", addressId);
                // getBytes() with no charset argument encodes the XML with the platform default
                // charset.
                return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
            }
        };

        MyApplication.getInstance().addToRequestQueue(request);
    }


    private void showPhotoSourceDialog() {
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.take_a_picture), getString(R.string.photo_album)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 starts the camera and item 1 the gallery, matching the order of
                        // the two labels.
                        switch (which) {
                            case 0:
                                takePhoto();
                                break;
                            case 1:
                                pickPhoto();
                                break;

                        }
                    }
                }).show();
    }

    final void takePhoto() {
        if (!FileUtils.hasSdCard()) {
            AppMsgUtil.show(getActivity(), "请检查SD卡!!!");
            return;
        }
        // photoFile first names the cache directory so that it can be created, then is reassigned
        // to a new image file inside it for the camera to fill.
        photoFile = new File(Constants.imageCacheDir);
        if (!photoFile.exists()) {
            photoFile.mkdirs();
        }
        photoFile = new File(Constants.imageCacheDir, FileUtils.getPhotoFileName());
        // This local shadows the photoUri field, which this method leaves unchanged.
        Uri photoUri = Uri.fromFile(photoFile);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startActivityForResult(intent, REQUEST_CAMERA);
    }

    final void pickPhoto() {
        startActivityForResult(new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_PICK);
    }

    public void cropPhoto(Uri uri) {
        // Crops to a square of at most 600 by 600 pixels into a new cache file. It is started with
        // the host activity, so the result goes to that activity and not to this fragment's
        // onActivityResult.
        Crop.of(uri, createPhotoUri()).withMaxSize(600, 600).asSquare().start(getActivity());
    }

    private Uri createPhotoUri() {

        // Each call makes a fresh file name in the cache directory, creates the directory if it is
        // missing and stores the URI in the photoUri field.
        Uri photoUri = Uri.fromFile(new File(Constants.imageCacheDir, FileUtils.getPhotoFileName()));
        File file = new File(photoUri.getPath());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        this.photoUri = photoUri;
        return photoUri;
    }

}
