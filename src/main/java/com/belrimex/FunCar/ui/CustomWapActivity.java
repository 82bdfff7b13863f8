/*
 * Entry point for links that open the app. It reads the pagetype query parameter from the incoming
 * Intent's data URI and builds an Intent for the matching screen. Where the target screen needs
 * them, it copies the id and name parameters into extras. A logged-out user is sent to
 * AccountActivity whatever the pagetype is. The activity closes itself within onCreate in every
 * case: after starting the chosen screen, or without starting anything when there is no URI or the
 * pagetype is not recognised.
 */
package com.belrimex.FunCar.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.FoundCircleActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

public class CustomWapActivity extends BaseActivity {

    private static final String TAG = "CustomWapActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_wap);

        Uri uri = getIntent().getData();
        // Launched without data there is nothing to route to, so the activity just closes.
        if (uri == null) {
            finish();
        } else {
            SharePreferenceUserInfoUtil userInfoUtil = new SharePreferenceUserInfoUtil(this);
            boolean isLogin = userInfoUtil.isLogin();
            // A missing pagetype comes back as null. TextUtils.equals accepts null and matches
            // none of the branches, so that case ends in the final else.
            String pagetype = uri.getQueryParameter("pagetype");
            Intent intent = new Intent();
            // Login is checked before pagetype, so for a logged-out user even an unknown pagetype
            // leads to AccountActivity.
            if (isLogin) {
                if (TextUtils.equals(pagetype, "activitylist")) {
                    intent.setClass(this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP with FLAG_ACTIVITY_SINGLE_TOP removes activities
                    // above an existing MainActivity and delivers this Intent to it rather than
                    // creating a new one. The action string is the only thing that tells these
                    // MainActivity branches apart.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("com.belrimex.FunCar.home.event.list");
                } else if (TextUtils.equals(pagetype, "activityinfo")) {
                    // getQueryParameter returns null when id is absent. The value is stored as a
                    // String under the key activityId.
                    String id = uri.getQueryParameter("id");
                    intent.setClass(this, EventInfoActivity.class);
                    intent.putExtra("activityId", id);
                } else if (TextUtils.equals(pagetype, "activitycreate")) {
                    intent.setClass(this, CreateEventActivity.class);
                } else if (TextUtils.equals(pagetype, "themelist")) {
                    String id = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    intent.setClass(this, EventThemeActivity.class);
                    intent.putExtra("themeName", name);
                    intent.putExtra("themeId", id);
                } else if (TextUtils.equals(pagetype, "themeinfo")) {
                    String id = uri.getQueryParameter("id");
                    intent.setClass(this, EventInfoActivity.class);
                    intent.putExtra("activityId", id);
                    // Same target and key as activityinfo; this branch differs only by the isTheme
                    // extra set to true.
                    intent.putExtra("isTheme", true);
                } else if (TextUtils.equals(pagetype, "tourlist")) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("com.belrimex.FunCar.home.trip");
                } else if (TextUtils.equals(pagetype, "fundhome")) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("com.belrimex.FunCar.home.member.info");
                } else if (TextUtils.equals(pagetype, "discusshome")) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("com.belrimex.FunCar.home.discover");
                } else if (TextUtils.equals(pagetype, "discussinfo")) {
                    String id = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    intent.setClass(this, RouteDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                } else if (TextUtils.equals(pagetype, "discussinfo")) {
                    String id = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    intent.setClass(this, RouteDetailActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("name", name);
                } else if (TextUtils.equals(pagetype, "aroundhome")) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("com.belrimex.FunCar.home.discover.nearby");
                } else if (TextUtils.equals(pagetype, "spotinfo")) {
                    // Example: a URI with pagetype=spotinfo&id=7&name=X opens ScenicInfoActivity
                    // with addressId "7" and addressName "X".
                    String id = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    intent.setClass(this, ScenicInfoActivity.class);
                    intent.putExtra("addressId", id);
                    intent.putExtra("addressName", name);
                } else if (TextUtils.equals(pagetype, "specialhome")) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("com.belrimex.FunCar.home.discover.feature");
                } else if (TextUtils.equals(pagetype, "circlelist")) {
                    intent.setClass(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.setAction("com.belrimex.FunCar.home.circle");
                } else if (TextUtils.equals(pagetype, "circlesearch")) {
                    intent.setClass(this, FindCircleActivity.class);
                } else if (TextUtils.equals(pagetype, "circlecreate")) {
                    intent.setClass(this, FoundCircleActivity.class);
                } else {
                    // For an unknown pagetype the method returns here, so the empty Intent, which
                    // names no component, is never started.
                    finish();
                    return;
                }
            } else {
                intent.setClass(this, AccountActivity.class);

            }
            // Both the logged-in branches and the login redirect reach this point. Finishing right
            // after starting the next screen keeps this routing screen off the back stack.
            startActivity(intent);
            finish();
        }
    }
}
