/*
 * Backs a screen that edits an existing event. loadEventInfo copies a server event model into
 * fields and pushes formatted text to the attached view. Each open* method starts an editor
 * activity with the current values in an extras bundle, and handleActivityResult reads the
 * editor's reply, updates the matching fields and view, and sends one server update for the edited
 * part. attachView must run before loadEventInfo, and loadEventInfo before any open* call, because
 * those read view, cityName, routeList and the other fields it fills; update results end in
 * onUpdateSuccess or onUpdateError, while exitEvent and updateEventDetail handle their own
 * replies.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.foundevent.FoundEventDateActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPermissionActivity;
import com.belrimex.FunCar.activity.foundevent.FoundEventPosterActivity;
import com.belrimex.FunCar.activity.model.CreateRouteModel;
import com.belrimex.FunCar.activity.model.XmlEventRecruitModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.mvp.views.EventInfoEditView;
import com.belrimex.FunCar.net.EventDetailApi;
import com.belrimex.FunCar.net.EventEditApi;
import com.belrimex.FunCar.net.PhotoUploadApi;
import com.belrimex.FunCar.net.impl.EventDetailApiImpl;
import com.belrimex.FunCar.net.impl.EventEditApiImpl;
import com.belrimex.FunCar.net.impl.PhotoUploadApiImpl;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.ExitEvent;
import com.belrimex.FunCar.network2.task.imp.ExitEventImp;
import com.belrimex.FunCar.ui.CreateEventExplainActivity;
import com.belrimex.FunCar.ui.CreateEventRouteActivity;
import com.belrimex.FunCar.util.DataUtil;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EventInfoEditPresenter implements MvpPresenter<EventInfoEditView>{

  /**
   * Request codes passed to startActivityForResult; handleActivityResult switches on these same
   * values, so each editor's reply must come back under its own code.
   */
  public static final int requestDate = 1001;
  public static final int requestRoute = 1002;
  public static final int requestPoster = 1003;
  public static final int requestExplain = 1004;
  public static final int requestPermission = 1005;

  EventInfoEditView view;

  private EventEditApi eventEditApi;
  private PhotoUploadApi photoUploadApi;
  private EventDetailApi eventDetailApi;
  private ExitEvent exitEventApi;

  private Activity activity;

  private String activityId;//活动Id
  private long beginTime;//开始时间
  private long endTime;//结束时间
  /**
   * Once loadEventInfo or a route result has run, holds the origin at index 0 followed by the
   * destinations; openRouteEditor relies on that layout.
   */
  private List<CreateRouteModel> routeList;//目的城市路线
  private String cityName;//所在城市
  private String cityCode;//所在城市编码
  private List<String> cityNames;//目的城市名称
  /**
   * Set only from the poster editor's reply, so it is null until then; the value "gallery" makes
   * the poster upload before the update.
   */
  private String posterTag;//海报的TAG，区分相册和网络
  private String posterUrl;//海报Uri
  private String eventName;//活动名称
  private String announcements;//活动通知
  private int permission;//活动可见权限
  private int activityStatus;//活动状态
  private boolean active;//活动是否未结束
  private boolean publicEvent;//是否为公开活动
  private ArrayList<String> circleIds;//圈子Id

  /**
   * Creates the API clients eagerly; the activity is kept for starting editors and showing
   * messages.
   */
  public EventInfoEditPresenter(Activity activity) {
    this.activity = activity;
    eventEditApi = new EventEditApiImpl();
    photoUploadApi = new PhotoUploadApiImpl();
    eventDetailApi = new EventDetailApiImpl();
    exitEventApi = new ExitEventImp();
  }

  @Override
  public void attachView(EventInfoEditView view) {
    this.view = view;
  }

  /**
   * Leaves view set, so network callbacks that arrive later still reach it.
   */
  @Override
  public void detachView() {

  }

  /**
   * Both time strings must be numeric millisecond values, or Long.valueOf throws
   * NumberFormatException. A null or empty routeList makes the route rebuild from the model's city
   * and cityNames; otherwise the passed list's first entry is taken as the origin.
   */
  public void loadEventInfo(XmlEventRecruitModel model, List<CreateRouteModel> routeList) {

    beginTime = Long.valueOf(model.getActivityBeginTime());
    endTime = Long.valueOf(model.getActivityEndTime());
    String beginTimeStr = DataUtil.formatChineseMonthDay(beginTime);

    String endTimeStr = DataUtil.formatChineseMonthDay(endTime);
    posterUrl = model.getActivityPoster();
    cityNames = model.getCityNames();
    this.routeList = routeList != null ? routeList : new ArrayList<CreateRouteModel>();
    StringBuilder builder = new StringBuilder();
    // Example: with city A and cityNames [B, C], builder becomes "A→B→C" and routeList becomes [A,
    // B, C] once the origin is inserted at index 0; cityNames must not be null here.
    if (this.routeList == null || this.routeList.size() == 0) {
      cityName = model.getCityName();
      cityCode = model.getCityCode();
      builder.append(model.getCityName());
      for (int i = 0; i < cityNames.size(); i++) {
        CreateRouteModel routeModel = new CreateRouteModel();
        builder.append("→");
        builder.append(cityNames.get(i));
        routeModel.setName(cityNames.get(i));
        this.routeList.add(routeModel);
      }
      CreateRouteModel routeModel = new CreateRouteModel();
      routeModel.setName(cityName);
      this.routeList.add(0, routeModel);
    } else {
      cityName = this.routeList.get(0).getName();
      // The start's code, which the route editor needs before it saves.
      cityCode = model.getCityCode();
      // Arrows go only between names, so [A, B] shows "A→B" and a single entry shows just its
      // name.
      for (int i = 0; i < this.routeList.size(); ++i) {
        if (i != 0) {
          builder.append("→");
        }
        builder.append(this.routeList.get(i).getName());
      }
    }

    eventName = model.getActivityName();
    activityId = model.getActivityId();
    announcements = model.getAnnouncements();
    // Normalized to empty so later isEmpty checks and the view never see null.
    if (TextUtils.isEmpty(announcements)) {
      announcements = "";
    }
    permission = model.getPermission();
    // Status 4 marks an ended event: it makes the view inactive and blocks the date picker, while
    // any other value counts as active. A non-numeric status throws NumberFormatException.
    activityStatus = Integer.parseInt(model.getActivityStatus());
    if (activityStatus == 4) {
      active = false;
    } else {
      active = true;
    }
    // The cast requires the model's list to be an ArrayList at runtime, otherwise
    // ClassCastException is thrown.
    circleIds = (ArrayList<String>) model.getCircleId();
    if (circleIds != null && !circleIds.isEmpty()) {
      // A first circle id of "0" marks a public event, so ["0"] is public and ["12"] restricted; a
      // null or empty list also counts as restricted, and a non-numeric first id throws.
      if (Integer.parseInt(circleIds.get(0)) == 0) {
        publicEvent = true;
      } else {
        publicEvent = false;
      }
    } else {
      publicEvent = false;
    }

    // The view is filled only after every field is set, so it shows one consistent snapshot.
    view.showEventTime(beginTimeStr + "-" + endTimeStr);
    view.showEventRoute(builder.toString());
    view.showPoster(posterUrl);
    view.showEventName(eventName);
    view.showExplain(announcements);
    view.setEventActive(active);
    view.showPermission(publicEvent);
  }

  /**
   * 开始选时间的页面
   */
  public void openDatePicker() {
    // An ended event gets a message instead of the picker.
    if (4 == activityStatus) {
      AppMsgUtil.show(activity, "活动已结束");
    } else {
      Intent intent = new Intent(activity, FoundEventDateActivity.class);
      // Current dates go along only when both are non-zero; otherwise the picker opens without a
      // bundle.
      if (beginTime != 0 && endTime != 0) {
        Bundle bundle = new Bundle();
        bundle.putLong("beginTime", beginTime);
        bundle.putLong("endTime", endTime);
        intent.putExtra("date", bundle);
      }
      activity.startActivityForResult(intent, requestDate);
    }
  }

  /**
   * 打开路线编辑页面
   */
  public void openRouteEditor() {
    Intent intent = new Intent(activity, CreateEventRouteActivity.class);
    // Without a city the editor opens with no bundle. With one, routeList must already hold the
    // origin at index 0, or subList(1, size) throws for an empty list.
    if (!TextUtils.isEmpty(cityName)) {
      Bundle bundle = new Bundle();
      // The editor gets only the destinations, a copy without the origin at index 0; routeList
      // keeps its origin, so opening the editor again drops nothing. The origin goes in
      // separately as locationCity and locationCityCode.
      bundle.putParcelableArrayList("destination",
          new ArrayList<>(routeList.subList(1, routeList.size())));
      bundle.putString("locationCity", cityName);
      bundle.putString("locationCityCode", cityCode);
      intent.putExtra("route", bundle);
    }
    activity.startActivityForResult(intent, requestRoute);
  }

  /**
   * 跳转到海报编辑页面
   */
  public void openPosterEditor() {
    Intent intent = new Intent(activity, FoundEventPosterActivity.class);
    // Poster data is sent only once an event name exists.
    if (!TextUtils.isEmpty(eventName)) {
      Bundle bundle = new Bundle();
      bundle.putString("imageUri", posterUrl);
      bundle.putString("eventName", eventName);
      bundle.putString("tag", posterTag);
      intent.putExtra("data", bundle);
    }
    activity.startActivityForResult(intent, requestPoster);
  }

  /**
   * 跳转到说明编辑框
   */
  public void openExplainEditor() {
    Intent intent = new Intent(activity, CreateEventExplainActivity.class);
    // Empty announcements open the editor without a bundle.
    if (!TextUtils.isEmpty(announcements)) {
      Bundle bundle = new Bundle();
      bundle.putString("explainStr", announcements);
      intent.putExtra("data", bundle);
    }
    activity.startActivityForResult(intent, requestExplain);
  }

  /**
   * 跳转到活动可见性页面
   */
  public void openPermissionEditor() {
    Intent intent = new Intent(activity, FoundEventPermissionActivity.class);

    // The bundle is always attached; circle ids are added only for a restricted event.
    Bundle bundle = new Bundle();
    bundle.putBoolean("permission", publicEvent);
    if (!publicEvent) {
      bundle.putStringArrayList("circleIds", circleIds);
    }
    intent.putExtra("data", bundle);
    activity.startActivityForResult(intent, requestPermission);
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    Activity activity = this.activity;
    if (resultCode != Activity.RESULT_OK) {
        // Dispatches on the request code to the editor that replied. Each branch ignores a null
        // intent; otherwise it reads the same bundle key its open method used, and a missing
        // bundle would throw NullPointerException.
        switch (requestCode) {
          case requestDate:
            if (data != null) {
              Bundle bundle = data.getBundleExtra("date");
              beginTime = bundle.getLong("beginTime");
              endTime = bundle.getLong("endTime");
              // The returned end time is moved forward by 23:59:59, so an end day given as
              // 00:00:00 becomes 23:59:59 of that day and the whole day is covered. The server
              // receives the adjusted value, not the one the picker returned.
              Calendar calendar = Calendar.getInstance();
              calendar.setTimeInMillis(endTime);
              calendar.add(Calendar.HOUR_OF_DAY, 23);
              calendar.add(Calendar.MINUTE, 59);
              calendar.add(Calendar.SECOND, 59);
              endTime = calendar.getTimeInMillis();
              updateDate(beginTime, endTime);
              view.showEventTime(DataUtil.formatChineseMonthDay(beginTime) + "-"
                  + DataUtil.formatChineseMonthDay(endTime));
            }

            break;
          case requestRoute:
            if (data != null) {
              Bundle bundle = data.getBundleExtra("route");
              // The editor returns only destinations. The origin is kept in cityName and written
              // first, giving text such as "Origin→D1→D2"; routeList again holds the origin first.
              List<CreateRouteModel> destinations =
                  bundle.getParcelableArrayList("destination");
              cityName = bundle.getString("locationCity");
              cityCode = bundle.getString("locationCityCode");
              StringBuilder builder = new StringBuilder();

              builder.append(cityName);

              for (int i = 0; i < destinations.size(); i++) {
                builder.append("→");
                builder.append(destinations.get(i).getName());
              }
              CreateRouteModel origin = new CreateRouteModel();
              origin.setName(cityName);
              routeList = new ArrayList<>(destinations);
              routeList.add(0, origin);

              // Only the destinations go to the server; the origin is sent separately as name and
              // code.
              updateRoute(cityName, cityCode, destinations);
              view.showEventRoute(builder.toString());
            }

            break;
          case requestPoster:
            if (data != null) {
              Bundle bundle = data.getBundleExtra("data");
              posterUrl = bundle.getString("imageUri");
              eventName = bundle.getString("eventName");
              posterTag = bundle.getString("tag");

              view.showEventName(eventName);
              view.showPoster(posterUrl);

              // A gallery pick is a local Uri that must be uploaded first, and updatePoster then
              // runs from the upload callback with the returned url. Any other tag, including
              // null, is sent as it stands.
              if (TextUtils.equals(posterTag, "gallery")) {
                uploadPoster(Uri.parse(posterUrl), eventName);
              } else {
                updatePoster(eventName, posterUrl);
              }
            }

            break;
          case requestExplain:
            if (data != null) {
              Bundle bundle = data.getBundleExtra("data");

              announcements = bundle.getString("explainStr");
              view.showExplain(announcements);
              // Cleared text is shown and stored but not sent, so the server keeps its previous
              // text while the screen shows it empty.
              if (!TextUtils.isEmpty(announcements)) {
                updateExplain(announcements);
              }
            }
            break;
          case requestPermission:
            if (data != null) {
              Bundle bundle = data.getBundleExtra("data");

              publicEvent = bundle.getBoolean("permission");
              // For a public event the earlier circleIds are kept and still passed to
              // updatePermission together with the flag.
              if (!publicEvent) {
                circleIds = bundle.getStringArrayList("circleIds");
              }
              view.showPermission(publicEvent);
              updatePermission(circleIds, publicEvent);
            }

            break;
        }
    }
  }

  /**
   * 上传照片
   */
  private void uploadPoster(Uri photoUri, final String eventName) {
    // On failure only a message appears and updatePoster is skipped, so the server keeps the old
    // poster although the view already shows the new one.
    photoUploadApi.uploadPhoto(activity, photoUri,
        new DataListener<String>() {
          @Override
          public void onData(String url) {
            updatePoster(eventName, url);
          }
        }, new ErrorListener() {
          @Override
          public void onError(String s) {
            AppMsgUtil.show(activity, "图片上传失败");
          }
        });
  }

  /**
   * 更新活动时间
   *
   * @param beginTime 开始时间
   * @param endTime 结束时间
   */
  private void updateDate(long beginTime, long endTime) {
    // Like the other update methods, uses the activityId stored by loadEventInfo and routes both
    // outcomes to the shared handlers.
    eventEditApi.updateEventTime(activityId, beginTime, endTime,
        new DataListener<XmlRequestModel>() {
          @Override
          public void onData(XmlRequestModel model) {
            onUpdateSuccess();
          }
        }, new ErrorListener() {
          @Override
          public void onError(String s) {
            onUpdateError();
          }
        });
  }

  /**
   * 更新活动路线
   */
  private void updateRoute(String cityName, String cityCode, List<CreateRouteModel> routeList) {
    eventEditApi.updateEventRoute(activityId, cityName, cityCode, routeList,
        new DataListener<XmlRequestModel>() {
          @Override
          public void onData(XmlRequestModel model) {
            onUpdateSuccess();
          }
        }, new ErrorListener() {
          @Override
          public void onError(String s) {
            onUpdateError();
          }
        });
  }

  /**
   * 更新活动海报
   */
  private void updatePoster(String eventName, String url) {
    // Name and poster url are sent together because the poster editor returns both.
    eventEditApi.updateEventDescription(activityId, eventName, url,
        new DataListener<XmlRequestModel>() {
          @Override
          public void onData(XmlRequestModel model) {
            onUpdateSuccess();
          }
        }, new ErrorListener() {
          @Override
          public void onError(String s) {
            onUpdateError();
          }
        });
  }

  /**
   * 更新活动说明
   */
  private void updateExplain(String explain) {
    eventEditApi.updateEventTitle(activityId, explain, new DataListener<XmlRequestModel>() {
      @Override
      public void onData(XmlRequestModel xmlRequestModel) {
        onUpdateSuccess();
      }
    }, new ErrorListener() {
      @Override
      public void onError(String s) {
        onUpdateError();
      }
    });
  }

  /**
   * 更新可见权限
   *
   * @param circleIds 圈子Id
   * @param publicEvent 是否为公共活动
   */
  private void updatePermission(ArrayList<String> circleIds, boolean publicEvent) {
    eventEditApi.updateEventPhotos(activityId, circleIds, publicEvent,
        new DataListener<XmlRequestModel>() {
          @Override
          public void onData(XmlRequestModel model) {
            onUpdateSuccess();
          }
        }, new ErrorListener() {
          @Override
          public void onError(String s) {
            onUpdateError();
          }
        });
  }

  /**
   * Shared by every update method; the plain string "update" is posted on the default EventBus so
   * subscribers for String events receive it, then the success message shows.
   */
  final void onUpdateSuccess() {
    // 通知列表更新
    EventBus.getDefault().post("update");
    AppMsgUtil.show(activity, activity.getString(R.string.updating_success));
  }

  final void onUpdateError() {
    AppMsgUtil.show(activity, activity.getString(R.string.updating_error));
  }

  /**
   * 退出活动
   */
  public void exitEvent() {
    // The progress shown here is hidden through hideEditLoading in both outcomes; on success the
    // view opens the main screen and finishes.
    view.showProgress("正在退出...");
    exitEventApi.requestExit(activityId, new OnResultListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onSuccess(Object result) {
        view.hideEditLoading();
        view.openMainAndFinish();
      }

      @Override
      public void onFailure(Object error) {
        view.hideEditLoading();
        AppMsgUtil.show(activity, activity.getString(R.string.exit_error));
      }
    });
  }

  /**
   * 请求活动详情接口，并提示结果
   */
  public void updateEventDetail(String activityId) {
    // Passes both the stored activityId and the argument; either outcome only shows a message and
    // changes no field.
    eventDetailApi.signUpForEvent(this.activityId, activityId, new DataListener<XmlRequestModel>() {
      @Override
      public void onData(XmlRequestModel model) {
        AppMsgUtil.show(activity, activity.getString(R.string.updating_success));
      }
    }, new ErrorListener() {
      @Override
      public void onError(String s) {
        AppMsgUtil.show(activity, activity.getString(R.string.updating_error));
      }
    });
  }
}
