/*
 * Logs in again from stored credentials to get a fresh session cookie, then refreshes cached user
 * data and the Qiniu upload token. loadCookie reads the login type and credentials from
 * SharedPreferences wrappers when it is called. It then returns a cold Observable that does no
 * network work until subscribed, or an immediate error when there is no stored login. In both
 * login chains, saveCookies stores the CAR_CIRCLE value from Set-Cookie before the user-info step
 * reads it back through getCookieHeader. Subscribers receive the upload-token response body, not
 * the login body.
 */
package com.belrimex.FunCar.network2.task.imp;

import android.text.TextUtils;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.XmlQiniuTokenModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.network2.GetRetrofit;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.api.GetCookieApi;
import com.belrimex.FunCar.network2.task.GetCookie;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 获取Cookies，获取完之后通过userInfoModel，QiniuToken等API获取到数据，并缓存
 */
public class GetCookieImp implements GetCookie {

    private static final String SET_COOKIE_HEADER = "Set-Cookie";
    private static final String COOKIE_HEADER = "Cookie";
    private static final String CAR_CIRCLE_COOKIE_NAME = "CAR_CIRCLE";

    /**
     * Holds the login type, the session cookie value, the upload token and the sub URL that the
     * chains write.
     */
    SharePreferenceAppInfoUtil appInfoPrefs = new SharePreferenceAppInfoUtil(MyApplication.getInstance());
    /**
     * Holds the stored user name, password and refresh token used to log in, plus the profile
     * fields copied from a successful login.
     */
    final SharePreferenceUserInfoUtil userInfoPrefs = new SharePreferenceUserInfoUtil(MyApplication.getInstance());


