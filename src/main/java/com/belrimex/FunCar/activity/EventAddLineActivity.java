/*
 * Lets the user add a caption to a chosen poster image, uploads the image with the Qiniu SDK, then
 * returns the uploaded address, the caption and the location extras to the caller. onCreate copies
 * the poster URI and the address and coordinate extras into fields, and initViews displays the
 * image. The release click calls uploadPhoto. It builds a storage key from the app sub-path, the
 * user id and a digest of the URI, and requires an upload token from preferences. On success it
 * returns everything with result code 10087 and finishes; any failure shows a message and keeps
 * the screen open.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.eventchannel.WatermarkActivity;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.util.HashMap;

public class EventAddLineActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private TextView handleView;
    private TextView descriptionView;
    private ImageView photoView;
    private EditText contentEdit;
    /**
     * Kept as a string so it can feed both the image loader and Uri.parse for the upload.
     */
    private String posterUri;
    /**
     * The address id, name, short name and coordinates are not used here; they are passed through
     * unchanged into the result intent.
     */
    String addressId;
    String addressName;
    String shortName;
    String longitude;
    String latitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_add_line);
        posterUri = getIntent().getStringExtra("posterUri");
        addressId = getIntent().getStringExtra("address_id");
        addressName = getIntent().getStringExtra("address_name");
        shortName = getIntent().getStringExtra("short_name");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        initViews();
    }

    private void initViews(){
        backView = (ImageView) findViewById(R.id.iv_back);
        handleView = (TextView) findViewById(R.id.tv_handle);
        descriptionView = (TextView) findViewById(R.id.tv_description);
        backView.setOnClickListener(this);
        handleView.setOnClickListener(this);
        descriptionView.setText(getString(R.string.compile));
        handleView.setText(R.string.release);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        contentEdit = (EditText) findViewById(R.id.et_content);

        // The same default_image_bg color is passed for all three placeholder slots of the loader.
        MyImageLoader.displaySized(posterUri, photoView, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_handle:
                String content = contentEdit.getText().toString();
                // The caption may be empty; only the image upload decides whether the screen
                // returns a result.
                uploadPhoto(Uri.parse(posterUri), content);

                break;
        }
    }


    private void uploadPhoto(Uri uri, final String content) {
        // The dialog is shown before the checks, so each early return below must dismiss it.
        getProgressDialog().setMessage("图片上传中...");
        getProgressDialog().show();
        if (uri == null) {
            getProgressDialog().dismiss();
            AppMsgUtil.showMessage(this, getString(R.string.save_picture_error));
            return;
        }
        SharePreferenceAppInfoUtil appSp = new SharePreferenceAppInfoUtil(this);
        SharePreferenceUserInfoUtil sp = new SharePreferenceUserInfoUtil(this);
        // The key joins appSp.getSubUrl(), StringUtil.getLocalPart of the user id, a "/" and
        // MD5Encryption.encrypt of the URI string, so the same URI uploaded by the same user
        // always produces the same key.
        String key = appSp.getSubUrl() + StringUtil.getLocalPart(sp.getUserId()) + "/" +
                MD5Encryption.encrypt(uri.toString());
        PutExtra extra = new PutExtra();
        // No extra upload parameters are sent; the map is left empty.
        extra.params = new HashMap<>();

        String upToken = appSp.getUpLoadToken();
        // Without a stored upload token no upload is attempted; the dialog closes and an upload
        // error is shown.
        if (TextUtils.isEmpty(upToken)) {
            getProgressDialog().dismiss();
            AppMsgUtil.showMessage(this, getString(R.string.uploading_picture_error));
            return;
        }
        Authorizer au = new Authorizer();
        au.setUploadToken(upToken);

        // Uploads the content behind the URI under the computed key; exactly one of onSuccess or
        // onFailure closes the dialog.
        IO.putFile(this, au, key, uri, extra, new CallBack() {
            // upload progress
            @Override
            public void onProcess(long l, long l2) {

            }

            // upload succeeded
            @Override
            public void onSuccess(UploadCallRet uploadCallRet) {
                // The public photo address is formed from a fixed base address plus the key
                // returned by the upload, not the key computed locally.
                getProgressDialog().dismiss();
                String photoUrl = "http://cdn.example/" + uploadCallRet.getKey();
                Intent intent = new Intent(EventAddLineActivity.this, WatermarkActivity.class);
                intent.putExtra("photoUri", photoUrl);
                intent.putExtra("content", content);
                intent.putExtra("address_id", addressId);
                intent.putExtra("address_name", addressName);
                intent.putExtra("short_name", shortName);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                // A custom result code 10087 is used instead of RESULT_OK, so the caller must
                // check for this value to read the extras.
                setResult(10087, intent);
                finish();
            }

            // upload failed
            @Override
            public void onFailure(CallRet callRet) {
                getProgressDialog().dismiss();
                AppMsgUtil.showMessage(EventAddLineActivity.this, getString(R.string.uploading_picture_error));
            }
        });
    }
}
