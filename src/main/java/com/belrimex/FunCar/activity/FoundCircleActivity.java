/*
 * Creates a chat circle on the server, then opens its group chat. onCreate starts a location
 * request whose callback fills cityName and cityId. The city row opens LocationActivity, and
 * onActivityResult overwrites the same two fields with the city the user picks. The create button
 * stays disabled until a name is typed, and it also refuses to proceed without a cityId.
 * createCircle posts the name and city as XML. On SUCCESS, saveCircle writes the circle and a
 * first group message locally and joins the room through xmppAdapter, which comes from
 * FunCarService, bound in onResume and unbound in onPause.
 */
package com.belrimex.FunCar.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.GroupChatActivity;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPHelperServiceAdapter;
import com.belrimex.FunCar.activity.location.LocationActivity;
import com.belrimex.FunCar.activity.model.XmlFoundCircleModel;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPHelperService;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;

/**
 *	创建圈子
 *
 */
public class FoundCircleActivity extends BaseActivity implements OnClickListener, AMapLocationListener {
	public static final String TAG = "FoundCircleActivity";
	
	/**
	 * Request code passed to startActivityForResult for the city picker and matched in
	 * onActivityResult.
	 */
	public static final int REQUEST_CODE_CITY = 8;
	
	private Intent serviceIntent;
	private ServiceConnection serviceConnection;
	/**
	 * Set only in onServiceConnected. saveCircle calls it, so a successful create relies on the
	 * service binding having completed.
	 */
	XMPPHelperServiceAdapter xmppAdapter;
	
	private LocationManagerProxy locationManager;
	
	private ImageView ivBack;
	private TextView tvHandle, tvDescription;
	
	EditText etCircleName;
	
	private RelativeLayout rlLocation;
    private TextView tvLocationCity;
	
	/**
	 * Written by both the location callback and the city picker, and whichever writes last wins.
	 * Read by onClick and by the request body.
	 */
	String cityName, cityId;
	
