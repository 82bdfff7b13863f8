/*
 * Lets a user edit a circle's avatar, name, city and introduction from one screen, starting from
 * values passed in the launching intent. The avatar goes from camera or gallery to a square crop,
 * then an upload of the cropped file using a stored upload token, and finally a PUT of the
 * resulting image URL. The city is sent by a PUT directly from here. Name and introduction are
 * edited in separate activities that save on their own and hand back the new text, which this
 * screen displays and keeps for their next launch. Every result arrives in onActivityResult, told
 * apart by request code, and every server call shares the base class progress dialog.
 */
package com.belrimex.FunCar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.cropper.Crop;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.io.File;
import java.util.HashMap;

public class CircleUpdateInfoActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "CircleUpdateInfoActivity";

    /**
     * These request codes share one onActivityResult switch with the crop screen's code, so each
     * must stay distinct from the others and from that value.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_PICK_IMAGE = 1;
    public static final int REQUEST_CIRCLE_NAME = 4;
    public static final int REQUEST_CIRCLE_INTRODUCE = 5;

    public static final int REQUEST_CITY = 8;


    /**
     * Set by prepareCropOutput just before the crop starts and read when the crop result arrives,
     * because the handler takes the output location from here rather than from the returned
     * intent.
     */
    private Uri cropOutputUri;
    /**
     * Full image URL built from the key that a successful upload returns, then sent to the server
     * as the circle photo.
     */
    String avatarUrl;
    String circleId;
    /**
     * Absolute path the camera is told to write to; it is recorded before the camera starts
     * because the capture result is read back from this path.
     */
    private String cameraImagePath;
    private SharePreferenceAppInfoUtil appInfoPrefs;
    private SharePreferenceUserInfoUtil userInfoPrefs;

    /** 基类的view **/
    private ImageView backImage;
    private TextView titleText;

    /** 圈子头像的view **/
    private RelativeLayout avatarLayout;
    private ImageView avatarImage;

    /** 圈子名称的view **/
    private RelativeLayout nameLayout;
    private TextView nameText;


    /** 圈子城市的view **/
    private RelativeLayout locationLayout;
    private TextView locationText;

    /** 圈子简介的view **/
    private RelativeLayout introduceLayout;
    private TextView introduceText;

    /** 圈子信息 **/
    private String circleName;
    private String circleAvatar;
    private String circleIntroduce;

    /**
     * City as received from the launching intent; cityCode is the value a newly picked city is
     * compared against.
     */
    private String cityName;
    private String cityCode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_circle_info);

        appInfoPrefs = new SharePreferenceAppInfoUtil(this);
        userInfoPrefs = new SharePreferenceUserInfoUtil(this);

        // Any of these may be null if the caller omitted the extra; the labels then show empty
        // text and the avatar falls back to a text drawable.
        circleId = getIntent().getStringExtra("circleId");
        circleName = getIntent().getStringExtra("circleName");
        circleAvatar = getIntent().getStringExtra("circleAvatar");
        circleIntroduce = getIntent().getStringExtra("circleIntroduce");

        cityCode = getIntent().getStringExtra("cityCode");
        cityName = getIntent().getStringExtra("cityName");

        initViews();
    }



    private void initViews() {
        avatarLayout = (RelativeLayout) findViewById(R.id.rl_circle_avatar);
        avatarLayout.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.iv_circle_avatar);

        nameLayout = (RelativeLayout) findViewById(R.id.rl_circle_name);
        nameLayout.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.tv_circle_name);

        locationLayout = (RelativeLayout) findViewById(R.id.rl_circle_location);
        locationLayout.setOnClickListener(this);
        locationText = (TextView) findViewById(R.id.tv_circle_location);

        introduceLayout = (RelativeLayout) findViewById(R.id.rl_circle_introduce);
        introduceLayout.setOnClickListener(this);
        introduceText = (TextView) findViewById(R.id.tv_circle_introduction);

        // With no avatar URL, a generated text avatar built from the circle id and name is shown
        // instead of loading an image.
        if(TextUtils.isEmpty(circleAvatar)) {
            TextDrawable drawable = AvatarUtil.getTextAvatar(circleId, circleName);
            avatarImage.setImageDrawable(drawable);
        }else {
            MyImageLoader.displaySized(circleAvatar, avatarImage, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        }

        locationText.setText(cityName);
        nameText.setText(circleName);
        introduceText.setText(circleIntroduce);

        backImage = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_name);

        backImage.setOnClickListener(this);
        titleText.setText(getString(R.string.update_circle_info));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled camera and gallery results do nothing, while a crop that does not come back OK
        // with data shows an error.
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The path is null when no capture was started in this instance, so there is
                    // no file to crop.
                    if (getCameraImagePath() == null) {
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                    } else {
                        cropImage(Uri.fromFile(new File(this.getCameraImagePath())));
                    }
                }
                break;
            case REQUEST_PICK_IMAGE:

                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        AppMsgUtil.show(this, getString(R.string.picture_error));
                    } else {
                        // A URI in the result is preferred; when there is none, a bitmap under the
                        // data extra is inserted into MediaStore to get a URI the cropper can
                        // read. If neither is present nothing happens.
                        Uri uri = data.getData();
                        if (uri != null) {
                            cropImage(uri);
                        } else {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                Bitmap bitmap = bundle.getParcelable("data");
                                if (bitmap != null) {
                                    uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                                    cropImage(uri);
                                }
                            }
                        }
                    }
                }
                break;
            // result of the crop screen
            case 6709:
                if (resultCode == RESULT_OK && data != null) {
                    // The cropped file is shown at once, before the upload finishes, and then that
                    // same file is uploaded.
                    avatarImage.setImageURI(cropOutputUri);
                    uploadAvatar(cropOutputUri);
                } else {
                    AppMsgUtil.show(this, getString(R.string.picture_error));
                }
                break;
            case REQUEST_CIRCLE_NAME:
                if (resultCode == RESULT_OK && data != null) {
                    // The name screen has already saved the change, so only the local copy and
                    // label are updated; the local copy is what that screen is given next time.
                    circleName = data.getStringExtra("circleName");
                    nameText.setText(data.getStringExtra("circleName"));
                }
                break;
            case REQUEST_CIRCLE_INTRODUCE:
                if (resultCode == RESULT_OK && data != null) {
                    circleIntroduce = data.getStringExtra("circleIntroduce");
                    introduceText.setText(data.getStringExtra("circleIntroduce"));
                }
                break;

            case REQUEST_CITY:
                if(data != null) {
                    // The location screen returns the code under the cityId extra. Picking a city
                    // whose code equals the cityCode field sends no request and leaves the label
                    // unchanged.
                    String cityName = data.getStringExtra("cityName");
                    String cityCode = data.getStringExtra("cityId");
                    if(!TextUtils.equals(cityCode, this.cityCode)) {
                        updateCircleCity(cityName, cityCode);
                        locationText.setText(cityName);
                    }
                }

                break;
        }
    }

    /**
     * Uploads the cropped image and on success chains into updateCirclePhoto. The progress dialog
     * shown here stays up through both steps and is dismissed only by the upload failure callback
     * or by the PUT's listeners.
     */
    private void uploadAvatar(Uri uri) {
        if (uri == null) {
            AppMsgUtil.show(this, getString(R.string.save_picture_error));
        } else {
            // The object key is the app's sub URL prefix, the local part of the user id, a slash,
            // then the MD5 of the URI string. For example, prefix p/ with local part u1 gives
            // p/u1/ followed by the hash, so the same crop output URI always yields the same key.
            final String key = appInfoPrefs.getSubUrl() + StringUtil.getLocalPart(userInfoPrefs.getUserId()) + "/" + MD5Encryption.encrypt(uri.toString());

            PutExtra extra = new PutExtra();
            extra.params = new HashMap<String, String>();
            String uptoken = appInfoPrefs.getUpLoadToken();
            // Without a stored upload token no upload is attempted and no dialog is shown.
            if (TextUtils.isEmpty(uptoken)) {
                AppMsgUtil.show(this, getString(R.string.uploading_picture_error));
            } else {
                getProgressDialog().setMessage(getString(R.string.updating));
                getProgressDialog().show();
                Authorizer auth = new Authorizer();
                auth.setUploadToken(uptoken);
                IO.putFile(this, auth, key, uri, extra, new CallBack() {
                    @Override
                    public void onSuccess(UploadCallRet result) {

                        // The public URL is built from the key reported by the upload result, not
                        // from the key computed before the upload.
                        String key = result.getKey();
                        avatarUrl = "http://images.example/" + key;
                        updateCirclePhoto(avatarUrl);
                    }

                    // Progress is ignored; the dialog keeps showing only the updating message.
                    @Override
                    public void onProcess(long transferredSize, long totalSize) {

                    }

                    @Override
                    public void onFailure(CallRet ret) {
                        getProgressDialog().dismiss();

                        AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.uploading_picture_error));
                    }
                });

            }
        }
    }



    /**
     * Sends circleId and the uploaded image URL as an XML body in a PUT. Only a parsed response
     * whose status is exactly SUCCESS counts as success; a parse failure, any other status or a
     * network error all show the same error message.
     */
    private void updateCirclePhoto(final String photoUrl) {

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, Api.getUpdateCirclePhotoUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getProgressDialog().dismiss();

                        XmlRequestModel model = Api.parseRequestModel(response);

                        if(model == null) {
                            AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_error));
                        }else {
                            if(TextUtils.equals(model.getStatus(), "SUCCESS")) {
                                AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_success));
                            }else {
                                AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_error));
                            }
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        getProgressDialog().dismiss();
                        AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_error));
                    }
                }) {
            // Volley asks for the body when it sends the request, so the XML is built at that
            // moment from the circleId field and the captured photo URL.
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler header = new XMLHandler();
                header.addElement("circleId", circleId);
                header.addElement("circlePhoto", photoUrl);

                return header == null ? super.getBody() : header
                        .toString().getBytes();

            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }


    /**
     * Follows the same PUT pattern as updateCirclePhoto with city name and code in the body. The
     * dialog is shown here because, unlike the photo path, no earlier step has shown it.
     */
    private void updateCircleCity(final String cityName, final String cityCode) {
        getProgressDialog().setMessage(getString(R.string.updating));
        getProgressDialog().show();

        StringRequest stringRequest = new StringRequest(Request.Method.PUT, Api.getUpdateCircleCityUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        getProgressDialog().dismiss();
                        XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);

                        if(xmlRequestModel ==null) {
                            AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_error));
                        }else {
                            if(TextUtils.equals(xmlRequestModel.getStatus(), "SUCCESS")) {
                                AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_success));
                            }else {
                                AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_error));
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AppMsgUtil.show(CircleUpdateInfoActivity.this, getString(R.string.updating_error));
                        getProgressDialog().dismiss();
                    }
                }){
            @Override
            public byte[] getBody() throws AuthFailureError {

                // Built when Volley sends the request, from the circleId field and the captured
                // city name and code.
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("circleId", circleId);
                xmlHandler.addElement("cityName", cityName);
                xmlHandler.addElement("cityCode", cityCode);

                return xmlHandler == null ? super.getBody() : xmlHandler
                        .toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    public void setCameraImagePath(String cameraImagePath) {
        this.cameraImagePath = cameraImagePath;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }


    /**
     * Each editor screen is given the current local copy so it opens prefilled, and is started for
     * a result so its returned value lands in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_circle_avatar:
                showAvatarChooser();
                break;
            case R.id.rl_circle_name:
                intent = new Intent(this, CircleUpdateNameActivity.class);
                intent.putExtra("circleId", circleId);
                intent.putExtra("circleName", circleName);
                startActivityForResult(intent, REQUEST_CIRCLE_NAME);
                break;

            case R.id.rl_circle_location:
                intent = new Intent(this, LocationActivity.class);
                intent.putExtra("tag", "update");
                startActivityForResult(intent, REQUEST_CITY);
                break;

            case R.id.rl_circle_introduce:
                intent = new Intent(this, CircleUpdateIntroductionActivity.class);
                intent.putExtra("circleId", circleId);
                intent.putExtra("circleIntroduce", circleIntroduce);
                startActivityForResult(intent, REQUEST_CIRCLE_INTRODUCE);
                break;
        }

    }

    /**
     * Item positions map to actions by index: 0 starts the camera and 1 opens the gallery,
     * matching the order of the items array.
     */
    private void showAvatarChooser() {
        final String[] items = new String[]{
                getString(R.string.take_a_picture),
                getString(R.string.photo_album)
        };
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                captureImageFromCamera();
                                break;
                            case 1:
                                pickImageFromGallery();
                                break;
                        }
                    }
                })
                .show();
    }

    final void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Creates a fresh output file first, then starts the crop screen with a 120 by 120 size limit
     * and a square shape. Its answer arrives under the crop request code handled in
     * onActivityResult.
     */
    public void cropImage(Uri uri) {
        Crop.of(uri, prepareCropOutput()).withMaxSize(120, 120).asSquare()
                .start(this);
    }

    /**
     * Each call picks a new file name in the image cache directory and creates any missing parent
     * directories so the cropper can write there. The URI is also kept in cropOutputUri for the
     * result handler.
     */
    private Uri prepareCropOutput() {
        Uri output = Uri.fromFile(new File(Constants.imageCacheDir,
                FileUtils.getPhotoFileName()));
        File imgFile = new File(output.getPath());
        if (!imgFile.getParentFile().exists())
            //noinspection ResultOfMethodCallIgnored
            imgFile.getParentFile().mkdirs();
        this.cropOutputUri = output;
        return output;
    }

    /**
     * With no SD card only a message is shown and the camera is not started.
     */
    final void captureImageFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!FileUtils.hasSdCard()) {
            AppMsgUtil.show(this, "\u8bf7\u68c0\u67e5SD\u5361!!!");
        } else {
            File file = new File(Constants.imageCacheDir,
                    FileUtils.getPhotoFileName());
            // Saved before launch because the REQUEST_CAMERA handler reads the capture back from
            // this path.
            cameraImagePath = file.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }


}
