/*
 * Collects the settings for a new event (date range, route, name and poster, description, and
 * which circles may see it) by opening one child screen per setting and storing what each returns
 * in fields. onClick opens those screens with startActivityForResult and prefills them from the
 * current fields. onActivityResult copies each returned bundle back into the fields and refreshes
 * the matching text view. Confirm checks the fields in a fixed order, then either submits at once
 * or, when the poster came from the gallery, uploads the image first and submits with the
 * resulting URL. Back, from the button or the key, asks for confirmation before finishing.
 */
package com.belrimex.FunCar.activity.foundevent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.belrimex.FunCar.activity.model.XmlFoundEventModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.ui.CreateEventExplainActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FoundEventActivity extends BaseActivity implements View.OnClickListener {

   public static final String TAG = "FoundEventActivity";

   /**
    * These codes also serve as result codes: FoundEventDateActivity answers with REQUEST_CODE_DATE
    * rather than RESULT_OK, and onActivityResult depends on that.
    */
   public static final int REQUEST_CODE_DATE = 1001;
   public static final int REQUEST_CODE_ROUTE = 1002;
   public static final int REQUEST_CODE_POSTER = 1003;
   public static final int REQUEST_CODE_EXPLAIN = 1004;
   public static final int REQUEST_CODE_PERMISSION = 1005;

   private RelativeLayout timeLayout;
   private TextView timeText;
   private TextView chooseHint;

   private RelativeLayout routeLayout;
   private TextView routeText;

   private RelativeLayout posterLayout;
   private TextView nameText;
   private ImageView posterImage;

   private RelativeLayout explainLayout;
   private TextView explainView;

   private RelativeLayout permissionLayout;
   private TextView permissionText;

   private ImageView backButton;//返回
   private TextView handleButton;//确定

   /**
    * Epoch milliseconds, and zero means no date has been chosen, which the confirm check relies
    * on. endTime is stored already moved to 23:59:59 on the last day.
    */
   private long beginTime;//活动开始时间
   private long endTime;//活动结束时间
   /**
    * Only meaningful while permission is false. getBody reads this field when the request is sent,
    * not the list passed to submitEvent.
    */
   ArrayList<String> circleIds = new ArrayList<String>();//此次活动的可见的车圈
   String eventName;
   /**
    * Set after the first date result; it decides whether the picker reopens with the previous
    * range preselected.
    */
   boolean dateSelected = false;//是否选中日期
   /**
    * true means the event is not restricted and shows the apply_no_confine label; false restricts
    * visibility to circleIds.
    */
   private boolean permission = true;

   private String departureCity;
   private String departureCityCode;
   private ArrayList<String> destinations;
   private String posterUri;
   /**
    * "gallery" means posterUri is a local image that must be uploaded before submitting. Any other
    * tag sends posterUri as the poster value unchanged.
    */
   private String posterTag;
   String explainText;//活动说明

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      setContentView(R.layout.activity_found_event);
      initViews();
   }

   /**
    * 初始化控件
    */
   private void initViews() {
      timeLayout = (RelativeLayout) findViewById(R.id.rl_found_event_time);
      timeLayout.setOnClickListener(this);
      timeText = (TextView) findViewById(R.id.tv_found_time);
      chooseHint = (TextView) findViewById(R.id.tv_choosable);

      routeLayout = (RelativeLayout) findViewById(R.id.rl_found_event_route);
      routeLayout.setOnClickListener(this);
      routeText = (TextView) findViewById(R.id.tv_found_route);

      posterLayout = (RelativeLayout) findViewById(R.id.rl_found_nameofposter);
      posterLayout.setOnClickListener(this);
      nameText = (TextView) findViewById(R.id.tv_found_name);
      posterImage = (ImageView) findViewById(R.id.iv_found_poster);

      explainLayout = (RelativeLayout) findViewById(R.id.rl_found_event_explain);
      explainLayout.setOnClickListener(this);
      explainView = (TextView) findViewById(R.id.tv_found_explain);

      permissionLayout = (RelativeLayout) findViewById(R.id.rl_found_event_permissio);
      permissionLayout.setOnClickListener(this);
      permissionText = (TextView) findViewById(R.id.tv_found_permission);

      backButton = (ImageView) findViewById(R.id.iv_back);
      backButton.setOnClickListener(this);
      handleButton = (TextView) findViewById(R.id.tv_handle);
      handleButton.setOnClickListener(this);

      // Shows the unrestricted label before any permission result arrives.
      updatePermissionText(permission);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // the child pages answer with their own result codes instead of RESULT_OK
      if (resultCode == RESULT_OK) {
         return;
      }

      Bundle bundle;
      switch (requestCode) {
         case REQUEST_CODE_DATE:
            // A child closed without confirming returns RESULT_CANCELED with no intent, so it
            // stops here and keeps the previous values.
            if (data == null) return;
            bundle = data.getBundleExtra("date");
            beginTime = bundle.getLong("beginTime");
            endTime = bundle.getLong("endTime");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endTime);
            // Adding 23h59m59s moves the end to the close of its day. If the picker returns
            // midnight of the 3rd, endTime becomes 23:59:59 on the 3rd, so the whole last day is
            // included.
            calendar.add(Calendar.HOUR_OF_DAY, 23);
            calendar.add(Calendar.MINUTE, 59);
            calendar.add(Calendar.SECOND, 59);
            endTime = calendar.getTimeInMillis();
            timeText.setText(DataUtil.formatChineseMonthDay(beginTime) + "-" + DataUtil.formatChineseMonthDay(endTime));
            dateSelected = true;
            break;

         case REQUEST_CODE_ROUTE:
            if (data == null) return;
            bundle = data.getBundleExtra("route");
            destinations = bundle.getStringArrayList("destination");
            departureCity = bundle.getString("locationCity");
            departureCityCode = bundle.getString("locationCityCode");
            // Produces "departure→dest1→dest2"; with an empty destination list only the departure
            // city is shown.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(departureCity);
            for (int i = 0; i < destinations.size(); i++) {
               stringBuilder.append("→");
               stringBuilder.append(destinations.get(i));
            }
            routeText.setText(stringBuilder.toString());

            break;

         case REQUEST_CODE_POSTER:
            if (data == null) return;
            bundle = data.getBundleExtra("data");
            posterUri = bundle.getString("imageUri");
            eventName = bundle.getString("eventName");
            posterTag = bundle.getString("tag");
            nameText.setText(eventName);
            MyImageLoader.displaySized(posterUri, posterImage, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
            break;

         case REQUEST_CODE_EXPLAIN:
            if (data == null) return;
            explainText = data.getBundleExtra("data").getString("explainStr");
            // chooseHint is only ever hidden here; an empty result leaves its visibility
            // unchanged.
            if (!TextUtils.isEmpty(explainText)) {
               chooseHint.setVisibility(View.GONE);
            }
            explainView.setText(explainText);
            break;

         case REQUEST_CODE_PERMISSION:
            if (data == null) return;
            bundle = data.getBundleExtra("data");
            // circleIds is only replaced when access is restricted; an unrestricted answer empties
            // the list.
            permission = bundle.getBoolean("permission");
            if (!permission) {
               circleIds = bundle.getStringArrayList("circleIds");
            } else {
               circleIds.clear();
            }
            updatePermissionText(permission);
            break;
      }
   }

   /**
    * The parameter shadows the field of the same name; both callers pass the field.
    */
   private void updatePermissionText(boolean permission) {
      if (permission) {
         permissionText.setText(getString(R.string.apply_no_confine));
      } else {
         permissionText.setText(getString(R.string.apply_confine));
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.iv_back://后退
            showExitDialog();
            break;
         case R.id.tv_handle://确定
            // Captured before validation; the decimal millisecond strings go into the XML body as
            // they are.
            String beginTimeStr = String.valueOf(beginTime);
            String endTimeStr =String.valueOf(endTime);
            // The checks run in this order and only the first failure is reported. The explanation
            // text and the circle list are optional.
            if (beginTime == 0 || endTime == 0) {
               AppMsgUtil.show(this, getString(R.string.no_input_date));
            } else if (TextUtils.isEmpty(departureCity) || TextUtils.isEmpty(departureCityCode)) {
               AppMsgUtil.show(this, getString(R.string.select_departure_city));
            } else if (destinations.size() == 0) {
               AppMsgUtil.show(this, getString(R.string.event_route_must_one));
            } else if (TextUtils.isEmpty(eventName)) {
               AppMsgUtil.show(this, getString(R.string.input_event_name));
            } else if (TextUtils.isEmpty(posterUri)) {
               AppMsgUtil.show(this, getString(R.string.select_poster));
            } else {
               // Each response and failure path in submitEvent and uploadPosterAndSubmit dismisses
               // this dialog. So does the missing-token exit.
               getProgressDialog().setMessage("创建中...");
               getProgressDialog().show();
               if (TextUtils.equals(posterTag, "gallery")) {
                  uploadPosterAndSubmit(Uri.parse(posterUri), beginTimeStr, endTimeStr,
                          departureCity, departureCityCode, destinations, circleIds, eventName, explainText);
               } else {
                  submitEvent(beginTimeStr, endTimeStr,
                          departureCity, departureCityCode, destinations, circleIds, eventName,  posterUri, explainText);
               }
            }
            break;
         case R.id.rl_found_event_time:
            Intent intent = new Intent(this, FoundEventDateActivity.class);
            intent.putExtra("flag", "FoundEventActivity");
            // The previous range is passed only after a first selection, so the picker otherwise
            // opens empty. The flag keeps its earliest day at today.
            if (dateSelected) {
               Bundle bundle = new Bundle();
               bundle.putLong("beginTime", beginTime);
               bundle.putLong("endTime", endTime);
               intent.putExtra("date", bundle);
            }
            startActivityForResult(intent, REQUEST_CODE_DATE);
            break;
         case R.id.rl_found_event_route:
            intent = new Intent(this, FoundEventRouteActivity.class);

            // The route screen is prefilled only once a departure city exists.
            if (!TextUtils.isEmpty(departureCity)) {
               Bundle bundle = new Bundle();
               bundle.putStringArrayList("destination", destinations);
               bundle.putString("locationCity", departureCity);
               bundle.putString("locationCityCode", departureCityCode);
               intent.putExtra("route", bundle);
            }

            startActivityForResult(intent, REQUEST_CODE_ROUTE);
            break;
         case R.id.rl_found_nameofposter:
            intent = new Intent(this, FoundEventPosterActivity.class);

            // Prefill depends on eventName alone. The poster URI and tag are passed even if they
            // are null.
            if (!TextUtils.isEmpty(eventName)) {
               Bundle bundle = new Bundle();
               bundle.putString("imageUri", posterUri);
               bundle.putString("eventName", eventName);
               bundle.putString("tag", posterTag);
               intent.putExtra("data", bundle);
            }

            startActivityForResult(intent, REQUEST_CODE_POSTER);
            break;
         case R.id.rl_found_event_explain:
            intent = new Intent(this, CreateEventExplainActivity.class);

            if (!TextUtils.isEmpty(explainText)) {
               Bundle bundle = new Bundle();
               bundle.putString("explainStr", explainText);
               intent.putExtra("data", bundle);
            }

            startActivityForResult(intent, REQUEST_CODE_EXPLAIN);
            break;
         case R.id.rl_found_event_permissio:
            intent = new Intent(this, FoundEventPermissionActivity.class);
            // The permission screen always receives the current setting; the circle list is added
            // only when access is restricted.
            Bundle bundle = new Bundle();
            bundle.putBoolean("permission", permission);
            if (!permission) {
               bundle.putStringArrayList("circleIds", circleIds);
            }
            intent.putExtra("data", bundle);
            startActivityForResult(intent, REQUEST_CODE_PERMISSION);
            break;
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // The back key shows the same confirmation as the back button.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         showExitDialog();
      }
      return false;
   }

   private void submitEvent(final String beginTime, final String endTime,
                            final String departureCityName, final String departureCityCode,
                            final ArrayList<String> destinations, final ArrayList<String> circleIds,
                            final String activityName, final String activityPoster, final String announcements) {
      StringRequest request = new StringRequest(Request.Method.POST, Api.getCreateActivityV2Url(), null,
              new Response.Listener<String>() {
                 @Override
                 public void onResponse(String response) {
                    // A null model or any status other than "SUCCESS" gets the same error message.
                    XmlFoundEventModel model = Api.parseFoundEvent(response);
                    getProgressDialog().dismiss();
                    if (model == null) {
                       AppMsgUtil.show(FoundEventActivity.this, getString(R.string.event_found_error));
                    } else {
                       if (TextUtils.equals("SUCCESS", model.getStatus())) {
                          AppMsgUtil.show(FoundEventActivity.this, "创建成功");
                          // The broadcast carries no extras, so receivers learn only that an event
                          // was created.
                          Intent intent = new Intent("found_event_msg");
                          sendBroadcast(intent);
                          finish();
                       } else {
                          AppMsgUtil.show(FoundEventActivity.this, getString(R.string.event_found_error));
                       }
                    }
                 }
              },
              new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                    getProgressDialog().dismiss();
                    AppMsgUtil.show(FoundEventActivity.this, getString(R.string.event_found_error));
                 }
              }) {

         // Runs when Volley sends the request. All values come from the final parameters except
         // the circle IDs, which are read from the field at that moment.
         @Override
         public byte[] getBody() throws AuthFailureError {
            XMLHandler xmlHandler = new XMLHandler();
            xmlHandler.addElement("activityBeginTime", beginTime);
            xmlHandler.addElement("activityEndTime", endTime);
            xmlHandler.addElement("departure.cityName", departureCityName);
            xmlHandler.addElement("departure.cityCode", departureCityCode);
            xmlHandler.addElements("destination.cityName", destinations);
            xmlHandler.addElement("activityName", activityName);
            xmlHandler.addElement("activityPoster", activityPoster);
            xmlHandler.addElement("announcements", announcements);
            xmlHandler.addElements("share.circleId", FoundEventActivity.this.circleIds);

            return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
         }
      };

      MyApplication.getInstance().addToRequestQueue(request);
   }

   private void uploadPosterAndSubmit(Uri imageUri, final String beginTime, final String endTime,
                                      final String departureCityName, final String departureCityCode,
                                      final ArrayList<String> destinations, final ArrayList<String> circleIds,
                                      final String name, final String explainText) {
      SharePreferenceAppInfoUtil appInfoUtil = new SharePreferenceAppInfoUtil(this);
      SharePreferenceUserInfoUtil userInfoUtil = new SharePreferenceUserInfoUtil(this);

      // The key is the sub path, then the local part of the user ID, then "/" and the MD5 of the
      // URI string. So the same image picked again by the same user maps to the same key.
      String key = appInfoUtil.getSubUrl() + StringUtil.getLocalPart(userInfoUtil.getUserId()) + "/"
              + MD5Encryption.encrypt(imageUri.toString());

      PutExtra uploadExtra = new PutExtra();
      uploadExtra.params = new HashMap<String, String>();

      String token = appInfoUtil.getUpLoadToken();
      // With no stored upload token the upload is not attempted. The progress dialog opened in
      // onClick must be dismissed here.
      if (TextUtils.isEmpty(token)) {
         getProgressDialog().dismiss();
         AppMsgUtil.show(this, getString(R.string.event_found_error));
         return;
      }

      Authorizer authorizer = new Authorizer();
      authorizer.setUploadToken(token);
      // The upload runs asynchronously, and submission happens only from onSuccess.
      IO.putFile(this, authorizer, key, imageUri, uploadExtra, new CallBack() {
         @Override
         public void onSuccess(UploadCallRet ret) {
            // The poster URL is the fixed prefix plus the key returned by the upload.
            String posterUrl = "http://files.example/" + ret.getKey();
            // name, explain text and circles are read from the fields at upload completion
            submitEvent(beginTime, endTime, departureCityName, departureCityCode, destinations,
                    FoundEventActivity.this.circleIds, eventName, posterUrl, FoundEventActivity.this.explainText);
         }

         @Override
         public void onProcess(long current, long total) {
            // Progress is only logged; the dialog message stays unchanged.
            L.log("upload avatar", "onProcess" + current + "/" + total);
         }

         @Override
         public void onFailure(CallRet ret) {
            L.log("upload avatar", "onFailure" + ret);
            getProgressDialog().dismiss();
            AppMsgUtil.show(FoundEventActivity.this, getString(R.string.event_found_error));
         }
      });
   }

    /**
     * Confirming finishes the activity without setting a result; cancelling only closes the
     * dialog.
     */
    private void showExitDialog() {
        new AlertDialog.Builder(this).setMessage("确定放弃此次操作吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
