/*
 * Application object that holds process-wide state: a Volley request queue created on first use, a
 * stack of live activities, the session cookie and the login flow. onCreate sets the static
 * instance first, because getInstance, the static login helpers and fetchUploadToken all reach the
 * app through it. It then starts push and leak watching, restores cookieHeader from stored prefs,
 * logs in again in the background when the user prefs say so, and refreshes the app config. The
 * cookie lives in app prefs and is mirrored into cookieHeader by onCreate and saveCookie, while
 * attachCookie copies it into outgoing headers. Logout wipes cache, prefs and every content table
 * and stops FunCarService, and logoutAndRestart also relaunches.
 */
package com.belrimex.FunCar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.activity.model.XmlAppConfigModel;
import com.belrimex.FunCar.activity.model.XmlQiniuTokenModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.db.FunCarContract;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.impl.AdvertisingApiImpl;
import com.belrimex.FunCar.net.impl.AppConfigApiImpl;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.util.ACache;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MyApplication  extends MultiDexApplication {

	/**
	 * Newest activity at the head: addActivity pushes to the front, so getCurrentActivity returns
	 * the most recently added one that has not been removed.
	 */
	private LinkedList<Activity> activityStack = new LinkedList<Activity>();

	public static final String TAG = "MyApplication";

    private RequestQueue requestQueue;
    private SharePreferenceUserInfoUtil userPrefs;
    /**
     * Assigned in onCreate; saveCookie, attachCookie and loadAppConfig's callback read it, so they
     * rely on onCreate having run.
     */
    SharePreferenceAppInfoUtil appPrefs;

    private static final String SET_COOKIE_HEADER = "Set-Cookie";
    private static final String COOKIE_HEADER = "Cookie";
    private static final String CAR_CIRCLE_COOKIE_NAME = "CAR_CIRCLE";

    /**
     * Null until onCreate starts, so every static helper here that calls getInstance needs the
     * application to exist already.
     */
    private static MyApplication instance;

	public static synchronized MyApplication getInstance() {
		return instance;
	}

	private RefWatcher refWatcher;

    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    /** "CAR_CIRCLE=<session>" as the last login stored it; Retrofit's MyInterceptors sends it. */
    public static String cookieHeader;

    /**
     * Set by setLoginActivity; afterLogin finishes it once and then clears the reference.
     */
    private Activity loginActivity;

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else so that code reached from onCreate which calls
        // getInstance, such as loginWithStoredUser, sees this object.
        instance = this;
        //关闭日志
        VolleyLog.DEBUG = false;

        //初始化图片加载器
        MyImageLoader.init(instance);

        // Push setup runs on every process start, whether or not a user is logged in.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();
        mPushAgent.onAppStart();
        mPushAgent.setDebugMode(false);
        // Kept so getRefWatcher can hand it to any component.
        refWatcher = LeakCanary.install(this);

        userPrefs = new SharePreferenceUserInfoUtil(this);
        appPrefs = new SharePreferenceAppInfoUtil(this);
        // An empty stored cookie leaves cookieHeader null; otherwise it is rebuilt from the stored
        // value, e.g. stored abc123 gives CAR_CIRCLE=abc123.
        if (appPrefs.getCookie().length() > 0) {
            cookieHeader = CAR_CIRCLE_COOKIE_NAME + "=" + appPrefs.getCookie();
        }
        //登录
        if (userPrefs.isLogin()) {
            // The login request only goes into the Volley queue here, so onCreate carries on to
            // loadAppConfig without waiting for the reply.
            loginWithStoredUser();
        }
        //加载配置
        loadAppConfig();
    }

    /**
     * Copies each config field into app prefs when data arrives; the error callback does nothing,
     * so previously stored values stay in use.
     */
    private void loadAppConfig() {
        new AppConfigApiImpl().getAppConfig(new DataListener<XmlAppConfigModel>() {
            @Override
            public void onData(XmlAppConfigModel appConfigModel) {
                appPrefs.setSearchSuggest(appConfigModel.getSearch_suggest());
                appPrefs.setKefuPhone(appConfigModel.getKefu_phone());
                appPrefs.setKefuQq(appConfigModel.getKefu_qq());
                appPrefs.setGoodCoverUrl(appConfigModel.getGood_cover_url());

                appPrefs.setRecommendActivityTagId(appConfigModel.getRecommend_activity_tag_id());

            }

        }, new ErrorListener() {
            @Override
            public void onError(String message) {

            }
        });
    }

    @Deprecated
    private void loadAdvertising() {
        new AdvertisingApiImpl().getAdvertisements(new DataListener<List<AdvertisingModel>>() {
            @Override
            public void onData(List<AdvertisingModel> advertisingModels) {
                // An empty list changes nothing. Otherwise one entry is chosen uniformly:
                // Math.random() is in [0,1), so with 3 entries the index is 0, 1 or 2. Its image
                // and jump link are stored, and the image is requested through ImageLoader with a
                // callback that ignores the bitmap.
                if (advertisingModels.size() != 0) {
                    int randomNum = (int) (Math.random() * advertisingModels.size());
                    String imgUrl = advertisingModels.get(randomNum).getImage_url();
                    String jumpUrl = advertisingModels.get(randomNum).getJump_url();

                    appPrefs.setAdvertisingImg(imgUrl);
                    appPrefs.setAdvertisingUrl(jumpUrl);

                    ImageLoader.getInstance().loadImage(imgUrl, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        }
                    });

                }
            }
        }, new ErrorListener() {
            @Override
            public void onError(String message) {

            }
        });
    }



    /**
     * Works from any Context because it goes through getApplicationContext, which is this
     * MyApplication.
     */
    public static RefWatcher getRefWatcher(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * Built from the application context rather than an activity, so queued requests do not keep a
     * screen alive.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }


    /**
     * A null or empty tag falls back to TAG, so cancelAll(TAG) also cancels these requests.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // set the default tag if tag is empty
        req.setTag(TextUtils.isEmpty(tag) ? TAG : (Object)tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        
        getRequestQueue().add(req);
    }


    /**
     * Always tags with TAG; addRequest and every request built in this class come through here.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag((Object)TAG);
        
        getRequestQueue().add(req);
    }

    public <T> void addRequest(Request<T> req) {
        addToRequestQueue(req);
    }

    /**
     * Does nothing when no request was ever queued, so cancelling never creates a queue.
     */
    public void cancelAll(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }


	public void addActivity(Activity activity) {
		activityStack.addFirst(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * LinkedList.getFirst throws NoSuchElementException when no activity is registered.
	 */
	public Activity getCurrentActivity() {

		return activityStack.getFirst();
	}

	/**
	 * Entries stay in the stack here; only removeActivity takes them out.
	 */
	public void finishAllActivities() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
	}

	public void finishActivityStack() {
		finishAllActivities();
	}

	public void setLoginActivity(Activity activity) {
		loginActivity = activity;
	}

	/** Closes the login screen that started a login from elsewhere (e.g. reset password). */
	public void afterLogin() {
		// Calling this again, or without a prior setLoginActivity, does nothing because the
		// reference is cleared after finishing.
		if (loginActivity != null) {
			loginActivity.finish();
			loginActivity = null;
		}
	}

	/** After a login has stored the user and the session: fetch the circles and the upload token. */
	public static void onLoginSuccess(Activity activity) {
		DBManager.fetchCircles(activity.getContentResolver());
		fetchUploadToken(activity);
	}

	/**
	 * Same as onLoginSuccess.
	 */
	public static void onUserLogin(Activity activity) {
		onLoginSuccess(activity);
	}

	/**
	 * Finishes every tracked activity, tells the analytics agent the process is ending, then ends
	 * the process; killProcess only runs if System.exit returns.
	 */
	public void exitApp() {
		if (activityStack != null && activityStack.size() > 0) {
			for (Activity activity : activityStack) {
				activity.finish();
			}
		}
		MobclickAgent.onKillProcess(this);
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	/**
	 * Starts the package's launch activity with CLEAR_TOP; logoutAndRestart calls this before
	 * exitApp so the launch is requested before the process ends.
	 */
	public void restartApp() {
		Intent i = getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(getBaseContext().getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	};

    /**
     * Only a Set-Cookie value that begins with CAR_CIRCLE is used. Attributes after the first ';'
     * are dropped and everything after the first '=' is kept, so CAR_CIRCLE=abc123; Path=/ stores
     * abc123 in app prefs and sets cookieHeader to CAR_CIRCLE=abc123.
     */
    public final void saveCookie(Map<String, String> map){
        if (map.containsKey(SET_COOKIE_HEADER)
                && map.get(SET_COOKIE_HEADER).startsWith(CAR_CIRCLE_COOKIE_NAME)) {
            String cookie = map.get(SET_COOKIE_HEADER);
            if (cookie.length() > 0) {
                String[] splitCookie = cookie.split(";");
                cookie = splitCookie[0];

                cookie = cookie.substring(cookie.indexOf("=")+1,cookie.length());

                appPrefs.setCookie(cookie);
                cookieHeader = CAR_CIRCLE_COOKIE_NAME + "=" + cookie;
            }
        }

    }

    /**
     * Reads the cookie from app prefs, not from cookieHeader, and adds nothing when none is
     * stored. Otherwise the session cookie goes first and any existing Cookie header is appended:
     * stored abc123 with an existing lang=en gives CAR_CIRCLE=abc123; lang=en.
     */
    public final void attachCookie(Map<String, String> map){
        String cookie = appPrefs.getCookie();
        if (cookie.length() > 0) {
            StringBuilder builder = new StringBuilder();
            builder.append(CAR_CIRCLE_COOKIE_NAME);
            builder.append("=");

            builder.append(cookie);

            if (map.containsKey(COOKIE_HEADER)) {
                builder.append("; ");
                builder.append(map.get(COOKIE_HEADER));
            }
            map.put(COOKIE_HEADER, builder.toString());
        }
    }

    /**
     * Static so onCreate and other code can call it; it builds its own pref helpers from
     * getInstance, so the application must already be created. Login type phone sends the stored
     * name and password in a GET URL; any other type, including an unset one, posts the stored
     * refresh token.
     */
    public static void loginWithStoredUser(){
        final SharePreferenceUserInfoUtil userPrefs = new SharePreferenceUserInfoUtil(getInstance());
        final SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(getInstance());

        String loginType = appPrefs.getLoginType();
        String phoneNum = userPrefs.getUserName();
        String password = userPrefs.getPassWord();
        // Final because the anonymous getBody below reads it later, when Volley sends the request.
        final String refreshToken = userPrefs.getRefreshToken();

        if (TextUtils.equals(loginType, "phone")){
            String url = Api.getPhoneLoginUrl(phoneNum, password);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, null,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            XmlUserInfoModel xmlUserInfoModel = Api.parseUserInfo(response);
                            // A null parse result is ignored without logging, and the stored login
                            // state is left as it was.
                            if (xmlUserInfoModel != null) {
                                if (TextUtils.equals("SUCCESS", xmlUserInfoModel.getStatus())) {
                                    // On success the profile fields from the response replace the
                                    // stored ones and the stored cookie is written back. Then
                                    // circles and the upload token are fetched, the same two steps
                                    // as onLoginSuccess.
                                    String cookie = appPrefs.getCookie();

                                    if (cookie != null) {
                                        userPrefs.setUserId(xmlUserInfoModel.getUserId());
                                        userPrefs.setUserName(xmlUserInfoModel.getUserName());
                                        userPrefs.setNickName(xmlUserInfoModel.getNickName());
                                        userPrefs.setFund(xmlUserInfoModel.getFund());
                                        userPrefs.setAddress(xmlUserInfoModel.getDestination());
                                        userPrefs.setAvatar(xmlUserInfoModel.getAvatar());
                                        userPrefs.setCarName(xmlUserInfoModel.getCarName());
                                        userPrefs.setDrivingYears(xmlUserInfoModel.getDrivingYears());
                                        userPrefs.setIdiograph(xmlUserInfoModel.getIdiograph());
                                        userPrefs.setPhoneNum(xmlUserInfoModel.getPhoneNumber());
                                        userPrefs.setSex(xmlUserInfoModel.getSex());
                                        appPrefs.setCookie(cookie);

                                        //获取朋友圈列表
                                        DBManager.fetchCircles(getInstance().getContentResolver());
                                        //获取七牛UpToken
                                        fetchUploadToken(getInstance());

                                    }
                                }else{
                                    // Both failure branches only log, so a failed background login
                                    // keeps the stored login flag set; a non-numeric error code
                                    // makes parseInt throw.
                                    if (Integer.parseInt(xmlUserInfoModel.getErrorCode()) == 1016){
                                        L.logTaggedInfo(TAG,"login for bs cookie 1016");
                                    }else {
                                        L.logTaggedInfo(TAG,"login for bs cookie"+xmlUserInfoModel.getErrorCode());
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged; the user stays marked as logged in.
                    L.logTaggedInfo(TAG,"onErrorResponse login"+error.getMessage());
                }
            }
            );

            getInstance().addToRequestQueue(stringRequest);
        }else{
            //自动重新登录
            StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.getWeixinQuickLoginUrl(), null,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Same handling as the phone branch, except that this branch also
                            // stores the refresh token.
                            XmlUserInfoModel xmlUserInfoModel = Api.parseUserInfo(response);
                            if (xmlUserInfoModel != null) {
                                if (TextUtils.equals("SUCCESS", xmlUserInfoModel.getStatus())) {
                                    String cookie = appPrefs.getCookie();

                                    if (cookie != null) {
                                        userPrefs.setUserId(xmlUserInfoModel.getUserId());
                                        userPrefs.setUserName(xmlUserInfoModel.getUserName());
                                        userPrefs.setNickName(xmlUserInfoModel.getNickName());
                                        userPrefs.setFund(xmlUserInfoModel.getFund());
                                        userPrefs.setAddress(xmlUserInfoModel.getDestination());
                                        userPrefs.setAvatar(xmlUserInfoModel.getAvatar());
                                        userPrefs.setCarName(xmlUserInfoModel.getCarName());
                                        userPrefs.setDrivingYears(xmlUserInfoModel.getDrivingYears());
                                        userPrefs.setIdiograph(xmlUserInfoModel.getIdiograph());
                                        userPrefs.setPhoneNum(xmlUserInfoModel.getPhoneNumber());
                                        userPrefs.setSex(xmlUserInfoModel.getSex());

                                        // Only this path stores a new refresh token, so the next
                                        // background login posts the latest one.
                                        userPrefs.setRefreshToken(xmlUserInfoModel.getRefresh_token());

                                        appPrefs.setCookie(cookie);
                                        //获取朋友圈列表
                                        DBManager.fetchCircles(getInstance().getContentResolver());

                                        //获取七牛UpToken
                                        fetchUploadToken(getInstance());

                                    }
                                }else {
                                    //授权没有通过
                                    if (1142 == Integer.parseInt(xmlUserInfoModel.getErrorCode())){
                                        // Only error code 1142 ends the session here: a toast is
                                        // shown, then logoutAndRestart wipes local data and
                                        // relaunches the app. Other error codes are ignored.
                                        Toast.makeText(getInstance(), "授权过期,请重新登录！", Toast.LENGTH_LONG).show();
                                        getInstance().logoutAndRestart();
                                    }
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }
            ) {
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // Runs when Volley sends the request: the body is the XML from XMLHandler
                    // carrying the refresh token read when the request was built.
                    XMLHandler xmlHandler = new XMLHandler();
                    xmlHandler.addElement("weixin_refresh_token",refreshToken);

                    if (xmlHandler == null)
                        return super.getBody();
                    else
                        return xmlHandler.toString().getBytes();
                }
            };

            getInstance().addToRequestQueue(stringRequest);
        }

    }

    /**
     * Clears local state in this order: cache, user prefs, every content table, the background
     * service, the service flags, and finally the login flag. The stored cookie and cookieHeader
     * are left as they are.
     */
    public void logout() {
        //清理缓存
        ACache.get(this).clear();

        SharePreferenceUserInfoUtil userPrefs = new SharePreferenceUserInfoUtil(this);
        SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(this);

        //清除登录状态
        userPrefs.clearAll();

        //清除数据库
        getContentResolver().delete(FunCarContract.ChatConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.ChatGroupsConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.CircleConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.CircleUserConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.UserConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.EventConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.EventUserConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.MessageMainConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.NotificationConstants.CONTENT_URI, null, null);

        //停止服务
        Intent stopIntent = new Intent(this, FunCarService.class);
        stopService(stopIntent);

        //清除服务的配置
        appPrefs.setConnStartup(false);
        appPrefs.setHongbao(false);
        appPrefs.setOpenHongbaoLastTime("0");

        //重置登录状态
        userPrefs.setLogin(false);
    }

    /**
     * Stops the service only; stored data and login state are untouched.
     */
    public void stopFunCarService() {
        Intent stopIntent = new Intent(this, FunCarService.class);
        stopService(stopIntent);
    }

    /**
     * Runs the same cleanup steps as logout, then relaunches the app and ends the process.
     */
    public void logoutAndRestart(){
        //清理缓存
        ACache.get(this).clear();

        SharePreferenceUserInfoUtil userPrefs = new SharePreferenceUserInfoUtil(this);
        SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(this);

        //清除登录状态
        userPrefs.clearAll();
        //清除数据库
        getContentResolver().delete(FunCarContract.ChatConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.ChatGroupsConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.CircleConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.CircleUserConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.UserConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.EventConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.EventUserConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.MessageMainConstants.CONTENT_URI, null, null);
        getContentResolver().delete(FunCarContract.NotificationConstants.CONTENT_URI, null, null);

        //停止服务
        Intent stopIntent = new Intent(this, FunCarService.class);
        stopService(stopIntent);

        //清除服务的配置
        appPrefs.setConnStartup(false);
        appPrefs.setHongbao(false);
        appPrefs.setOpenHongbaoLastTime("0");

        //重置登录状态
        userPrefs.setLogin(false);

        // restartApp comes first so the launch request is made before exitApp finishes the
        // activities and kills the process.
        getInstance().restartApp();
        getInstance().exitApp();
    }

    /**
     * Takes a Context for its prefs, but the request still goes through getInstance's queue. A
     * SUCCESS reply stores the upload token and its sub URL in app prefs; network errors and other
     * statuses leave the previous values in place.
     */
    public static void fetchUploadToken(Context context){
        final SharePreferenceAppInfoUtil appPrefs = new SharePreferenceAppInfoUtil(context);

        //申请七牛upToken
        String url = Api.getQiniuUpTokenUrl();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlQiniuTokenModel model = Api.parseQiniuToken(response);
                if (model != null && TextUtils.equals(model.getStatus(),"SUCCESS")) {
                    appPrefs.setUpLoadToken(model.getUpToken());
                    appPrefs.setSubUrl(model.getSubUrl());
                }
            }            }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Returns the shared static object itself, so a change made by one caller is seen by every
     * other caller.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

}
