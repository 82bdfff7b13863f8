/*
 * Edits a single profile value chosen by the caller. The caller passes a "tag" extra naming the
 * field (one of the TAG_ constants) and a "data" extra with the current value. onCreate fills the
 * box and sets the title, a length limit or numeric input for that field. The confirm action is
 * enabled only while the box is non-empty. Confirming an unchanged value just closes the screen.
 * Otherwise the new text goes back as the result, with the tag as the result code, and the want-go
 * field is also broadcast.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;

public class UserResetInfoActivity extends BaseActivity implements OnClickListener {

    /**
     * Field selectors read from the "tag" extra; the same value is returned as the result code, so
     * the caller can tell which field changed.
     */
    public static final int TAG_WANT_GO = 3;
    public static final int TAG_NAME = 4;
    public static final int TAG_CAR_TYPE = 5;
    public static final int TAG_DRIVING_YEARS = 6;
    private ImageView backButton;
    private TextView handleView;
    private TextView descriptionView;
    private EditText inputEdit;
    private TextView hintView;

    private int tag;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_reset_states);

        // -1 when the extra is absent, which matches no case and leaves title and input settings
        // unchanged.
        tag = getIntent().getIntExtra("tag", -1);
        data = getIntent().getStringExtra("data");

        initViews();
        // initViews runs first so its text watcher sees this prefill; non-empty data enables
        // confirm immediately, and null or empty data leaves it disabled.
        inputEdit.setText(data);
        switch (tag) {
            case TAG_WANT_GO:
                descriptionView.setText(getString(R.string.want_go));
                // Want-go and car type accept at most 50 characters, and the name at most 18.
                InputFilter[] filters = {new InputFilter.LengthFilter(50)};
                inputEdit.setFilters(filters);
                break;
            case TAG_NAME:
                descriptionView.setText(getString(R.string.name));
                InputFilter[] filters1 = {new InputFilter.LengthFilter(18)};
                inputEdit.setFilters(filters1);
                break;

            case TAG_CAR_TYPE:
                descriptionView.setText(getString(R.string.carType));
                hintView.setText("例如：“桑塔纳2000”");
                InputFilter[] filters2 = {new InputFilter.LengthFilter(50)};
                inputEdit.setFilters(filters2);
                break;

            case TAG_DRIVING_YEARS:
                descriptionView.setText(getString(R.string.drivingYears));
                // Driving years gets numeric input only and no length filter.
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            default:
                break;
        }

    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.iv_back);
        handleView = (TextView) findViewById(R.id.tv_handle);
        descriptionView = (TextView) findViewById(R.id.tv_description);

        backButton.setOnClickListener(this);
        handleView.setOnClickListener(this);
        handleView.setText(R.string.affirm);
        // Disabled until the watcher sees text.
        setHandleEnabled(false);

        inputEdit = (EditText) findViewById(R.id.et_update_info);
        hintView = (TextView) findViewById(R.id.tv_describe);

        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, for example deleting the last character, disables confirm
                // again, so onClick never handles confirm with empty text.
                if (TextUtils.isEmpty(s)) {
                    setHandleEnabled(false);
                } else {
                    setHandleEnabled(true);
                }
            }
        });
    }

    final void setHandleEnabled(boolean enabled){
        if (enabled) {

            handleView.setFocusable(true);
            handleView.setClickable(true);
            handleView.setTextColor(Color.parseColor("#000000"));
        } else {

            handleView.setFocusable(false);
            handleView.setClickable(false);
            handleView.setTextColor(Color.parseColor("#929292"));
        }
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            case R.id.tv_handle:
                String inputStr = inputEdit.getText().toString();

                // Null-safe comparison; unchanged text closes without setting a result, so the
                // caller receives no data.
                if (TextUtils.equals(data, inputStr)) {
                    finish();
                    return;
                }

                // Want-go is also announced by the broadcast action "user_info_wantgo" carrying
                // the new text.
                if(tag == TAG_WANT_GO){
                    Intent intentForUserInfo = new Intent("user_info_wantgo");
                    intentForUserInfo.putExtra("data", inputStr);
                    sendBroadcast(intentForUserInfo);
                }

                // This intent only carries the result back; it does not start
                // UserEditInfoActivity. The tag is used as the result code, and the new text is
                // sent as "data".
                Intent intent = new Intent(UserResetInfoActivity.this, UserEditInfoActivity.class);
                intent.putExtra("tag", tag);
                intent.putExtra("data", inputStr);
                setResult(tag, intent);

                this.finish();
                break;

            default:
                break;
        }

    }
}
