/*
 * Implements the account calls, each by building one Volley StringRequest whose URL comes from
 * Api, queuing it through MyApplication.getInstance().addToRequestQueue and returning at once; the
 * outcome arrives later through the caller's DataListener or ErrorListener. Replies are parsed by
 * Api helpers, and all methods but fetchCount pass the parsed model to onData only when its status
 * is exactly "SUCCESS", sending the model's error code to onError otherwise. A network failure in
 * any method sends the VolleyError's message to onError. submitAccountBinding is the only POST and
 * carries its fields in an XML body; every other method sends a GET with its arguments in the URL.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.AccountsApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

public class AccountsApiImpl implements AccountsApi {

	/**
	 * Sends a GET to the URL Api.getPhoneIsSignupUrl builds for phoneNumber;
	 * Api.parsePhoneIsSignup reduces the reply to an int, and that int picks the callback.
	 */
	@Override
	public void fetchCount(String phoneNumber, final DataListener<Integer> dataListener, final ErrorListener errorListener) {
		// 发送请求
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getPhoneIsSignupUrl(phoneNumber), null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						int result = Api.parsePhoneIsSignup(response);
						// Only the value 2 is a failure: it reaches onError as the string "2",
						// made by concatenating it with ""; any other int, 0 or 1 for example, is
						// boxed and passed to onData.
						if (result == 2) {
							errorListener.onError("" + result);
						} else {
							dataListener.onData(result);
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});
		// Nothing is sent until the request is queued here; Volley then runs it and calls one of
		// the two listeners above.
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * phoneNumber and identityCode are put into the GET URL by Api.getPhoneLoginUrl, and the reply
	 * becomes an XmlUserInfoModel through Api.parseUserInfo.
	 */
	@Override
	public void fetchUserInfo(final String phoneNumber, final String identityCode, final DataListener<XmlUserInfoModel> dataListener, final ErrorListener errorListener) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getPhoneLoginUrl(phoneNumber, identityCode), null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlUserInfoModel userInfoModel = Api.parseUserInfo(response);
						// The match is case-sensitive, so a status of "success" or null goes to
						// onError with the model's error code.
						if (TextUtils.equals("SUCCESS", userInfoModel.getStatus())) {
							dataListener.onData(userInfoModel);
						} else {
							errorListener.onError(userInfoModel.getErrorCode());
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Sends a GET to the URL Api.getSignupValidateCodeUrl builds for account and reports the
	 * parsed XmlRequestModel.
	 */
	@Override
	public void sendVerificationCode(String account, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getSignupValidateCodeUrl(account), null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
						if (xmlRequestModel == null) {
							// This method and logout report an unparsable reply as "request null",
							// while the later methods use "requestModel null"; code that matches
							// on these strings must allow for both.
							errorListener.onError("request null");
						} else {

							if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
								dataListener.onData(xmlRequestModel);
							} else {
								errorListener.onError(xmlRequestModel.getErrorCode());
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Sends a GET to the URL from Api.getForgetValidateCodeUrl(account); the reply is handled as
	 * in sendVerificationCode, down to the "request null" text.
	 */
	@Override
	public void logout(String account, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getForgetValidateCodeUrl(account), null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);

						if (xmlRequestModel == null) {
							errorListener.onError("request null");
						} else {
							if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
								dataListener.onData(xmlRequestModel);
							} else {
								errorListener.onError(xmlRequestModel.getErrorCode());
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * account and oldPassword are both passed to Api.getSignupValidatePhoneUrl, so they reach the
	 * server inside the GET URL; the reply is handled like the other request-model calls.
	 */
	@Override
	public void changePassword(String account, String oldPassword, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		String url = Api.getSignupValidatePhoneUrl(account, oldPassword);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);

						if (xmlRequestModel == null) {
							errorListener.onError("requestModel null");
						} else {
							if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
								dataListener.onData(xmlRequestModel);
							} else {
								errorListener.onError(xmlRequestModel.getErrorCode());
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * The account and verification code travel in the GET URL and are checked by the server
	 * (forget?type=validate_phone); the new password is set afterwards by bindThirdPartyAccount.
	 * Reply handling matches the password change.
	 */
	@Override
	public void resetPassword(String account, String verificationCode, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		String url = Api.getForgetValidatePhoneUrl(account, verificationCode);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
						// A reply that fails to parse is reported as "requestModel null", not the
						// "request null" of sendVerificationCode.
						if (xmlRequestModel == null) {
							errorListener.onError("requestModel null");
						} else {
							if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
								dataListener.onData(xmlRequestModel);
							} else {
								errorListener.onError(xmlRequestModel.getErrorCode());
							}
						}
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * The URL from Api.getSignupPhoneTypeUrl takes no arguments; account, password, nickname and
	 * sex reach the server only through the XML body built in getBody below.
	 */
	@Override
	public void submitAccountBinding(final String account, final String password, final String nickname, final String sex, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		StringRequest request = new StringRequest(Request.Method.POST, Api.getSignupPhoneTypeUrl(), null, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
				if (xmlRequestModel == null) {
					errorListener.onError("requestModel null");
				} else {
					if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
						dataListener.onData(xmlRequestModel);
					} else {
						errorListener.onError(xmlRequestModel.getErrorCode());
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		}) {
			// Volley calls this to get the POST payload; a fresh XMLHandler is filled on each
			// call, with account written under the element name phoneNumber, then password, sex
			// and nickname in that order.
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler handler = new XMLHandler();
				handler.addElement("phoneNumber", account);
				handler.addElement("password", password);
				handler.addElement("sex", sex);
				handler.addElement("nickname", nickname);
				if (handler != null) {
					// String.getBytes() without a charset uses the platform default charset, which
					// is UTF-8 on Android.
					return handler.toString().getBytes();
				} else {
					return super.getBody();
				}
			}
		};

		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * thirdPartyId and thirdPartyToken go to Api.getResetPasswordUrl and are sent as a GET; on a
	 * "SUCCESS" status the parsed XmlRequestModel reaches onData.
	 */
	@Override
	public void bindThirdPartyAccount(String thirdPartyId, String thirdPartyToken, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
		String url = Api.getResetPasswordUrl(thirdPartyId, thirdPartyToken);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, url, null, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
				if (xmlRequestModel == null) {
					errorListener.onError("requestModel null");
				} else {
					if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
						dataListener.onData(xmlRequestModel);
					} else {
						errorListener.onError(xmlRequestModel.getErrorCode());
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				errorListener.onError(volleyError.getMessage());
			}
		});

		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}
}
