/*
 * Shows one circle's details, fetched from the server by the circle id passed in the launching
 * intent, and lets the user open its settings, member list or header photo, or ask to join.
 * onCreate wires the views, builds the service binding and starts the GET request. The response
 * listener fills cached fields (name, room, owner, city, flags) that onClick later passes to the
 * settings screen. The XMPP helper service is bound in onResume and unbound in onPause, and its
 * adapter exists only once the connection reports in. After a successful join, saveJoinedCircle
 * uses that adapter to log in to the circle's room, stores the circle and a first chat message
 * locally, and opens the group chat.
 */
package com.belrimex.FunCar.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.GroupChatActivity;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPHelperServiceAdapter;
import com.belrimex.FunCar.activity.model.XmlCircleInfoModel;
import com.belrimex.FunCar.activity.model.XmlCircleMemberModel;
import com.belrimex.FunCar.activity.model.XmlJoinCircleModel;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.db.DBManager;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPHelperService;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, so one switch on view id handles the back, settings,
 * header, member-row and join taps.
 */
public class CircleDetailActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String TAG = "CircleDetailActivity";

	/**
	 * Filled only by a successful info response and null before it; ownerId is compared with the
	 * logged-in user's id to pick the permission sent to the settings screen.
	 */
	String circleName;
	String roomName;
	String ownerId;

	/**
	 * Cached from the info response so the settings screen and the image pager can be opened later
	 * without another request.
	 */
	String circlePhoto;
	String circleIntroduction;
	String cityName;
	String cityCode;

	private ImageView backButton;
	ImageView settingButton;
	private TextView descriptionText;

	TextView nameText;
	ImageView circleHeaderImage;
	TextView idText;
	TextView introductionText;
	TextView addressText;
	private RelativeLayout membersLayout;
	ImageView member1Avatar;
	ImageView member2Avatar;
	ImageView member3Avatar;
	TextView memberCountText;
	Button joinButton;

	/**
	 * Both are created once in initService and reused for every bind and unbind across resume and
	 * pause.
	 */
	private Intent serviceIntent;
	private ServiceConnection serviceConnection;

	private String circleId;
	private boolean isInitialized;
	private SharePreferenceUserInfoUtil userInfoUtil;
	/**
	 * Null until onServiceConnected runs; it wraps the binder through
	 * IXMPPHelperService.Stub.asInterface.
	 */
	XMPPHelperServiceAdapter xmppAdapter;

	/**
	 * Each flag is true only when the server sent exactly the string "true"; any other value,
	 * including null, leaves it false.
	 */
	boolean isNotification;
	boolean isValidate;

	BoundaryView boundaryView;

	ScrollView contentScroll;

	/**
	 * Decides which of the settings and join buttons is shown, and whether onClick computes an
	 * owner or member permission.
	 */
	boolean isMember;

	private List<XmlCircleMemberModel> members;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first because loadCircleDetail, the settings and member-list intents and the join
		// request all use this id.
		this.circleId = getIntent().getStringExtra("circleId");
		setContentView(R.layout.activity_circle_detail);
		userInfoUtil = new SharePreferenceUserInfoUtil(this);
		members = new ArrayList<XmlCircleMemberModel>();
		// initViews must run before loadCircleDetail because the response listener writes straight
		// into these views. initService must run before onResume, which binds with serviceIntent.
		initViews();
		initService();
		loadCircleDetail();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		settingButton = (ImageView) findViewById(R.id.iv_setting);
		descriptionText = (TextView) findViewById(R.id.tv_description);
		memberCountText = (TextView) findViewById(R.id.tv_member_count);
		joinButton = (Button) findViewById(R.id.btn_join);
		joinButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		// Hidden until the response confirms membership.
		settingButton.setVisibility(View.GONE);
		descriptionText.setText(getString(R.string.circle_data));
		nameText = (TextView) findViewById(R.id.text_circleName);
		circleHeaderImage = (ImageView) findViewById(R.id.image_circleHeader);
		circleHeaderImage.setOnClickListener(this);
		idText = (TextView) findViewById(R.id.text_circleId);
		introductionText = (TextView) findViewById(R.id.text_circleIntroduction);
		addressText = (TextView) findViewById(R.id.tv_circle_address);
		membersLayout = (RelativeLayout) findViewById(R.id.rl_circle_members);
		membersLayout.setOnClickListener(this);
		member1Avatar = (ImageView) findViewById(R.id.iv_member1);
		member2Avatar = (ImageView) findViewById(R.id.iv_member2);
		member3Avatar = (ImageView) findViewById(R.id.iv_member3);
		boundaryView = (BoundaryView) findViewById(R.id.boundary_view);
		contentScroll = (ScrollView) findViewById(R.id.sv_content);
	}

	private void initService() {
		serviceIntent = new Intent(this, FunCarService.class);
		serviceIntent.setAction("com.funcar.androidclient.XMPPSERVICE");
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// A new adapter replaces the old one on each connection; onServiceDisconnected
				// does not clear it.
				xmppAdapter = new XMPPHelperServiceAdapter(
						IXMPPHelperService.Stub.asInterface(service));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {

			}
		};
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the bind in onResume so the activity holds no connection while it is in the
		// background.
		unbindXmppService();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bindXmppService();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void unbindXmppService() {
		try {
			// unbindService throws IllegalArgumentException when this connection is not
			// registered; swallowing it keeps onPause from crashing.
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
		}
	}

	private void bindXmppService() {
		// BIND_AUTO_CREATE starts the service if it is not already running.
		bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * A null model, a status other than "SUCCESS" and a network error all take the same path: the
	 * content is hidden and boundaryView shows the load-failure image.
	 */
	private void loadCircleDetail() {

		StringRequest request;
		request = new StringRequest(Request.Method.GET,
				Api.getCircleInformationUrl(circleId), null,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlCircleInfoModel model = Api
								.parseCircleInfoModel(response);
						if (model == null) {
							contentScroll.setVisibility(View.GONE);
							boundaryView
									.showImageResource(R.drawable.bd_load_failure);
							return;
						}

						if (!model.getStatus().equals("SUCCESS")) {
							contentScroll.setVisibility(View.GONE);
							boundaryView
									.showImageResource(R.drawable.bd_load_failure);
							return;
						}
						boundaryView.hideAll();
						contentScroll.setVisibility(View.VISIBLE);

						circleName = model.getCircleName();
						roomName = model.getRoomName();
						ownerId = model.getUserId();
						circlePhoto = model.getCirclePhoto();
						circleIntroduction = model.getCircleIntroduction();
						cityName = model.getCityName();
						cityCode = model.getCityCode();
						addressText.setText("圈位置：" + model.getCityName());

						if (TextUtils.equals("true", model.getIsValidate())) {
							isValidate = true;
						} else {
							isValidate = false;
						}
						if (TextUtils.equals("true", model.getIsNotification())) {
							isNotification = true;
						} else {
							isNotification = false;
						}

						// Exactly one of the two buttons is visible: settings for members, join
						// for everyone else.
						if ("true".equals(model.getIsMember())) {
							isMember = true;
							settingButton.setVisibility(View.VISIBLE);
							joinButton.setVisibility(View.GONE);
						} else {
							isMember = false;
							settingButton.setVisibility(View.GONE);
							joinButton.setVisibility(View.VISIBLE);
						}

						nameText.setText(model.getCircleName());

						circlePhoto = model.getCirclePhoto();
						// With no photo URL, a text avatar is built from the circle id and name.
						// Otherwise the image is loaded with the size parameter appended to its
						// URL, and default_image_bg fills all three placeholder slots.
						if (TextUtils.isEmpty(model.getCirclePhoto())) {
							TextDrawable drawable = AvatarUtil.getTextAvatar(
									model.getCircleId(), model.getCircleName());
							circleHeaderImage.setImageDrawable(drawable);
						} else {
							MyImageLoader.displaySized(StringUtil.appendToUrl(
									model.getCirclePhoto(),
									Constants.image200Param), circleHeaderImage,
									R.color.default_image_bg,
									R.color.default_image_bg,
									R.color.default_image_bg);
						}

						idText.setText("圈号：" + model.getCircleId());
						if (TextUtils.isEmpty(model.getCircleIntroduction())) {
							introductionText
									.setText(getString(R.string.circle_empty_default));
						} else {
							introductionText.setText(model
									.getCircleIntroduction());
						}
						// Each raw member string is parsed into its own model before the avatars
						// are filled.
						List<String> circleMembers = model.getCircleMembers();
						List<XmlCircleMemberModel> circleMembers2 = new ArrayList<XmlCircleMemberModel>();
						for (int i = 0; i < circleMembers.size(); i++) {
							XmlCircleMemberModel xmlModel = Api
									.parseCircleMember(circleMembers.get(i));
							circleMembers2.add(xmlModel);
						}
						// The count appears only when there are more than three entries, because
						// the three avatar slots already cover smaller circles. It shows the
						// server's getCircleMemberNumber, not the list size; for example, five
						// parsed entries show the server's total.
						if (circleMembers2.size() > 3) {
							memberCountText.setVisibility(View.VISIBLE);
							memberCountText.setText(String.valueOf(model
									.getCircleMemberNumber()));
						} else {
							memberCountText.setVisibility(View.GONE);
						}
						// only the first three members get an avatar slot
						for (int i = 0; i < circleMembers2.size(); i++) {
							// With two members, only member1Avatar and member2Avatar are set, and
							// member3Avatar keeps whatever the layout gave it.
							if (i < 3) {
								String photo = circleMembers2.get(i)
										.getAvatar();
								String userId = circleMembers2.get(i)
										.getUserId();
								L.logTaggedInfo(TAG, "photo----->" + photo);
								if (!TextUtils.isEmpty(photo)) {
									if (i == 0) {
										MyImageLoader
												.displaySized(
														StringUtil
																.appendToUrl(
																		photo,
																		Constants.image200Param),
														member1Avatar,
														R.color.default_image_bg,
														R.color.default_image_bg,
														R.color.default_image_bg);
									} else if (i == 1) {
										MyImageLoader
												.displaySized(
														StringUtil
																.appendToUrl(
																		photo,
																		Constants.image200Param),
														member2Avatar,
														R.color.default_image_bg,
														R.color.default_image_bg,
														R.color.default_image_bg);
									} else if (i == 2) {
										MyImageLoader
												.displaySized(
														StringUtil
																.appendToUrl(
																		photo,
																		Constants.image200Param),
														member3Avatar,
														R.color.default_image_bg,
														R.color.default_image_bg,
														R.color.default_image_bg);
									}
								} else {
									// Members without a photo get a default avatar resource chosen
									// from their user id.
									int resId = AvatarUtil.getDefaultAvatar(userId);
									if (i == 0) {
										member1Avatar.setImageResource(resId);
									} else if (i == 1) {
										member2Avatar.setImageResource(resId);
									} else if (i == 2) {
										member3Avatar.setImageResource(resId);
									}
								}

							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						contentScroll.setVisibility(View.GONE);
						boundaryView.showImageResource(R.drawable.bd_load_failure);
					}
				});

		// The request goes on the application-wide Volley queue, which delivers both listeners on
		// the main thread, so they may touch views directly.
		MyApplication.getInstance().addToRequestQueue(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_setting:
			Intent intent = new Intent(CircleDetailActivity.this,
					CircleSettingActivity.class);
			intent.putExtra("circleId", circleId);
			intent.putExtra("roomId", roomName);
			intent.putExtra("circleName", circleName);
			intent.putExtra("circleAvatar", circlePhoto);
			intent.putExtra("circleIntroduce", circleIntroduction);
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("cityName", cityName);
			intent.putExtra("isValidate", isValidate);
			intent.putExtra("isNotification", isNotification);
			// 0 = owner, 1 = member, -1 = not a member
			int permission;
			if (isMember) {
				// The settings button is visible only after a successful load with membership, so
				// by now ownerId has been filled from the response.
				if (ownerId.equals(userInfoUtil.getUserId())) {
					permission = 0;
				} else {
					permission = 1;
				}
			} else {
				permission = -1;
			}
			intent.putExtra("permission", permission);
			startActivity(intent);
			break;
		case R.id.image_circleHeader:
			// Only a remote photo can be opened full screen; a generated text avatar has no URL to
			// show.
			if (!TextUtils.isEmpty(circlePhoto)) {
				ArrayList<String> photos = new ArrayList<String>();
				photos.add(circlePhoto);
				openImagePager(0, photos);
			}
			break;
		case R.id.rl_circle_members:
			Intent memberListIntent = new Intent(CircleDetailActivity.this,
					MemberListActivity.class);
			memberListIntent.putExtra("circleId", circleId);
			startActivity(memberListIntent);
			break;
		case R.id.btn_join:
			sendJoinRequest(circleId);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a progress dialog, then POSTs an XML body holding the circle id. Every outcome branch
	 * of the listeners dismisses the dialog and, except for a null model, shows a message.
	 */
	private void sendJoinRequest(final String circleId) {
		getProgressDialog().setMessage("正在发送申请...");
		getProgressDialog().show();
		String url = Api.getJoinCircleUrl();
		StringRequest request = new StringRequest(Request.Method.POST, url,
				null, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlJoinCircleModel model = Api.parseCircleInfo(response);
						if (model == null) {
							getProgressDialog().dismiss();
							return;
						}
						// The server error code is parsed as an int and mapped to a localized
						// message; when ErrorCode has no mapping for it, the generic join_error
						// text is shown.
						if (!"SUCCESS".equals(model.getStatus())) {
							getProgressDialog().dismiss();
							int errorId = Integer.parseInt(model
									.getErrorCode());
							String errorStr = ErrorCode.getErrorMessage(
									CircleDetailActivity.this, errorId);
							if (errorStr == null) {
								AppMsgUtil.show(CircleDetailActivity.this,
										getString(R.string.join_error));
							} else {
								AppMsgUtil
										.show(CircleDetailActivity.this, errorStr);
							}
							return;
						}

						// "true" means the user is now a member, "false" means the request awaits
						// the owner's review, and any other value is treated as an error.
						if (TextUtils.equals(model.getJoined(), "true")) {
							String roomId = model.getRoomName();
							String circleId = model.getCircleId();
							String cName = model.getCircleName();
							String photo = model.getCirclePhoto();

							// The local key for the circle joins the room name and the circle id;
							// for example, room "r1" and circle "c9" give "r1c9".
							String entityId = roomId + circleId;

							// The circle's member list is fetched into the local database before
							// the circle itself is saved.
							DBManager.fetchCircleMembers(
									CircleDetailActivity.this
											.getContentResolver(),
									circleId);
							saveJoinedCircle(entityId, circleId, roomId, cName,
									photo);
							getProgressDialog().dismiss();
							AppMsgUtil
									.show(CircleDetailActivity.this,
											getString(R.string.join_success));
						} else {
							if (TextUtils.equals(model.getJoined(), "false")) {
								getProgressDialog().dismiss();
								AppMsgUtil.show(CircleDetailActivity.this,
										getString(R.string.wait_for_review));
							} else {
								getProgressDialog().dismiss();
								AppMsgUtil.show(CircleDetailActivity.this,
										getString(R.string.join_error));
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						getProgressDialog().dismiss();
						AppMsgUtil.show(CircleDetailActivity.this,
								getString(R.string.join_error));
					}
				}) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler xml = new XMLHandler();
				xml.addElement("circleId", circleId);
				return xml == null ? super.getBody() : xml.toString()
						.getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Expects xmppAdapter to be set by the service connection. The room login always happens. The
	 * circle insert, the seeded "applied successfully" message, the conversation-list upsert and
	 * the jump to the group chat happen only when the entity id is not already stored; otherwise
	 * the user stays on this screen.
	 */
	final void saveJoinedCircle(String entityId, String circleId,
			String roomId, String circleName, String photo) {
		String accountId = userInfoUtil.getUserId();
		xmppAdapter.login(StringUtil.toConferenceJid(roomId), accountId);
		if (!DBManager.hasCircle(getContentResolver(), entityId)) {
			DBManager.insertCircle(getContentResolver(), entityId, roomId,
					circleId, circleName, photo);
			// The seeded message and the unread count both use the same conference JID built from
			// roomId, so the count includes the message just inserted.
			DBManager.insertChatGroupMessage(getContentResolver(), 0, roomId,
					StringUtil.toConferenceJid(roomId), getString(R.string.apply_for_success), 4,
					0, "_",
					1001,
					System.currentTimeMillis(), "");
			// Counted after the insert, so the conversation-list row reflects the new message.
			int unreadCount = DBManager.countUnreadChatGroupMessages(
					getContentResolver(), StringUtil.toConferenceJid(roomId));
			DBManager.upsertMessageMain(getContentResolver(), circleId,
					StringUtil.toConferenceJid(roomId), circleName, photo, 1,
					4, getString(R.string.apply_for_success),
					System.currentTimeMillis(), unreadCount);
			
			L.logTaggedInfo(TAG, "roomId" + roomId);

			Intent i = new Intent(CircleDetailActivity.this,
					GroupChatActivity.class);
			// These extras read the activity fields this.circleName and this.circleId from the
			// loaded info, not the method parameters of the same names.
			i.putExtra("name", this.circleName);
			i.putExtra("sender", roomId);
			i.putExtra("circleId", this.circleId);
			startActivity(i);
			// Finishing removes the detail screen, so going back from the chat does not return to
			// the join button.
			finish();

		}
	}

	/**
	 * Opens the full-screen pager on the given list, starting at imageIndex; the header tap passes
	 * a one-item list with index 0.
	 */
	private void openImagePager(int imageIndex, ArrayList<String> urls) {
		Intent i = new Intent(this, ImagePagerActivity.class);
		i.putExtra("image_urls", urls);
		i.putExtra("image_index", imageIndex);
		i.putExtra("tag", true);
		startActivity(i);
	}

}