    @Override
    public Observable<String> loadCookie() {
        //从share中读取登录类型 手机 微信
        String loginType = appInfoPrefs.getLoginType();
        String mName = userInfoPrefs.getUserName();
        String mPassW = userInfoPrefs.getPassWord();
        String mRefreshToken = userInfoPrefs.getRefreshToken();
        Observable<String> observable = null;

        // Only an exact empty string takes this branch. A null login type fails TextUtils.equals
        // here and falls through to the refresh-token login below.
        if(TextUtils.equals(loginType,"")) {
            // logoutAndRestart is posted to the current activity's UI thread because loadCookie
            // may be called from a background scheduler inside another request's retry.
            MyApplication.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.getInstance().logoutAndRestart();
                }
            });
            // No stored login to renew: the caller's retry ends with this error, not with null.
            observable = Observable.error(new NetworkError(401, "not logged in"));

        }else
        {
            // The API comes from the shared GetRetrofit client, unlike GetAppConfigImp, which
            // builds its own.
            GetCookieApi api = GetRetrofit.getRetrofit().create(GetCookieApi.class);
            if(TextUtils.equals(loginType,"phone"))
            {
                // Phone login sends the stored user name and password as they were read when
                // loadCookie was called, not at subscription time.
                observable = api.loginByPhone(mName,mPassW)
                        .flatMap(new Func1<Response<String>, Observable<String>>() {
                            @Override
                            public Observable<String> call(final Response<String> response) {
                                return Observable.create(new Observable.OnSubscribe<String>() {
                                    @Override
                                    public void call(Subscriber<? super String> subscriber) {
                                        // The cookie must be saved before onNext, because the
                                        // following doOnNext reads it from appInfoPrefs to build
                                        // MyApplication.cookieHeader.
                                        if (response.isSuccessful()) {
                                            List<String> newCookies = response.headers().values(SET_COOKIE_HEADER);
                                            saveCookies(newCookies);
                                            subscriber.onNext(response.body());
                                        } else {
                                            subscriber.onError(new NetworkError(response.code(), response.message()));
                                        }
                                    }
                                });
                            }
                        })
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String string) {
                                XmlUserInfoModel model = Api.parseUserInfo(string);
                                if (model != null) {
                                    // The profile is copied only when the status is SUCCESS and a
                                    // cookie value is stored. A failed login leaves the cached
                                    // profile untouched but still continues to the token fetch.
                                    if (TextUtils.equals("SUCCESS", model.getStatus())) {
                                        String cookie = appInfoPrefs.getCookie();
                                        if (cookie != null) {
                                            // This publishes the header globally, e.g. a stored
                                            // cookie "abc" gives "CAR_CIRCLE=abc" for later
                                            // requests.
                                            MyApplication.cookieHeader = getCookieHeader();
                                            userInfoPrefs.setUserId(model.getUserId());
                                            userInfoPrefs.setUserName(model.getUserName());
                                            userInfoPrefs.setNickName(model.getNickName());
                                            userInfoPrefs.setFund(model.getFund());
                                            userInfoPrefs.setAddress(model.getDestination());
                                            userInfoPrefs.setAvatar(model.getAvatar());
                                            userInfoPrefs.setCarName(model.getCarName());
                                            userInfoPrefs.setDrivingYears(model.getDrivingYears());
                                            userInfoPrefs.setIdiograph(model.getIdiograph());
                                            userInfoPrefs.setPhoneNum(model.getPhoneNumber());
                                            userInfoPrefs.setSex(model.getSex());
                                            // This writes back the same value that was just read,
                                            // so the stored cookie is unchanged.
                                            appInfoPrefs.setCookie(cookie);
                                            // This runs after the preferences are updated, so the
                                            // database is initialised with the new user's stored
                                            // id and profile.
                                            DBManager.initUserData(MyApplication.getInstance().getContentResolver());
                                        }
                                    } else if (Integer.parseInt(model.getErrorCode()) == 1016) {
                                    }
                                }
                            }
                        }).flatMap(new Func1<String, Observable<String>>() {
                            @Override
                            public Observable<String> call(String s) {
                                // The login body is discarded here, and what flows on is the
                                // upload-token response from a fresh GetQiniuUpTokenImp.
                                return new GetQiniuUpTokenImp().fetchUpToken();
                            }
                        })

                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String string) {
                                XmlQiniuTokenModel model = Api.parseQiniuToken(string);
                                // The token and sub URL are stored only on a SUCCESS status;
                                // otherwise the previous values stay cached and the string is
                                // still emitted.
                                if (model != null && TextUtils.equals(model.getStatus(), "SUCCESS")) {
                                    appInfoPrefs.setUpLoadToken(model.getUpToken());
                                    appInfoPrefs.setSubUrl(model.getSubUrl());
                                }
                            }
                        });
            }else
            {
                // The refresh token is wrapped as a weixin_refresh_token element, and the
                // XMLHandler text is sent as the request body.
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("weixin_refresh_token", mRefreshToken);
                observable = api.loginByWeixinQuick(xmlHandler.toString())
                        .flatMap(new Func1<Response<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Response<String> response) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                if (response.isSuccessful()) {
                                    // Same order as the phone branch: Set-Cookie is stored before
                                    // the body moves on to the user-info step.
                                    List<String> newCookies = response.headers().values(SET_COOKIE_HEADER);
                                    saveCookies(newCookies);
                                    subscriber.onNext(response.body());
                                } else {
                                    subscriber.onError(new NetworkError(response.code(), response.message()));
                                }
                            }
                        });
                    }
                })
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String string) {
                                XmlUserInfoModel model = Api.parseUserInfo(string);
                                if (model != null) {
                                    if (TextUtils.equals("SUCCESS", model.getStatus())) {
                                        String cookie = appInfoPrefs.getCookie();
                                        if (cookie != null) {
                                            MyApplication.cookieHeader = getCookieHeader();
                                            userInfoPrefs.setUserId(model.getUserId());
                                            userInfoPrefs.setUserName(model.getUserName());
                                            userInfoPrefs.setNickName(model.getNickName());
                                            userInfoPrefs.setFund(model.getFund());
                                            userInfoPrefs.setAddress(model.getDestination());
                                            userInfoPrefs.setAvatar(model.getAvatar());
                                            userInfoPrefs.setCarName(model.getCarName());
                                            userInfoPrefs.setDrivingYears(model.getDrivingYears());
                                            userInfoPrefs.setIdiograph(model.getIdiograph());
                                            userInfoPrefs.setPhoneNum(model.getPhoneNumber());
                                            userInfoPrefs.setSex(model.getSex());
                                            // Unlike the phone branch, this branch also stores the
                                            // refresh token returned by the server, so the next
                                            // quick login uses the newest one.
                                            userInfoPrefs.setRefreshToken(model.getRefresh_token());
                                            appInfoPrefs.setCookie(cookie);
                                            DBManager.initUserData(MyApplication.getInstance().getContentResolver());
                                        }
                                    } else if (1142 == Integer.parseInt(model.getErrorCode())) {
                                        MyApplication.getInstance().logoutAndRestart();
                                    }
                                }
                            }
                        }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        return new GetQiniuUpTokenImp().fetchUpToken();
                    }
                })
                        .doOnNext(new Action1<String>() {
                            @Override
                            public void call(String string) {
                                XmlQiniuTokenModel model = Api.parseQiniuToken(string);
                                if (model != null && TextUtils.equals(model.getStatus(), "SUCCESS")) {
                                    appInfoPrefs.setUpLoadToken(model.getUpToken());
                                    appInfoPrefs.setSubUrl(model.getSubUrl());
                                }
                            }
                        });
            }



        }
        // The result is never null: it is either the error from the empty-login branch or one of
        // the two login chains.
        return observable;
    }

    /**
     * The header is built from the stored value, e.g. "abc" gives "CAR_CIRCLE=abc", and an empty
     * stored value gives an empty header.
     */
    public String getCookieHeader() {
        String cookie = appInfoPrefs.getCookie();
        if (cookie.length() > 0) {
            return CAR_CIRCLE_COOKIE_NAME + "=" + cookie;
        } else {
            return "";
        }
    }
    /**
     * The method takes every Set-Cookie value and keeps only those starting with CAR_CIRCLE. It
     * stores the text between the first "=" and the first ";". For example, "CAR_CIRCLE=abc123;
     * Path=/; HttpOnly" stores "abc123". When several values match, the last one wins.
     */
    final void saveCookies(List<String> newCookies) {
        for (String cookieHeader : newCookies) {
            if (cookieHeader.startsWith(CAR_CIRCLE_COOKIE_NAME) && cookieHeader.length() > 0) {
                String[] splitCookies = cookieHeader.split(";");
                String s = splitCookies[0];
                String valid = s.substring(s.indexOf("=") + 1, s.length());
                appInfoPrefs.setCookie(valid);
            }
        }
    }
}
