/*
 * Lets the user pick a date range on a calendar and returns the first and last selected days, in
 * milliseconds, under "date". The calendar spans today to one year ahead. When a previous "date"
 * bundle arrives, the calendar is initialized again with those two dates preselected, starting a
 * year back unless the flag is "FoundEventActivity". Confirm replies with result code
 * FoundEventActivity.REQUEST_CODE_DATE; back finishes with no result.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FoundEventDateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = FoundEventDateActivity.class.getName();

    private ImageView backButton;//返回按钮
    private ImageButton confirmButton;//确定按钮
    private TextView titleText; //头部显示的文本信息
    private long beginTime;
    private long endTime;
    /**
     * Compared only with "FoundEventActivity" to choose the calendar's earliest day.
     */
    private String flag;//由那个页面跳转进入

    private com.squareup.timessquare.CalendarPickerView calendarView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_event_date);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        confirmButton = (ImageButton) findViewById(R.id.btn_affirm);
        titleText = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        titleText.setText(getString(R.string.found_event_time1));

        flag = getIntent().getStringExtra("flag");

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        // This covers the case with no earlier selection; the calendar is initialized again below
        // when one exists.
        calendarView.init(new Date(), nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE);

        //再次选择时恢复已选日期
        Bundle bundle = getIntent().getBundleExtra("date");
        if (bundle != null) {
            // The endTime sent by FoundEventActivity is already 23:59:59 on its day.
            beginTime = bundle.getLong("beginTime");
            endTime = bundle.getLong("endTime");

            ArrayList<Date> selectedDateList = new ArrayList<Date>();
            Date beginDate = new Date(beginTime);
            Date endDate = new Date(endTime);
            selectedDateList.add(beginDate);
            selectedDateList.add(endDate);

            if (TextUtils.equals(flag, "FoundEventActivity")) {
                calendarView.init(new Date(), nextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.RANGE)
                        .withSelectedDates(selectedDateList);
            } else {
                calendarView.init(lastYear.getTime(), nextYear.getTime())
                        .inMode(CalendarPickerView.SelectionMode.RANGE)
                        .withSelectedDates(selectedDateList);
            }
        }

        // Both callbacks are empty; the selection is read only when confirm is pressed.
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.btn_affirm:
                List<Date> selectedDates = calendarView.getSelectedDates();
                // With a single selected date, index 0 and the last index are the same element, so
                // the begin and end times are equal.
                if (selectedDates != null && selectedDates.size() > 0) {
                    Intent resultIntent = new Intent(this, FoundEventActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong("beginTime", selectedDates.get(0).getTime());
                    bundle.putLong("endTime", selectedDates.get(selectedDates.size() - 1).getTime());
                    resultIntent.putExtra("date", bundle);
                    // The request code is used as the result code because the caller ignores
                    // RESULT_OK.
                    setResult(FoundEventActivity.REQUEST_CODE_DATE, resultIntent);
                    finish();
                } else {
                    AppMsgUtil.show(this, getString(R.string.no_selected_date));
                }

                break;
        }
    }
}
