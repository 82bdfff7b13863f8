/*
 * Runs a two-page password reset by phone. The first page takes a phone number, asks the server
 * for an SMS code and checks that code, and the second page takes and confirms a new password.
 * Each step sends a GET through the application's Volley queue and parses an XML status; "SUCCESS"
 * moves forward, and any other status maps the error code to a message. After a reset, the
 * activity logs in with the same phone and the MD5Encryption output of the password. It then
 * checks those credentials against an XMPP server on a background thread before saving the profile
 * and opening MainActivity. A Timer and a main-thread Handler share the counting flag and
 * countdownSeconds to lock the code button for a resend countdown.
 */
package com.belrimex.FunCar.activity.register;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.BaseActivity;
import com.belrimex.FunCar.activity.adapter.MyViewPagerAdapter;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.activity.model.XmlUserInfoModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.smack.XmppHelper;
import com.belrimex.FunCar.smack.XmppStreamHandler;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.RegexUtil;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.ValidateUtil;
import com.belrimex.FunCar.view.FixedSpeedScroller;
import com.belrimex.FunCar.view.StaticViewPager;
import com.belrimex.FunCar.view.msg.AppMsgUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * 通过手机验证码重设密码
 */
public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Preference wrappers built in onCreate. appInfoUtil supplies the cookie that login requires,
	 * and on success it receives that cookie, the first-run flag and the login type; userInfoUtil
	 * receives the profile.
	 */
	SharePreferenceAppInfoUtil appInfoUtil;
	SharePreferenceUserInfoUtil userInfoUtil;
	
	private static final String TAG = "RegisterOfSeccodeActivity";

	private ImageView backButton;
	private TextView titleView;
	private LayoutInflater inflater;

	/**
	 * Holds two pages: index 0 is the phone and code page, and index 1 is the new-password page,
	 * reached only through setCurrentItem(1) once the code is verified.
	 */
	StaticViewPager viewPager;

	private EditText phoneInput;
	private EditText codeInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;

	Button obtainCodeButton;
	private Button submitCodeButton;
	private Button submitPasswordButton;

	/**
	 * countdownTimer, countdownSeconds and counting are shared by the Timer thread, messageHandler
	 * and the phone TextWatcher; counting stops the watcher from re-enabling the code button
	 * during a countdown.
	 */
	Timer countdownTimer;
	int countdownSeconds;
	boolean counting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		
		appInfoUtil = new SharePreferenceAppInfoUtil(this);
		userInfoUtil = new SharePreferenceUserInfoUtil(this);

		// initViews inflates both pages with this inflater, so it must be set before initViews
		// runs.
		inflater = getLayoutInflater();

		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleView = (TextView) findViewById(R.id.tv_title_name);

		backButton.setOnClickListener(this);
		titleView.setText(getString(R.string.resetPassword));

		viewPager = (StaticViewPager) findViewById(R.id.register_viewPager);
		// Replaces ViewPager's private mScroller by reflection with a FixedSpeedScroller, so a
		// page change takes 300 ms with an accelerating curve; any failure is swallowed and the
		// pager keeps its default scroller.
		try {
			Field mScroller;// 该字段控制切换的动画
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);// 反射，开启权限
			Interpolator sInterpolator = new AccelerateInterpolator();
			// 还可以选择其他样式的动画（插补器）
			FixedSpeedScroller scroller = new FixedSpeedScroller(
					viewPager.getContext(), sInterpolator);
			mScroller.set(viewPager, scroller);
			scroller.setDuration(300);
		} catch (Exception e) {
		}

		// The order of this list sets the page indices; the phone view must stay first because a
		// verified code jumps to index 1.
		List<View> viewList = new ArrayList<View>();

		viewList.add(createPhoneView());// 手机验证码
		viewList.add(createPasswordView());

		MyViewPagerAdapter pagerAdaper = new MyViewPagerAdapter(
				viewList);

		viewPager.setAdapter(pagerAdaper);
	}

	/**
	 * @title 生成输入手机号码界面
	 */
	private View createPhoneView() {

		// 从xml文件中引入布局，并获取对应的view
		View view = inflater.inflate(R.layout.register_phonenum_layout, null);
		phoneInput = (EditText) view.findViewById(R.id.et_input_phonenum);

		phoneInput.addTextChangedListener(new TextWatcher() {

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

				// Re-evaluated on every edit: a valid number enables the code button only when no
				// countdown is running, while an invalid number disables it even during a
				// countdown.
				if (RegexUtil.isPhoneNumber(phoneInput.getText().toString())) {
					if (!counting)
						setPhoneButtonEnabled(true);
				} else {
					setPhoneButtonEnabled(false);
				}
			}
		});

		obtainCodeButton = (Button) view.findViewById(R.id.btn_code);

		// Starts disabled until an edit produces a valid number.
		setPhoneButtonEnabled(false);
		obtainCodeButton.setOnClickListener(this);

		codeInput = (EditText) view.findViewById(R.id.et_input_code);

		codeInput.addTextChangedListener(new TextWatcher() {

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

				// Any non-empty text enables submission; the content itself is checked later by
				// isCodeValid.
				if (TextUtils.isEmpty(s)) {
					setSubmitButtonEnabled(false);
				} else {
					setSubmitButtonEnabled(true);
				}
			}
		});

		submitCodeButton = (Button) view.findViewById(R.id.btn_submit);

		setSubmitButtonEnabled(false);
		submitCodeButton.setOnClickListener(this);

		return view;
	}

	/**
	 * Toggles only focus and clickability and leaves the background unchanged, unlike the two
	 * submit-button helpers.
	 */
	final void setPhoneButtonEnabled(boolean isClickable) {
		if (isClickable) {
			obtainCodeButton.setFocusable(true);
			obtainCodeButton.setClickable(true);
		} else {
			obtainCodeButton.setFocusable(false);
			obtainCodeButton.setClickable(false);
		}
	}

	final void setSubmitButtonEnabled(boolean isClickable) {
		if (isClickable) {
			submitCodeButton.setFocusable(true);
			submitCodeButton.setClickable(true);

			submitCodeButton.setBackgroundResource(R.drawable.btn_round_red_selected);
		} else {
			submitCodeButton.setFocusable(false);
			submitCodeButton.setClickable(false);

			submitCodeButton.setBackgroundResource(R.drawable.btn_round_unselected);
		}
	}

	private View createPasswordView() {
		View view = inflater.inflate(R.layout.reset_password_layout, null);

		passwordInput = (EditText) view.findViewById(R.id.et_input_pwd);
		confirmPasswordInput = (EditText) view
				.findViewById(R.id.et_input_submit_pwd);
		submitPasswordButton = (Button) view.findViewById(R.id.btn_submit_pwd);
		submitPasswordButton.setOnClickListener(this);

		// The password submit button starts enabled; its checks run in onClick rather than while
		// typing.
		setPasswordButtonEnabled(true);

		return view;
	}

	private void setPasswordButtonEnabled(boolean isClickable) {
		if (isClickable) {
			submitPasswordButton.setFocusable(true);
			submitPasswordButton.setClickable(true);

			submitPasswordButton.setBackgroundResource(R.drawable.btn_round_red_selected);
		} else {
			submitPasswordButton.setFocusable(false);
			submitPasswordButton.setClickable(false);

			submitPasswordButton.setBackgroundResource(R.drawable.btn_round_unselected);
		}
	}

	
	/**
	 * @title 设置按钮事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.btn_code:
			// The request is sent before the countdown starts; startCountdown sets counting so
			// text edits cannot re-enable the button while the user waits.
			if (isPhoneValid()) {
				// 2.发起验证码请求
				requestValidateCode();

				// 3.倒计时
				startCountdown();
			}

			break;

		case R.id.btn_submit:
			if(isCodeValid()) {
				// Every branch of verifyValidateCode's listeners dismisses the dialog shown here.
				getProgressDialog().show();
				verifyValidateCode();
			}

			break;

		case R.id.btn_submit_pwd:

			// Length is measured after trimming, so "  abcd  " becomes "abcd", length 4, and is
			// rejected; only then are emptiness and the match of both trimmed fields checked.
			if (passwordInput.getText().toString().trim().length() < 6) {
				passwordInput.setError("密码长度不小于6");

				passwordInput.setFocusable(true);
			} else {
				if (isPasswordValid()) {
					if (TextUtils.equals(passwordInput.getText().toString()
							.trim(), confirmPasswordInput.getText().toString()
							.trim())) {
						submitNewPassword();
					} else {

						confirmPasswordInput.setError("输入密码不一致");

						confirmPasswordInput.setFocusable(true);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 手机短信验证码倒计时
	 */
	private void startCountdown() {
		counting = true;
		countdownSeconds = 60;

		// Cancelling any earlier Timer keeps a single tick source; two live timers would decrement
		// countdownSeconds twice per second.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		countdownTimer = new Timer();

		// Zero delay with a 1000 ms period: the first tick fires at once, so the button shows 59
		// first and reaches 0 on the 60th tick, about 59 seconds later.
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so it only posts a message and
				// messageHandler changes the views.
				Message msg = new Message();
				msg.what = 1;
				messageHandler.sendMessage(msg);
			}
		}, 0, 1000);

		obtainCodeButton.setFocusable(false);
		obtainCodeButton.setClickable(false);
	}

	/**
	 * 停止倒计时
	 */
	final void stopCountdown() {
		counting = false;

		// Expects startCountdown to have created the timer; this is called from the last tick and
		// from a null parse result in requestValidateCode.
		countdownTimer.cancel();

		obtainCodeButton.setFocusable(true);
		obtainCodeButton.setClickable(true);

		obtainCodeButton.setText(getString(R.string.obtain_seccode));
	}

	/**
	 * 处理倒计时
	 */
	@SuppressLint("HandlerLeak")
	final Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// The handler is created during field initialization on the thread that builds the
			// activity, so ticks are handled there. Each what == 1 decrements once, so 60→59 shows
			// "(59)", and the tick that reaches 0 restores the button instead.
			switch (msg.what) {
			case 1:
				countdownSeconds--;

				if (countdownSeconds != 0) {
					obtainCodeButton.setText(getString(R.string.afresh_obtain_seccode) + "("
							+ countdownSeconds + ")");
				} else {
					stopCountdown();
				}
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * @title 发起短信验证码请求
	 */
	private void requestValidateCode() {
		// 获取验证码API
		String loginApi = Api.getForgetValidateCodeUrl(phoneInput.getText()
				.toString());

		// On SUCCESS this listener does nothing and the countdown keeps running. A null parse
		// stops the countdown so the user can ask again, while a non-SUCCESS status or a network
		// failure only shows a message.
		StringRequest loginRequest = new StringRequest(
				Request.Method.GET, loginApi, null,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlRequestModel resultModel = Api.parseRequestModel(response);

						// 判断是否成功
						if (resultModel == null) {
							AppMsgUtil.show(ResetPasswordActivity.this,
									getString(R.string.validate_code_obtain_error));
							stopCountdown();
						} else {
							L.log(TAG, "status::" + resultModel.getStatus()
									+ "error code:"
									+ resultModel.getErrorCode());

							if (!TextUtils.equals("SUCCESS",
									resultModel.getStatus())) {
								
								// The error code text is parsed to an int and mapped by ErrorCode
								// to text; a null mapping falls back to the generic code-request
								// message.
								int errorCode = Integer.parseInt(resultModel
										.getErrorCode());

								String errorMessage = ErrorCode.getErrorMessage(
										ResetPasswordActivity.this,
										errorCode);

								getProgressDialog().dismiss();
								if (errorMessage == null) {
									AppMsgUtil.show(ResetPasswordActivity.this,
											getString(R.string.validate_code_obtain_error));
								} else {
									AppMsgUtil.show(ResetPasswordActivity.this,
											errorMessage);
								}
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 发起请求失败
						AppMsgUtil.show(ResetPasswordActivity.this,
								getString(R.string.validate_code_obtain_error));
						L.log(TAG, "onErrorResponse" + error.getMessage());
					}
				});

		// 发起网络请求，添加请求到请求队列中
		MyApplication.getInstance().addToRequestQueue(loginRequest);
	}

	/**
	 * @title 发起验证短信验证码是否正确的请求
	 */
	private void verifyValidateCode() {
		// 校验验证码API
		String loginApi = Api.getForgetValidatePhoneUrl(phoneInput.getText()
				.toString(), codeInput.getText().toString());

		StringRequest loginRequest = new StringRequest(
				Request.Method.GET, loginApi, null,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The dialog is dismissed first, then a SUCCESS status moves to the
						// password page. A null parse or a network error shows validate_erroe, and
						// other statuses show the mapped message or erroe_unknow.
						XmlRequestModel resultModel = Api.parseRequestModel(response);
						getProgressDialog().dismiss();

						// 判断是否成功
						if (resultModel == null) {
							AppMsgUtil.show(ResetPasswordActivity.this, getString(R.string.validate_erroe));
						} else if (TextUtils.equals("SUCCESS", resultModel.getStatus())) {
							
							viewPager.setCurrentItem(1);
							
						} else {
							int errorCode = Integer.parseInt(resultModel
									.getErrorCode());

							String errorMessage = ErrorCode.getErrorMessage(
									ResetPasswordActivity.this,
									errorCode);

							getProgressDialog().dismiss();
							if (errorMessage == null) {
								AppMsgUtil.show(ResetPasswordActivity.this,
										getString(R.string.erroe_unknow));
							} else {
								AppMsgUtil.show(ResetPasswordActivity.this,
										errorMessage);
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 发起请求失败
						getProgressDialog().dismiss();
						AppMsgUtil.show(ResetPasswordActivity.this,
								getString(R.string.validate_erroe));
						L.log(TAG, "onErrorResponse" + error.getMessage());
					}
				});

		// 发起网络请求，添加请求到请求队列中
		MyApplication.getInstance().addToRequestQueue(loginRequest);
	}

	/**
	 * @title 提交重设密码的请求
	 */
	private void submitNewPassword() {
		// Phone and password are trimmed, and the MD5Encryption result is what the reset URL, the
		// later login and the saved preferences all use.
		final String phonenum = phoneInput.getText().toString().trim();
		final String password = MD5Encryption.encrypt(passwordInput.getText().toString()
				.trim());

		// 进度条
		getProgressDialog().setMessage(getString(R.string.resettingPassword));
		getProgressDialog().show();

		// 重设密码API
		String loginApi = Api.getResetPasswordUrl(phonenum, password);

		StringRequest loginRequest = new StringRequest(
				Request.Method.GET, loginApi, null,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlRequestModel resultModel = Api.parseRequestModel(response);

						// 判断是否成功
						if (resultModel == null) {
							getProgressDialog().dismiss();
							AppMsgUtil.show(ResetPasswordActivity.this,
									getString(R.string.reset_erroe));
							
						} else if (TextUtils.equals("SUCCESS",
								resultModel.getStatus())) {
							AppMsgUtil.show(ResetPasswordActivity.this,
									getString(R.string.reset_success));
							
							// The dialog stays open with new text, and loginWithPassword's
							// branches dismiss it.
							getProgressDialog().setMessage(getString(R.string.login));
							
							loginWithPassword(phonenum, password);

						} else {
							// 判断错误码
							int errorCode = Integer.parseInt(resultModel
									.getErrorCode());

							String errorMessage = ErrorCode.getErrorMessage(
									ResetPasswordActivity.this,
									errorCode);

							getProgressDialog().dismiss();
							if (errorMessage == null) {
								AppMsgUtil.show(ResetPasswordActivity.this,
										getString(R.string.reset_erroe));
							} else {
								AppMsgUtil.show(ResetPasswordActivity.this,
										errorMessage);
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 发起请求失败
						getProgressDialog().dismiss();
						AppMsgUtil.show(ResetPasswordActivity.this,
								getString(R.string.reset_erroe));
						L.log(TAG, "onErrorResponse" + error.getMessage());
					}
				});

		// 发起网络请求，添加请求到请求队列中
		MyApplication.getInstance().addToRequestQueue(loginRequest);
	}

	/**
	 * 验证手机号码是否有效
	 */
	private boolean isPhoneValid() {

		// The format check runs first and short-circuits, so the empty check with the phone label
		// runs only when isValidPhone passes.
		return ValidateUtil.isValidPhone(phoneInput)
				&& !ValidateUtil.isEmpty(phoneInput, getString(R.string.phonenum));
	}

	/**
	 * 检查验证码
	 */
	private boolean isCodeValid() {

		// Re-checks the phone, so a number edited after the code was requested is caught before
		// verification.
		return isPhoneValid()
				&& !ValidateUtil.isEmpty(codeInput, getString(R.string.validatecode));
	}

	/**
	 * 验证密码是否有效
	 */
	private boolean isPasswordValid() {

		// The confirmation field is checked before the password field; either one being empty
		// stops submission.
		return !ValidateUtil.isEmpty(confirmPasswordInput,
				getString(R.string.submit_password_null))
				&& !ValidateUtil.isEmpty(passwordInput,
						getString(R.string.qinginput_phonenum));
	}

	/**
	 * Fetches the user profile through the phone login URL. On SUCCESS it proceeds only if
	 * appInfoUtil already holds a cookie; otherwise it dismisses the dialog and shows login_error.
	 */
	private void loginWithPassword(final String phonenum, final String password) {

		// 登录API
		String loginApi = Api.getPhoneLoginUrl(phonenum, password);

		// 发起登录请求
		StringRequest loginRequest = new StringRequest(
				Request.Method.GET, loginApi, null,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlUserInfoModel resultModel = Api.parseUserInfo(response);


						// 判断是否成功
						if (resultModel == null) {
							
							getProgressDialog().dismiss();
							
							AppMsgUtil.show(ResetPasswordActivity.this,
									getString(R.string.login_error));
						} else if (TextUtils.equals("SUCCESS",
								resultModel.getStatus())) {
							
							final String bsCookie = appInfoUtil.getCookie();

							L.log(TAG, "login for bs cookie" + (bsCookie != null));

							// The cookie is only read here, and it is written back into
							// appInfoUtil only after the XMPP check succeeds.
							if (null != bsCookie) {
								
								L.log(TAG, "onErrorResponse login loginTask");
								
								
								saveUserAndEnter(resultModel, password, bsCookie);

							} else {
								
								getProgressDialog().dismiss();
								
								AppMsgUtil.show(ResetPasswordActivity.this,
										getString(R.string.login_error));
							}

						} else {
							// 判断错误码
							int errorCode = Integer.parseInt(resultModel
									.getErrorCode());

							String errorMessage = ErrorCode.getErrorMessage(
									ResetPasswordActivity.this,
									errorCode);

							getProgressDialog().dismiss();
							if (errorMessage == null) {
								AppMsgUtil.show(ResetPasswordActivity.this,
										getString(R.string.login_error));
							} else {
								AppMsgUtil.show(ResetPasswordActivity.this,
										errorMessage);
							}
						}

					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 发起请求失败
						getProgressDialog().dismiss();
						AppMsgUtil.show(ResetPasswordActivity.this,
								getString(R.string.login_error));

						L.log(TAG, "onErrorResponse login"
								+ error.getMessage());
					}
				});

		// 发起网络请求，添加请求到请求队列中
		MyApplication.getInstance().addToRequestQueue(loginRequest);
	}

	/**
	 * Set by connectXmpp on the background thread and read in onPostExecute to disconnect; each
	 * call replaces it with a new instance.
	 */
	private XmppStreamHandler.ExtXMPPConnection connection;
	private ConnectionConfiguration connectionConfig;

	/**
	 * 登录 XMPP 服务器：0 成功，1 认证失败(401/403)，2 其他 XMPP 错误，3 连接失败或其他异常
	 */
	int connectXmpp(String username, String password) {
		L.log(TAG, "openfire login" + username);

		XmppHelper.configure();

		connectionConfig = new ConnectionConfiguration(
				"xmpp.example", 8886,
				"ubuntu");

		// Reconnection, initial presence and compression are turned off; the connection only lives
		// until onPostExecute disconnects it.
		connectionConfig.setReconnectionAllowed(false);
		connectionConfig.setSendPresence(false);

		connectionConfig.setCompressionEnabled(false);
		connectionConfig.setDebuggerEnabled(true);

		// API 14 and later read AndroidCAStore with no path or password. Earlier versions use a
		// BKS file from javax.net.ssl.trustStore or, when that is unset, java.home plus
		// etc/security/cacerts.bks, so "/system" gives "/system/etc/security/cacerts.bks".
		if (Build.VERSION.SDK_INT >= 14) {
			// Android 4.0 及以上使用系统证书库
			connectionConfig.setTruststoreType("AndroidCAStore");
			connectionConfig.setTruststorePassword(null);
			connectionConfig.setTruststorePath(null);
		} else {
			// 旧版本使用 BKS 证书库
			connectionConfig.setTruststoreType("BKS");
			String path = System.getProperty("javax.net.ssl.trustStore");
			if (path == null) {
				path = System.getProperty("java.home") + File.separator + "etc"
						+ File.separator + "security" + File.separator
						+ "cacerts.bks";
			}

			connectionConfig.setTruststorePath(path);
		}

		// The connection is assigned before connect, so the field is non-null at every return,
		// which onPostExecute relies on.
		connection = new XmppStreamHandler.ExtXMPPConnection(connectionConfig);
		if (connection.isConnected()) {
			connection.disconnect();
		}
		try {
			// A connect failure returns 3 without attempting a login.
			connection.connect();
		} catch (XMPPException e) {
			return 3;
		}


		try {
			connection.login(username, password);
		} catch (Exception e) {
			L.log(TAG, "openfire login" + e.getMessage());

			if (e instanceof XMPPException) {
				// A missing XMPPError leaves errorCode at 0, which falls through to 2. Codes 401
				// and 403 both give 1, and non-XMPP exceptions give 3.
				int errorCode = 0;
				XMPPError error = ((XMPPException) e).getXMPPError();

				if (error != null) {
					errorCode = error.getCode();
				}

				if (errorCode == 401) {
					return 1;
				} else if (errorCode == 403) {
					return 1;
				}
				return 2;
			}
			return 3;
		}

		return 0;
	}

	private void saveUserAndEnter(final XmlUserInfoModel resultModel, final String password, final String bsCookie) {
		new AsyncTask<Void, Void, Integer>() {

			@Override
			protected Integer doInBackground(Void... params) {
				// connectXmpp blocks on network I/O, so it runs in doInBackground; the XMPP user
				// name is the userId from the login reply.
				return connectXmpp(resultModel.getUserId(), password);
			}

			@Override
			protected void onPostExecute(Integer result) {

				getProgressDialog().dismiss();

				// Disconnects whatever the result; the session only served to prove the
				// credentials.
				if (connection.isConnected()) {
					connection.disconnect();
				}

				switch (result) {
				// Result 0 saves the profile, the encrypted password and the cookie, and marks the
				// user as logged in with type "phone". It then runs the application's login hooks
				// before starting MainActivity and finishing this screen.
				case 0:
					// 保存登录用户信息
					userInfoUtil.setUserId(resultModel.getUserId());

					userInfoUtil.setUserName(resultModel
							.getUserName());

					userInfoUtil.setNickName(resultModel.getNickName()
							);

					// 到达地址
					userInfoUtil.setAddress(resultModel.getDestination()
							);
					// 用户头像
					userInfoUtil.setAvatar(resultModel.getAvatar()
							);
					// 车型
					userInfoUtil.setCarName(resultModel.getCarName());

					// 驾龄
					userInfoUtil.setDrivingYears(resultModel.getDrivingYears()
							);

					// 个性签名
					userInfoUtil.setIdiograph(resultModel.getIdiograph());

					// 用户已经登录状态
					userInfoUtil.setLogin(true);

					// 密码
					userInfoUtil.setPassWord(password);

					// 手机号码
					userInfoUtil.setPhoneNum(resultModel.getPhoneNumber()
							);

					// 性别
					userInfoUtil.setSex(resultModel.getSex());

					appInfoUtil.setCookie(bsCookie);

					appInfoUtil.setFirst(false);

					// 登录方式
					appInfoUtil.setLoginType("phone");

					MyApplication.onLoginSuccess(ResetPasswordActivity.this);

					Intent intent = new Intent(ResetPasswordActivity.this,
							MainActivity.class);

					MyApplication.getInstance().afterLogin();

					startActivity(intent);

					finish();

					break;
				// Results 1, 2 and 3 all show the same login_error, so a failed XMPP check leaves
				// the user on the password page with nothing saved.
				case 1:
					AppMsgUtil.show(ResetPasswordActivity.this,
							getString(R.string.login_error));

					break;
				case 2:
					AppMsgUtil.show(ResetPasswordActivity.this,
							getString(R.string.login_error));

					break;
				case 3:
					AppMsgUtil.show(ResetPasswordActivity.this,
							getString(R.string.login_error));
					break;
				default:
					break;
				}
			}

		}.execute();
	}
}
