/*
 * Shows a grid of poster choices fetched from the server, headed by a "gallery" entry, and turns a
 * picked gallery image into a cropped file returned to FoundEventPosterActivity. loadPosters sends
 * one paged GET through the app's Volley queue and rebuilds the adapter from the parsed list. When
 * progress is shown, a failed or non-SUCCESS response leaves the grid with only the gallery entry.
 * A gallery result, given as a URI or a bitmap, goes to the cropper with a newly created output
 * file, whose URI is kept in cropOutputUri and saved across recreation. When the crop comes back,
 * that URI is returned with tag "gallery" and the activity finishes.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.adapter.PosterChoiceAdapter;
import com.belrimex.FunCar.activity.model.PostersChoiceModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.widget.cropper.Crop;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PosterChoiceActivity extends BaseActivity implements View.OnClickListener {

    public static final int GALLERY_REQUEST_CODE = 1;

    private static final int CROP_REQUEST_CODE = 2;

    private ImageView backButton;

    private TextView titleView;

    private static final String TAG = PosterChoiceActivity.class.getName();
    GridView posterGrid;
    PosterChoiceAdapter adapter;

    /**
     * page never changes in this class, so only the first page of up to pageSize posters is
     * fetched.
     */
    private int page = 0;

    private int pageSize = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored before any result can arrive, so a crop result delivered after the activity was
        // recreated still finds its output file URI.
        if (savedInstanceState != null) {
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
        }
        setContentView(R.layout.activity_choice_poster);

        initViews();
        loadPosters(true, page);
    }

    private void loadPosters(final boolean showProgress, int page) {
        if (showProgress) {
            getProgressDialog().setMessage("加载中...");
            getProgressDialog().show();
        }
        String url = Api.getPosterQueryUrl(page, pageSize);
        com.belrimex.FunCar.util.StringRequest request = new com.belrimex.FunCar.util.StringRequest(Request.Method.GET,
                url, null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        PostersChoiceModel model = Api.parsePostersChoice(response);
                        // The dialog is dismissed before the response is judged, so it closes on
                        // both success and failure.
                        if (showProgress) {
                            getProgressDialog().dismiss();
                        }
                        if (model == null) {
                            // When showProgress is false, a null or non-SUCCESS response leaves
                            // the grid as it was.
                            if (showProgress) {
                                showGalleryOnly();
                            }
                        } else {
                            if ("SUCCESS".equals(model.getStatus())) {
                                List<String> posters = model.getPoster();
                                // The literal "gallery" is inserted at index 0 and shifts the
                                // server posters one place. For example, [p1, p2] becomes
                                // ["gallery", p1, p2]. This changes the list held by the parsed
                                // model.
                                posters.add(0, "gallery");
                                adapter = new PosterChoiceAdapter(PosterChoiceActivity.this, posters);
                                posterGrid.setAdapter(adapter);
                            } else {
                                if (showProgress) {
                                    showGalleryOnly();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (showProgress) {
                            getProgressDialog().dismiss();
                            showGalleryOnly();
                        }
                    }
                });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Fallback grid holding only the "gallery" entry, so the user can still pick an image from the
     * device.
     */
    final void showGalleryOnly() {
        List<String> posters = new ArrayList<String>();
        posters.add(0, "gallery");
        adapter = new PosterChoiceAdapter(PosterChoiceActivity.this, posters);
        posterGrid.setAdapter(adapter);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_name);
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.poster_choice));

        posterGrid = (GridView) findViewById(R.id.gv_poster);
    }

    /**
     * Set by createCropOutputUri just before each crop starts. The crop result reads this field
     * rather than the returned intent's data.
     */
    private Uri cropOutputUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GALLERY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        AppMsgUtil.showMessage(this, getString(R.string.picture_error));
                        return;
                    }
                    Uri uri = data.getData();
                    if (uri != null) {
                        cropImage(uri);
                    } else {
                        // some pickers hand back a bitmap instead of a uri
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                            if (bitmap != null) {
                                // The bitmap is first written into the MediaStore so the cropper
                                // gets a URI it can open.
                                Uri uri0 = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                                cropImage(uri0);
                            }
                        }
                    }
                }
                break;
            // With RESULT_OK and a non-null intent, the saved cropOutputUri is returned as the
            // poster. Any other outcome leaves the grid open.
            case 6709:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        Intent intent = new Intent(context, FoundEventPosterActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imageUri", cropOutputUri.toString());
                        bundle.putString("tag", "gallery");
                        intent.putExtra("date", bundle);
                        // The bundle goes under "date" and the result code is POSTER_REQUEST_CODE,
                        // the key and code the receiving activity reads.
                        setResult(FoundEventPosterActivity.POSTER_REQUEST_CODE, intent);
                        PosterChoiceActivity.this.finish();
                    }
                }
                break;
                default:
                    break;
        }
    }

    public void cropImage(Uri uri) {
        // The crop frame keeps a 5:3 aspect. At 1280 wide that is 768 high, which fits under the
        // 800 passed to withMaxSize.
        int p = 5;
        int q = 3;
        Crop.of(uri, createCropOutputUri())
                .withMaxSize(1280, 800)
                .withAspect(p, q)
                .start(this);
    }

    private Uri createCropOutputUri() {
        final String fileName = FileUtils.getPhotoFileName();
        // Each crop gets a new file name in the image cache directory. Missing parent directories
        // are created so the cropper has a place to write.
        Uri uri = Uri.fromFile(new File(Constants.imageCacheDir, fileName));
        File smallThumbFile = new File(uri.getPath());
        File parentDir = smallThumbFile.getParentFile();
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        // Stored here so the result handler and onSaveInstanceState see the same target file.
        cropOutputUri = uri;
        return uri;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
