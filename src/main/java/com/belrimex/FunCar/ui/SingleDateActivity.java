/*
 * Lets the user pick one day on a calendar that runs from now to one month ahead, then returns
 * that day to the caller. initViews reads the "flag" and "time" extras, preselects the passed time
 * when it is not before today's midnight, and routes the back and confirm buttons to onClick.
 * Confirming puts the chosen time and the unchanged flag into a Bundle under "date" and finishes
 * with result code 1001. With nothing selected, it shows a message and stays open.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;

public class SingleDateActivity extends BaseActivity implements View.OnClickListener {
  private static final String CLASS_TAG = SingleDateActivity.class.getName();

  private ImageView backView;
  private ImageButton affirmButton;
  private TextView titleView;

  private CalendarPickerView calendarView;
  private long time;
  private int flag;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_found_event_date);
    initViews();
  }

  private void initViews() {
    backView = (ImageView) findViewById(R.id.iv_back);
    affirmButton = (ImageButton) findViewById(R.id.btn_affirm);
    titleView = (TextView) findViewById(R.id.tv_title);
    
    backView.setOnClickListener(this);
    affirmButton.setOnClickListener(this);
    
    titleView.setText("选择日期");

    // Both extras default to 0 when absent, and a time of 0 means there is no earlier choice to
    // preselect. Flag is not used here except to be handed back in the result.
    flag = getIntent().getIntExtra("flag", 0);
    time = getIntent().getLongExtra("time", 0);

    // Holds the current moment plus one month, which becomes the end of the selectable range
    // passed to init.
    Calendar nextYear = Calendar.getInstance();
    nextYear.add(Calendar.MONTH, 1);

    calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);

    // Today at 00:00:00.000, so a passed time from earlier today still counts as not past: 09:00
    // today passes the check below even when it is already 15:00.
    Calendar today = Calendar.getInstance();
    today.set(Calendar.HOUR_OF_DAY, 0);
    today.set(Calendar.MINUTE, 0);
    today.set(Calendar.SECOND, 0);
    today.set(Calendar.MILLISECOND, 0);

    // Preselect the previously chosen date when one was passed in and it is not before today
    if (time != 0 && time >= today.getTimeInMillis()) {
      calendarView
              .init(new Date(), nextYear.getTime())
              .inMode(CalendarPickerView.SelectionMode.SINGLE)
              .withSelectedDate(new Date(time));
    } else {
      calendarView
              .init(new Date(), nextYear.getTime())
              .inMode(CalendarPickerView.SelectionMode.SINGLE);
    }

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
      case R.id.iv_back:
        finish();
        break;

      case R.id.btn_affirm:
        // Null when no day has been picked, which sends the flow to the message branch.
        Date selectedDate = calendarView.getSelectedDate();
        if (selectedDate != null) {
          Intent intent = new Intent(this, GoodsOrderActivity.class);
          Bundle bundle = new Bundle();
          bundle.putLong("time", selectedDate.getTime());
          bundle.putInt("flag", flag);
          intent.putExtra("date", bundle);
          // setResult only records the reply for the activity that started this one.
          // GoodsOrderActivity in the Intent names a component but is not launched here, and the
          // caller finds the nested Bundle under "date".
          setResult(1001, intent);
          finish();
        } else {
          AppMsgUtil.show(this, getString(R.string.no_selected_date));
        }
        break;

      default:
        break;
    }
  }
}
