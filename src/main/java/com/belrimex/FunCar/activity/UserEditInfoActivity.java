/*
 * Lets the signed-in user view and change their profile: destination, avatar, nickname, sex, car
 * and driving years. initViews fills the labels from the user-info preferences. Tapping a text row
 * opens UserResetInfoActivity with a tag and the current value, and onActivityResult sends the
 * returned value to the server in a PUT request with a one-element XML body. The avatar goes from
 * camera or album to a square crop, then to a Qiniu upload with the stored upload token, then to a
 * PUT of the resulting URL. Every update changes the label and preferences and sends the
 * "update_userinfo" broadcast only after the server reports status SUCCESS.
 */
package com.belrimex.FunCar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MD5Encryption;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.cropper.Crop;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.qiniu.auth.Authorizer;
import com.qiniu.io.IO;
import com.qiniu.rs.CallBack;
import com.qiniu.rs.CallRet;
import com.qiniu.rs.PutExtra;
import com.qiniu.rs.UploadCallRet;

import java.io.File;
import java.util.HashMap;

public class UserEditInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; the four public ones are also sent as the "tag"
	 * extra, so UserResetInfoActivity is told which field it is editing.
	 */
	private static final int REQUEST_CAMERA = 0;
	private static final int REQUEST_ALBUM = 1;
	public static final int REQUEST_WANT_GO = 3;
	public static final int REQUEST_NICKNAME = 4;
	public static final int REQUEST_CAR = 5;
	public static final int REQUEST_DRIVING_YEARS = 6;

	/**
	 * Cached copies of the stored profile values, loaded in initViews; onClick sends them as the
	 * "data" extra so the edit screen starts from the current value.
	 */
	private String userId;
	private RelativeLayout wantGoLayout;
	TextView wantGoText;
	private RelativeLayout avatarLayout;
	ImageView avatarImage;
	private RelativeLayout nicknameLayout;
	TextView nicknameText;
	private RelativeLayout sexLayout;
	TextView sexText;
	private RelativeLayout carLayout;
	TextView carText;
	private RelativeLayout drivingYearsLayout;
	TextView drivingYearsText;

	String avatarUrl;
	String nickname;
	private String car;
	private String sex;
	private String wantGo;
	private String drivingYears;
	/**
	 * Camera output file, set in openCamera and read back when the camera result arrives; it stays
	 * null if openCamera has not run in this instance.
	 */
	private File photoFile;
	/**
	 * Crop output location, set by createCropOutputUri and uploaded once the crop result comes
	 * back.
	 */
	private Uri tempImageUri;
	private ImageView backButton;
	private TextView titleText;
	private SharePreferenceAppInfoUtil appInfoPrefs;
	SharePreferenceUserInfoUtil userInfoPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info_edit);
		// Both preference helpers must exist before initViews, which reads every profile value
		// from userInfoPrefs.
		userInfoPrefs = new SharePreferenceUserInfoUtil(this);
		appInfoPrefs = new SharePreferenceAppInfoUtil(this);
		initViews();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.iv_back);
		titleText = (TextView) findViewById(R.id.tv_title_name);
		backButton.setOnClickListener(this);
		titleText.setText(getString(R.string.compile_info));
		wantGoLayout = (RelativeLayout) findViewById(R.id.rl_want_go);
		wantGoLayout.setOnClickListener(this);
		wantGoText = (TextView) findViewById(R.id.tv_want_go);
		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avatar);
		avatarLayout.setOnClickListener(this);
		avatarImage = (ImageView) findViewById(R.id.iv_avatar);
		nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
		nicknameLayout.setOnClickListener(this);
		nicknameText = (TextView) findViewById(R.id.tv_nickname);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		sexLayout.setOnClickListener(this);
		sexText = (TextView) findViewById(R.id.tv_sex);
		carLayout = (RelativeLayout) findViewById(R.id.rl_car);
		carLayout.setOnClickListener(this);
		carText = (TextView) findViewById(R.id.tv_car);
		drivingYearsLayout = (RelativeLayout) findViewById(R.id.rl_driving_years);
		drivingYearsLayout.setOnClickListener(this);
		drivingYearsText = (TextView) findViewById(R.id.tv_driving_years);
		wantGo = userInfoPrefs.getAddress();
		avatarUrl = userInfoPrefs.getAvatar();
		userId = userInfoPrefs.getUserId();
		nickname = userInfoPrefs.getNickName();
		sex = userInfoPrefs.getSex();
		car = userInfoPrefs.getCarName();
		drivingYears = userInfoPrefs.getDrivingYears();
		// Sex is stored as the string "true" or "false"; only "true" selects the first label, and
		// any other value, including null, shows the second.
		if (TextUtils.equals(sex, "true")) {
			sexText.setText("女");
		} else {
			sexText.setText("男");
		}
		wantGoText.setText(wantGo);
		nicknameText.setText(nickname);
		carText.setText(car);
		drivingYearsText.setText(drivingYears);
		// A null or empty avatar URL falls back to a default image chosen from the user id;
		// otherwise the URL gets image100Param appended and default_image_bg serves as the
		// placeholder colour.
		if (TextUtils.isEmpty(avatarUrl)) {
			int avatarResId = AvatarUtil.getDefaultAvatar(userId);
			avatarImage.setImageResource(avatarResId);
		} else {
			MyImageLoader.displaySized(
					StringUtil.appendToUrl(avatarUrl,
							Constants.image100Param),
					avatarImage,
					R.color.default_image_bg,
					R.color.default_image_bg,
					R.color.default_image_bg
			);
		}
	}

	@Override
	public void onClick(View v) {
		// The intent is built before the switch, but only the four text-field branches use it;
		// back, avatar and sex never start it.
		Intent intent = new Intent(this, UserResetInfoActivity.class);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_want_go:
				// The tag value doubles as the request code, so the result comes back to the
				// matching case in onActivityResult.
				intent.putExtra("tag", REQUEST_WANT_GO);
				intent.putExtra("data", wantGo);
				startActivityForResult(intent, REQUEST_WANT_GO);
				break;
			case R.id.rl_avatar:
				showAvatarDialog();
				break;
			case R.id.rl_nickname:
				intent.putExtra("tag", REQUEST_NICKNAME);
				intent.putExtra("data", nickname);
				startActivityForResult(intent, REQUEST_NICKNAME);
				break;
			case R.id.rl_sex:
				showSexDialog();
				break;
			case R.id.rl_car:
				intent.putExtra("tag", REQUEST_CAR);
				intent.putExtra("data", car);
				startActivityForResult(intent, REQUEST_CAR);
				break;
			case R.id.rl_driving_years:
				intent.putExtra("tag", REQUEST_DRIVING_YEARS);
				intent.putExtra("data", drivingYears);
				startActivityForResult(intent, REQUEST_DRIVING_YEARS);
				break;
			default:
				break;
		}
	}

	private void showAvatarDialog() {
		new AlertDialog.Builder(this).setTitle("头像").setItems(new String[]{getString(R.string.take_a_picture), getString(R.string.photo_album)}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 is the take-picture entry and item 1 the album entry, in the order of the
				// array passed to setItems.
				switch (which) {
					case 0:
						openCamera();
						break;
					case 1:
						openAlbum();
						break;
					default:
						break;
				}
			}
		}).show();
	}

	private void showSexDialog() {
		new AlertDialog.Builder(this).setTitle("性别").setItems(new String[]{getString(R.string.boy), getString(R.string.girl)}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 (R.string.boy) sends "false" and item 1 (R.string.girl) sends "true", the
				// same mapping initViews and updateSex use for the label.
				switch (which) {
					case 0:
						updateSex("false");
						break;
					case 1:
						updateSex("true");
						break;
					default:
						break;
				}
			}
		}).show();
	}

	final void openCamera() {
		// Without an SD card the user only gets a message and the camera is not started.
		if (!FileUtils.hasSdCard()) {
			AppMsgUtil.show(this, "请检查SD卡!!!");
		} else {
			// photoFile first points at the cache directory so it can be created if missing, then
			// is reassigned to the new image file inside it.
			photoFile = new File(Constants.imageCacheDir);
			if (!photoFile.exists()) {
				photoFile.mkdirs();
			}
			photoFile = new File(Constants.imageCacheDir, FileUtils.getPhotoFileName());
			Uri uri = Uri.fromFile(photoFile);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to photoFile, so the result case
			// reads photoFile rather than the returned intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, REQUEST_CAMERA);
		}
	}


	final void openAlbum() {
		// The picker may return a content URI or only a bitmap in the extras; the REQUEST_ALBUM
		// case handles both.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
	}

	public void startCrop(Uri source) {
		// The crop is square and at most 480 by 480. Starting it from this activity sends its
		// result back to onActivityResult.
		Crop.of(source, createCropOutputUri()).withMaxSize(480, 480).asSquare().start(this);
	}

	/**
	 * Each call makes a new file name in the image cache directory and creates missing parent
	 * directories. It stores the URI in tempImageUri as a side effect, which the crop-result case
	 * needs for the upload.
	 */
	private Uri createCropOutputUri() {
		Uri imageUri = Uri.fromFile(new File(Constants.imageCacheDir, FileUtils.getPhotoFileName()));
		File file = new File(imageUri.getPath());
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		tempImageUri = imageUri;
		return imageUri;
	}

	/**
	 * The progress dialog is shown before any check. A null uri or a missing upload token dismisses
	 * it at once with an error; otherwise the upload callbacks or updateAvatar's listeners dismiss it.
	 */
	private void uploadAvatar(Uri uri) {
		getProgressDialog().setMessage(getString(R.string.updating));
		getProgressDialog().show();

		if (uri == null) {
			AppMsgUtil.show(this, getString(R.string.save_picture_error));

			getProgressDialog().dismiss();

			return;
		}
		// Object key is the sub-URL prefix, the local part of the user id, a slash and the MD5 of
		// the URI string, so uploading the same URI again gives the same key.
		String key = appInfoPrefs.getSubUrl() + StringUtil.getLocalPart(userInfoPrefs.getUserId()) + "/" + MD5Encryption.encrypt(uri.toString());
		PutExtra extra = new PutExtra();
		extra.params = new HashMap<String, String>();
		String uoloadToken = appInfoPrefs.getUpLoadToken();
		// An empty or missing token skips the upload and goes to the error branch below.
		if (!TextUtils.isEmpty(uoloadToken)) {
			Authorizer authorizer = new Authorizer();
			authorizer.setUploadToken(uoloadToken);
			IO.putFile(this, authorizer, key, uri, extra, new CallBack() {
				@Override
				public void onSuccess(UploadCallRet retRef) {
					// On success the returned key becomes part of the new avatar URL, and
					// updateAvatar keeps the progress dialog open until the server answers.
					String fileKey = retRef.getKey();

					avatarUrl = "http://avatars.example/" + fileKey;

					updateAvatar(avatarUrl);
				}

				@Override
				public void onProcess(long total, long progress) {
					// Progress is only logged; nothing on screen changes during the upload.
					L.logTaggedInfo("MainActivity", "onProcess" + total + "/" + progress);
				}

				@Override
				public void onFailure(CallRet ret) {
					L.logTaggedInfo("MainActivity", "CallRet" + ret.getResponse());

					getProgressDialog().dismiss();

					AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.uploading_picture_error));
				}

			});
		} else {
			getProgressDialog().dismiss();

			AppMsgUtil.show(this, getString(R.string.uploading_picture_error));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_CAMERA:
				if (resultCode == RESULT_OK) {
					// The camera result carries no image of its own, so a null photoFile leaves
					// nothing to crop.
					if (photoFile == null) {
						AppMsgUtil.show(this, getString(R.string.picture_error));
					} else {
						startCrop(Uri.fromFile(photoFile));
					}
				}
				break;
			case REQUEST_ALBUM:
				if (resultCode == RESULT_OK) {
					if (data == null) {
						AppMsgUtil.show(this, getString(R.string.picture_error));
					} else {
						// A content URI from the picker is cropped directly.
						Uri uri = data.getData();
						if (uri != null) {
							startCrop(uri);
						} else {
							// When the picker returns no URI, a bitmap under the "data" extra is
							// inserted into MediaStore to get a URI the cropper can read. If there
							// is neither a URI nor a bitmap, nothing happens and no message is
							// shown.
							Bundle bundle = data.getExtras();
							if (bundle != null) {
								Bitmap bitmap = bundle.getParcelable("data");
								if (bitmap != null) {
									uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
									startCrop(uri);
								}
							}
						}

					}

				}
				break;
			case REQUEST_WANT_GO:
				if (resultCode != RESULT_OK && data != null) {
					// The returned text is stored in the field at once, but the label only changes
					// after the server reports SUCCESS in updateDestination.
					wantGo = data.getStringExtra("data");
					updateDestination(wantGo);
				}
				break;
			case REQUEST_NICKNAME:
				if (resultCode != RESULT_OK && data != null) {
					nickname = data.getStringExtra("data");
					L.logTaggedInfo("aaaaa", "nickeName" + nickname);
					updateNickname(nickname);
				}
				break;
			case REQUEST_CAR:
				if (resultCode != RESULT_OK && data != null) {
					car = data.getStringExtra("data");
					updateCar(car);
				}
				break;
			case REQUEST_DRIVING_YEARS:
				if (resultCode != RESULT_OK && data != null) {
					drivingYears = data.getStringExtra("data");
					updateDrivingYears(drivingYears);
				}
				break;
			// result of the crop screen
			case 6709:
				if (resultCode == RESULT_OK && data != null) {
					// The upload uses tempImageUri, set when the crop started, not any URI carried
					// in the result intent.
					uploadAvatar(tempImageUri);
				} else {
					AppMsgUtil.show(this, "图片获取失败！");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Sends the new avatar URL in an "avatar" element. On SUCCESS it loads the image with
	 * image200Param, saves the URL and broadcasts. A parse result of null, any other status, or a
	 * Volley error dismisses the dialog and shows updating_error.
	 */
	private void updateAvatar(final String avatar) {
		String url = Api.getUpdateUserAvatarUrl();

		StringRequest request = new StringRequest(Request.Method.PUT, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String info) {
						// The progress dialog is dismissed before the status is checked, so every
						// response path closes it.
						XmlRequestModel requestModel = Api.parseRequestModel(info);
						getProgressDialog().dismiss();

						if (requestModel == null) {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						} else if (TextUtils.equals(requestModel.getStatus(), "SUCCESS")) {
							MyImageLoader.displaySized(
									StringUtil.appendToUrl(avatar,
											Constants.image200Param),
									avatarImage,
									R.color.default_image_bg,
									R.color.default_image_bg,
									R.color.default_image_bg
							);
							userInfoPrefs.setAvatar(avatar);
							sendUpdateBroadcast();
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_success));
						} else {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getProgressDialog().dismiss();

						AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
					}
				}
		)
		{
			@Override
			public byte[] getBody() throws AuthFailureError {
				// The XML body is built from the final parameter each time Volley asks for the
				// body.
				XMLHandler xmlHandler = new XMLHandler();
				xmlHandler.addElement("avatar", avatar);
				return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
			}
		};

		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Same request pattern as updateAvatar, with a "destination" element. On SUCCESS it updates
	 * wantGoText and the stored address.
	 */
	private void updateDestination(final String destination) {
		String url = Api.getUpdateUserDestinationUrl();

		StringRequest request = new StringRequest(Request.Method.PUT, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String info) {
						XmlRequestModel requestModel = Api.parseRequestModel(info);
						getProgressDialog().dismiss();

						if (requestModel == null) {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						} else if (TextUtils.equals(requestModel.getStatus(), "SUCCESS")) {
							wantGoText.setText(destination);
							userInfoPrefs.setAddress(destination);
							sendUpdateBroadcast();
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_success));
						} else {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getProgressDialog().dismiss();

						AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
					}
				}
		)
		{
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler xmlHandler = new XMLHandler();
				xmlHandler.addElement("destination", destination);
				return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
			}

		};

		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Same request pattern with a "drivingYears" element. On SUCCESS the label, the stored value
	 * and the broadcast all change.
	 */
	private void updateDrivingYears(final String drivingYears) {
		String url = Api.getUpdateUserDrivingYearsUrl();
		StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String info) {
						XmlRequestModel requestModel = Api.parseRequestModel(info);
						getProgressDialog().dismiss();
						if (requestModel == null) {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						} else if (TextUtils.equals(requestModel.getStatus(), "SUCCESS")) {
							drivingYearsText.setText(drivingYears);
							sendUpdateBroadcast();
							userInfoPrefs.setDrivingYears(drivingYears);
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_success));
						} else {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getProgressDialog().dismiss();
						AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
					}
				}
		) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler handler = new XMLHandler();
				handler.addElement("drivingYears", drivingYears);
				return handler == null ? super.getBody() : handler.toString().getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Same request pattern with a "carName" element. On SUCCESS carText and the stored car name
	 * are updated before the broadcast.
	 */
	private void updateCar(final String car) {
		String url = Api.getUpdateUserCarNameUrl();
		StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String info) {
						XmlRequestModel requestModel = Api.parseRequestModel(info);
						getProgressDialog().dismiss();
						if (requestModel == null) {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						} else if (TextUtils.equals(requestModel.getStatus(), "SUCCESS")) {
							carText.setText(car);
							userInfoPrefs.setCarName(car);
							sendUpdateBroadcast();
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_success));
						} else {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getProgressDialog().dismiss();
						AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
					}
				}
		) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler handler = new XMLHandler();
				handler.addElement("carName", car);
				return handler == null ? super.getBody() : handler.toString().getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Same request pattern with a "nickname" element. On SUCCESS the label and the stored nickname
	 * are updated and the broadcast is sent.
	 */
	private void updateNickname(final String nickname) {
		String url = Api.getUpdateUserNicknameUrl();
		StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String info) {
						XmlRequestModel requestModel = Api.parseRequestModel(info);
						getProgressDialog().dismiss();
						if (requestModel == null) {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						} else if (TextUtils.equals(requestModel.getStatus(), "SUCCESS")) {
							nicknameText.setText(UserEditInfoActivity.this.nickname);
							userInfoPrefs.setNickName(nickname);
							sendUpdateBroadcast();
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_success));
						} else {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getProgressDialog().dismiss();
						AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
					}
				}
		) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler handler = new XMLHandler();
				handler.addElement("nickname", nickname);
				return handler == null ? super.getBody() : handler.toString().getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Same request pattern with a "sex" element whose value is "true" or "false" from
	 * showSexDialog. The label mapping matches initViews, so "true" shows the first label.
	 */
	final void updateSex(final String sex) {
		String url = Api.getUpdateUserSexUrl();
		StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, null,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String info) {
						XmlRequestModel requestModel = Api.parseRequestModel(info);
						getProgressDialog().dismiss();
						if (requestModel == null) {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						} else if (TextUtils.equals(requestModel.getStatus(), "SUCCESS")) {
							// The label is only changed after the server confirms, so a failed
							// request leaves the old value on screen and in preferences.
							if (TextUtils.equals(sex, "true")) {
								sexText.setText("女");
							} else {
								sexText.setText("男");
							}
							userInfoPrefs.setSex(sex);
							sendUpdateBroadcast();
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_success));
						} else {
							AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						getProgressDialog().dismiss();
						AppMsgUtil.show(UserEditInfoActivity.this, getString(R.string.updating_error));
					}
				}
		) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler handler = new XMLHandler();
				handler.addElement("sex", sex);
				return handler == null ? super.getBody() : handler.toString().getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(stringRequest);
	}

	/**
	 * Sent after each successful update so that receivers registered for the "update_userinfo"
	 * action can reload the user's info.
	 */
	final void sendUpdateBroadcast() {
		sendBroadcast(new Intent("update_userinfo"));
	}

}
