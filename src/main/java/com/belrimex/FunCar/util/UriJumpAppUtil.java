/*
 * Routes a URI string to a screen. A "funcar" URI is dispatched on its pagetype query parameter. A
 * signed-in user gets a MainActivity tab, picked by an action string, or a separate activity given
 * the id and name from the query. A user who is not signed in is sent to AccountActivity. Any
 * other scheme, including a string with no scheme, opens CustomWebActivity with the original
 * string as its "url" extra.
 */
package com.belrimex.FunCar.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belrimex.FunCar.activity.FoundCircleActivity;
import com.belrimex.FunCar.ui.AccountActivity;
import com.belrimex.FunCar.ui.CreateEventActivity;
import com.belrimex.FunCar.ui.CustomWebActivity;
import com.belrimex.FunCar.ui.EventInfoActivity;
import com.belrimex.FunCar.ui.EventThemeActivity;
import com.belrimex.FunCar.ui.FindCircleActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui.RouteDetailActivity;
import com.belrimex.FunCar.ui.ScenicInfoActivity;

/**
 * 匹配URI，跳转到指定页面
 */
public class UriJumpAppUtil {
	public static void openUri(Context context, String uriStr) {
		Uri uri = Uri.parse(uriStr);
		if (TextUtils.equals("funcar", uri.getScheme())) {
			boolean isLogin = new SharePreferenceUserInfoUtil(context).isLogin();
			// pagetype is null when the query lacks it, and null matches no branch below.
			String pageType = uri.getQueryParameter("pagetype");
			Intent intent = new Intent();
			if (isLogin) {
				//活动列表
				if (TextUtils.equals(pageType, "activitylist")) {
					intent.setClass(context, MainActivity.class);
					// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes
					// activities above it. The action string is all that separates the
					// MainActivity routes.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("com.belrimex.FunCar.home.event.list");
				}
				//&id=活动Id 活动详情
				else if (TextUtils.equals(pageType, "activityinfo")) {
					// The id is passed through unchecked and may be null if the query lacks it.
					String id = uri.getQueryParameter("id");
					intent.setClass(context, EventInfoActivity.class);
					intent.putExtra("activityId", id);
				}
				//创建活动
				else if (TextUtils.equals(pageType, "activitycreate")) {
					intent.setClass(context, CreateEventActivity.class);
				}
				//&id=主题id&name=主题名称 主题列表
				else if (TextUtils.equals(pageType, "themelist")) {
					String id = uri.getQueryParameter("id");
					String name = uri.getQueryParameter("name");
					intent.setClass(context, EventThemeActivity.class);
					intent.putExtra("themeName", name);
					intent.putExtra("themeId", id);
				}
				//&id=专题Id 专题详情
				else if (TextUtils.equals(pageType, "themeinfo")) {
					String id = uri.getQueryParameter("id");
					// This uses the same activity and "activityId" key as activityinfo, and is
					// told apart only by the isTheme extra.
					intent.setClass(context, EventInfoActivity.class);
					intent.putExtra("activityId", id);
					intent.putExtra("isTheme", true);
				}
				//个人中心首页
				else if (TextUtils.equals(pageType, "fundhome")) {
					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("com.belrimex.FunCar.home.member.info");
				}
				//旅行计划
				else if (TextUtils.equals(pageType, "tourlist")) {
					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("com.belrimex.FunCar.home.trip");
				}
				//发现首页
				else if (TextUtils.equals(pageType, "discusshome")) {
					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("com.belrimex.FunCar.home.discover");
				}
				//&id=id&name=名称 讨论详情
				else if (TextUtils.equals(pageType, "discussinfo")) {
					String id = uri.getQueryParameter("id");
					String name = uri.getQueryParameter("name");
					intent.setClass(context, RouteDetailActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
				}
				//与上一分支条件相同，不会执行到
				else if (TextUtils.equals(pageType, "discussinfo")) {
					String id = uri.getQueryParameter("id");
					String name = uri.getQueryParameter("name");
					intent.setClass(context, RouteDetailActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
				}
				//发现->附近
				else if (TextUtils.equals(pageType, "aroundhome")) {
					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("com.belrimex.FunCar.home.discover.nearby");
				}
				//&id=景区id&name=景区名称 景区详情
				else if (TextUtils.equals(pageType, "spotinfo")) {
					String id = uri.getQueryParameter("id");
					String name = uri.getQueryParameter("name");
					intent.setClass(context, ScenicInfoActivity.class);
					// Scenic pages expect the keys "addressId" and "addressName", not "id" and
					// "name".
					intent.putExtra("addressId", id);
					intent.putExtra("addressName", name);
				}
				//发现首页->专题
				else if (TextUtils.equals(pageType, "specialhome")) {
					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("com.belrimex.FunCar.home.discover.feature");
				}
				//车圈首页
				else if (TextUtils.equals(pageType, "circlelist")) {
					intent.setClass(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.setAction("com.belrimex.FunCar.home.circle");
				}
				//车圈搜索
				else if (TextUtils.equals(pageType, "circlesearch")) {
					intent.setClass(context, FindCircleActivity.class);
				}
				//创建车圈
				else if (TextUtils.equals(pageType, "circlecreate")) {
					intent.setClass(context, FoundCircleActivity.class);
				}

			} else {
				// When signed out, every funcar URI opens the account screen whatever its
				// pagetype, and the requested page is not carried along.
				intent.setClass(context, AccountActivity.class);
			}
			// Only branches that call setClass set a component, so an unknown or missing pagetype
			// starts nothing.
			if (intent.getComponent() != null) {
				context.startActivity(intent);
			}
		} else {
			// The raw string is passed on, not the parsed Uri.
			Intent intent = new Intent(context, CustomWebActivity.class);
			intent.putExtra("url", uriStr);
			context.startActivity(intent);
		}
	}
}