	// SharePreference 工具类
	private SharePreferenceUserInfoUtil userInfoUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_found_circle);
		
		userInfoUtil = new SharePreferenceUserInfoUtil(FoundCircleActivity.this);
		
		initViews();
		initService();
		requestLocation();
	}

	private void initViews() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		tvHandle = (TextView) findViewById(R.id.tv_handle);
		tvDescription = (TextView) findViewById(R.id.tv_description);
		ivBack.setOnClickListener(this);
		tvHandle.setOnClickListener(this);
		tvDescription.setText(getString(R.string.found_circle));
		tvHandle.setText(R.string.create);
		
		// Starts disabled. The watcher below enables it as soon as the name field holds any text.
		setCreateEnabled(false);
		
		etCircleName = (EditText) findViewById(R.id.et_circle_name);
		etCircleName.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(etCircleName.getText().toString())) {
					setCreateEnabled(false);
				} else {
					setCreateEnabled(true);
				}
			}
		});
		
		rlLocation = (RelativeLayout) findViewById(R.id.rl_location);
        rlLocation.setOnClickListener(this);
        
        tvLocationCity = (TextView) findViewById(R.id.tv_location_city);
        tvLocationCity.setText("定位中...");
	}
	
	public void requestLocation() {  
        // Results arrive through onLocationChanged(AMapLocation). The request names the "lbs"
        // provider, and GPS is switched off on the proxy afterwards.
        locationManager = LocationManagerProxy.getInstance(this);  
        locationManager.requestLocationData(  
                "lbs", -1, 15, this);  
        locationManager.setGpsEnable(false);  
    }
	
	/**
	 * Disabling removes focus and click handling and greys the text. Enabling restores black text,
	 * so the colour shows the button's state.
	 */
	final void setCreateEnabled(boolean isEnabled) {
        if (isEnabled) {
            tvHandle.setFocusable(true);
            tvHandle.setClickable(true);
            tvHandle.setTextColor(Color.parseColor("#000000"));
        } else {
            tvHandle.setFocusable(false);
            tvHandle.setClickable(false);
            tvHandle.setTextColor(Color.parseColor("#929292"));
        }
    }
	
	private void initService() {
		serviceIntent = new Intent(FoundCircleActivity.this, FunCarService.class);
		serviceIntent.setAction("com.funcar.androidclient.XMPPSERVICE");
		
		serviceConnection = new ServiceConnection() {
			
			public void onServiceDisconnected(ComponentName name) {
				
			}
			
			public void onServiceConnected(ComponentName name, IBinder service) {
				xmppAdapter = new XMPPHelperServiceAdapter(IXMPPHelperService.Stub.asInterface(service));
			}
		};
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Binding in onResume and unbinding here ties the connection to the time the screen is
		// visible. xmppAdapter keeps its last value while unbound.
		unbindXmppService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindXmppService();
	}

	private void unbindXmppService() {
		// unbindService throws IllegalArgumentException when this connection is not currently
		// bound. The exception is ignored so onPause does not crash.
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {

		}
	}

	private void bindXmppService() {
		bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CODE_CITY:
				// data is null when the picker returns without a choice, which leaves the previous
				// city untouched.
				if (data != null) {
					cityName = data.getStringExtra("cityName");
					cityId = data.getStringExtra("cityId");
					tvLocationCity.setText(cityName);
				}
				break;

			default:
				break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_handle:
				// cityId comes from a successful location fix or a picked city. With neither, the
				// user is asked to choose a city.
				if (TextUtils.isEmpty(cityId)) {
					AppMsgUtil.show(FoundCircleActivity.this, "请选择城市");
				} else {
					createCircle();
				}
				break;
			case R.id.rl_location:
				Intent intent = new Intent(FoundCircleActivity.this, LocationActivity.class);
				startActivityForResult(intent, REQUEST_CODE_CITY);
				break;
		}
	}
	
	private void createCircle() {
		getProgressDialog().setMessage("创建中...");
		getProgressDialog().show();
		
		// Trimmed and captured as final, so getBody sends the name as it was when the button was
		// pressed. cityName and cityId, by contrast, are read from the fields when Volley builds
		// the body.
		final String circleName = etCircleName.getText().toString().trim();
		String url = Api.getCreateCircleV1Url();// 获取服务端地址
		
		StringRequest stringRequest = new StringRequest(Method.POST, url, null, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Every branch below dismisses the progress dialog before showing its message.
				XmlFoundCircleModel model = Api.parseFoundCircle(response);
				if (model == null) {
					getProgressDialog().dismiss();
					AppMsgUtil.show(FoundCircleActivity.this, getString(R.string.create_error));
				} else {
					L.logTaggedInfo(TAG, "foundCircle----------->" + model.getErrorCode());
					
					if ("SUCCESS".equals(model.getStatus())) {// 创建圈子成功
						getProgressDialog().dismiss();
						AppMsgUtil.show(FoundCircleActivity.this, getString(R.string.create_success));
						
						// The values returned by the server, not the typed name, drive the local
						// records and the chat screen. roomId becomes the conference JID.
						String serCircleId = model.getCircleId();
						String serCircleName = model.getCircleName();
						String serCircleLogo = model.getCirclePhoto();
						String roomId = model.getRoomName();
						
						// Member fetching for the new circle starts before saveCircle inserts the
						// circle row.
						DBManager.fetchCircleMembers(FoundCircleActivity.this.getContentResolver(), serCircleId);
						
						saveCircle(serCircleId, roomId, serCircleName, serCircleLogo);
						
						// GroupChatActivity receives the room id under "sender", alongside the
						// display name and the circle id. This screen then finishes, so Back skips
						// it.
						Intent intent = new Intent(FoundCircleActivity.this, GroupChatActivity.class);
						intent.putExtra("name", serCircleName);
						intent.putExtra("sender", roomId);
						intent.putExtra("circleId", serCircleId);
						startActivity(intent);
						finish();
					} else {// 创建圈子失败
						getProgressDialog().dismiss();
						
						// ErrorCode maps the code to a message, with the generic create error as
						// the fallback.
						int errorcode = Integer.parseInt(model.getErrorCode());
						String errorMsg = ErrorCode.getErrorMessage(FoundCircleActivity.this, errorcode);
						if (errorMsg == null) {
							AppMsgUtil.show(FoundCircleActivity.this, getString(R.string.create_error));
						} else {
							AppMsgUtil.show(FoundCircleActivity.this, errorMsg);
						}
					}
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				getProgressDialog().dismiss();
				AppMsgUtil.show(FoundCircleActivity.this, getString(R.string.create_error));
			}
		}) {

			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler xmlHandler = new XMLHandler();
				xmlHandler.addElement("circleName", circleName);
				xmlHandler.addElement("cityName", cityName);
				xmlHandler.addElement("cityCode", cityId);
				return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}
	
	/**
	 * likeName joins the room id and the circle id, so room "r1" with circle "42" gives "r142".
	 * The steps run in order. First the circle is inserted, then the founding notice is added as a
	 * group message. Next the unread messages for the room are counted, and the conversation
	 * summary is upserted with that count. Last, the user logs into the conference room.
	 */
	final void saveCircle(String serCircleId, String roomId, String circleName, String circleLogo) {
		String likeName = roomId + serCircleId;
		
		// 插入圈子信息
		DBManager.insertCircle(getContentResolver(), likeName, roomId, serCircleId, circleName, circleLogo);
		
		DBManager.insertChatGroupMessage(FoundCircleActivity.this.getContentResolver(), 0, 
				userInfoUtil.getUserId(), StringUtil.toConferenceJid(roomId), 
				getString(R.string.msg_other_found_circle), 4, 
				0, "_", 
				1001, System.currentTimeMillis(), "");
		
		int unreadCount = DBManager.countUnreadChatGroupMessages(getContentResolver(), roomId);
		DBManager.upsertMessageMain(getContentResolver(), serCircleId, StringUtil.toConferenceJid(roomId), 
				circleName, circleLogo, 1, 4, 
				getString(R.string.msg_other_found_circle), System.currentTimeMillis(), unreadCount);
		xmppAdapter.login(StringUtil.toConferenceJid(roomId), userInfoUtil.getUserId());
	}

	/**
	 * These plain Location callbacks are left empty. Only the AMapLocation overload below updates
	 * the city.
	 */
	public void onLocationChanged(Location location) {
		
	}

	public void onProviderDisabled(String provider) {
		
	}

	public void onProviderEnabled(String provider) {
		
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	public void onLocationChanged(AMapLocation location) {
		// A fix is used only when it is non-null and its exception code is 0, and every 市
		// character is removed from the city name. On failure the row shows failure text, but any
		// city already held in cityName and cityId stays.
		if (location != null && location.getAMapException().getErrorCode() == 0) {
			cityName = location.getCity().replace("市", "");
			cityId = location.getCityCode();
			
			tvLocationCity.setText(cityName);
		} else {
			tvLocationCity.setText("定位失败");
		}
	}
}
