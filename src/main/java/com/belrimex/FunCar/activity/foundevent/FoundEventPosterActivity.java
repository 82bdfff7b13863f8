/*
 * Edits an event's name and poster image and returns both to the caller. Values passed in under
 * "data" prefill the name field and the poster preview. Tapping the poster row opens
 * PosterChoiceActivity for a result; the bundle it returns replaces imageUri and tag and refreshes
 * the preview. Confirm checks that a poster is set and that the name passes the digit check, then
 * returns imageUri, eventName and tag with result code 1003.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

public class FoundEventPosterActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = FoundEventPosterActivity.class.getName();
    private RelativeLayout posterLayout;

    private EditText eventNameInput;

    private ImageView posterIcon;

    private ImageView backButton;

    private TextView titleView;

    private ImageButton affirmButton;

    /**
     * Used both as the request code when starting PosterChoiceActivity and as the result code that
     * activity sends back.
     */
    public static final int POSTER_REQUEST_CODE = 10088;

    private String imageUri;

    private String eventName;

    /**
     * Passed through unchanged into the result. PosterChoiceActivity sets it to "gallery" for
     * cropped images.
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_event_poster);
        initViews();

    }


    private void initViews() {
        eventNameInput = (EditText) findViewById(R.id.et_event_name);
        posterLayout = (RelativeLayout) findViewById(R.id.rl_choice_poster);
        posterLayout.setOnClickListener(this);
        posterIcon = (ImageView) findViewById(R.id.iv_poster);
        final int s = FileUtils.getScreenWidth((Context) this);
        // Makes the preview a square whose side equals the screen width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(s, s);
        posterIcon.setLayoutParams(params);

        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        affirmButton = (ImageButton) findViewById(R.id.btn_affirm);

        backButton.setOnClickListener(this);
        affirmButton.setOnClickListener(this);
        titleView.setText(getString(R.string.found_event_name_poster1));
        Bundle b = getIntent().getBundleExtra("data");
        if (b != null) {
            imageUri = b.getString("imageUri");
            eventName = b.getString("eventName");
            tag = b.getString("tag");
            L.logTaggedInfo(TAG, imageUri+"::::"+eventName+":::"+tag);
            eventNameInput.setText(eventName);
            MyImageLoader.displaySized(imageUri, posterIcon, R.color.default_image_bg,
                    R.color.default_image_bg, R.color.default_image_bg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PosterChoiceActivity answers with its own result code, not RESULT_OK
        if (resultCode != RESULT_OK) {
            switch (requestCode) {
                case POSTER_REQUEST_CODE:
                    if (data != null) {
                        // The key must match the "date" key PosterChoiceActivity uses when it sets
                        // its result.
                        Bundle b = data.getBundleExtra("date");
                        tag = b.getString("tag");
                        imageUri = b.getString("imageUri");
                        // Both branches display the image the same way, so the tag does not change
                        // how the preview loads.
                        if (TextUtils.equals(tag, "gallery")) {
                            MyImageLoader.displaySized(imageUri, posterIcon, R.color.default_image_bg,
                                    R.color.default_image_bg, R.color.default_image_bg);
                        } else {
                            MyImageLoader.displaySized(imageUri, posterIcon, R.color.default_image_bg,
                                    R.color.default_image_bg, R.color.default_image_bg);
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                FoundEventPosterActivity.this.finish();
                break;
            case R.id.rl_choice_poster:
                startActivityForResult(new Intent(this, PosterChoiceActivity.class), POSTER_REQUEST_CODE);
                break;
            case R.id.btn_affirm:
                // imageUri is set only from the incoming bundle or from a poster choice result.
                if (TextUtils.isEmpty(imageUri)) {
                    AppMsgUtil.showMessage(FoundEventPosterActivity.this, getString(R.string.no_selected_poster));
                    return;
                }
                eventName = eventNameInput.getText().toString();
                // isDigitsOnly is true for an empty string, so a blank name is rejected here. A
                // name made only of digits, such as "123", is rejected too.
                if (TextUtils.isDigitsOnly(eventName)) {
                    eventNameInput.setError("不能为空");
                    eventNameInput.setFocusable(true);
                    eventNameInput.setFocusableInTouchMode(true);
                    return;
                }
                Intent intent = new Intent(this, FoundEventActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageUri", imageUri);
                bundle.putString("eventName", eventName);
                bundle.putString("tag", tag);
                intent.putExtra("data", bundle);
                // The caller receives result code 1003 with the bundle under "data".
                setResult(1003, intent);
                FoundEventPosterActivity.this.finish();
                break;
        }
    }
}
