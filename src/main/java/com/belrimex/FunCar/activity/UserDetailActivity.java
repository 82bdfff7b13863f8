/*
 * Shows another user's profile, fetched from the server by the id given in the "userId" intent
 * extra. onCreate finds the views, then queues a single Volley GET on the application's request
 * queue. The response is parsed into an XmlUserDetailModel. On success it fills the name, sex
 * icon, car, destination, avatar and up to three circle and three album thumbnails. On a parse
 * failure, a non-success status or a network error, the content is hidden and a failure image is
 * shown. nickName and avatarUrl are saved from a successful response and later read by onClick for
 * the avatar viewer and the chat screen. The top-bar action stays disabled until that success.
 * When the profile is the signed-in user's own, the chat controls are hidden.
 */
package com.belrimex.FunCar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.chat.ChatActivity;
import com.belrimex.FunCar.activity.model.CircleModel;
import com.belrimex.FunCar.activity.model.XmlUserDetailModel;
import com.belrimex.FunCar.activity.photo.ImagePagerActivity;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.BoundaryView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class UserDetailActivity extends BaseActivity implements OnClickListener{

    private ImageView backButton;
    /**
     * Top-bar action labelled with the chat string; it is disabled by setHandleEnabled until a
     * successful response arrives.
     */
    TextView handleView;
    /**
     * Hidden together with handleView and chatButton when the profile belongs to the signed-in
     * user.
     */
    TextView abLine;
    private TextView descriptionView;
    ScrollView contentScroll;
    ImageView avatarView;
    TextView nameView;
    ImageView sexView;
    TextView carView;
    TextView destinationView;
    private RelativeLayout circleLayout;
    ImageView circlePhoto1;
    ImageView circlePhoto2;
    ImageView circlePhoto3;
    private RelativeLayout albumLayout;
    ImageView albumPhoto1;
    ImageView albumPhoto2;
    ImageView albumPhoto3;
    
    
    Button chatButton;
    
    /**
     * Shows the failure image whenever loading fails, and is cleared with hideAll on success.
     */
    BoundaryView boundaryView;
    
    /**
     * Taken from the "userId" extra. It builds the request URL and is passed on to the circles,
     * album and chat screens, where chat receives it as "sender".
     */
    private String userId;
    
    /**
     * Both stay null until a successful response sets them. Until then the avatar tap does
     * nothing, and chat receives null extras.
     */
    String nickName;
    String avatarUrl;
    
    /**
     * Supplies the signed-in user's id for the own-profile check in the response handler.
     */
    SharePreferenceUserInfoUtil userInfoUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        // Read before requestUserInfo because the request URL is built from it; getStringExtra
        // returns null when the extra is absent.
        userId = getIntent().getStringExtra("userId");
        userInfoUtil = new SharePreferenceUserInfoUtil(this);
        initViews();
        requestUserInfo();
    }

    /**
     * Sends one GET for the profile; the response is handled on Volley's callbacks, so views are
     * filled only after initViews has already run.
     */
    private void requestUserInfo(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getUserInformationV1Url(userId),
                null,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // A null model means the response could not be parsed, and it gets the
                        // same failure display as a network error.
                        final XmlUserDetailModel xmlUserDetailModel = Api.parseUserDetail(response);

                        if (xmlUserDetailModel == null) {
                            contentScroll.setVisibility(View.GONE);
                            boundaryView.showImageResource(R.drawable.bd_load_failure);

                        } else {
						
                            // Only status "SUCCESS" fills the views; any other status goes to the
                            // error-code branch below.
                            if (TextUtils.equals("SUCCESS", xmlUserDetailModel.getStatus())) {
                                boundaryView.hideAll();

                                contentScroll.setVisibility(View.VISIBLE);

                                // The action is enabled only now, after the profile data is known.
                                setHandleEnabled(true);

                                nickName = xmlUserDetailModel.getNickname();
                                avatarUrl = xmlUserDetailModel.getAvatar();

                                nameView.setText(nickName);
								
                                // Own-profile check: when the returned id matches the stored id,
                                // chat is hidden. Nothing in this class makes these views visible
                                // again.
                                if (TextUtils.equals(xmlUserDetailModel.getUserId(), userInfoUtil.getUserId())) {
                                    handleView.setVisibility(View.GONE);
                                    abLine.setVisibility(View.GONE);
                                    chatButton.setVisibility(View.GONE);
                                }

                                // Sex arrives as a string; "true" picks the girl icon, and any
                                // other value, including null, picks the boy icon.
                                if(TextUtils.equals(xmlUserDetailModel.getSex(),"true")){
                                    sexView.setImageResource(R.drawable.ic_girl);
                                }else{
                                    sexView.setImageResource(R.drawable.ic_boy);
                                }

                                // A null or empty car name hides the car line instead of showing
                                // blank text.
                                if (TextUtils.isEmpty(xmlUserDetailModel.getCarName()))
                                    carView.setVisibility(View.GONE);
                                else {
                                    carView.setVisibility(View.VISIBLE);
                                    carView.setText(xmlUserDetailModel.getCarName());

                                }

                                String wantGoStr = xmlUserDetailModel.getDestination();

                                // A missing destination is normalised to an empty string before
                                // display.
                                if (wantGoStr == null) {
                                    wantGoStr = "";
                                }

                                destinationView.setText(wantGoStr);

                                // The avatar is requested with Constants.image200Param appended to
                                // its URL, and default_image_bg is used as the loading, empty-URI
                                // and failure image.
                                ImageLoader.getInstance().displayImage(
                                        StringUtil.appendToUrl(xmlUserDetailModel.getAvatar(), Constants.image200Param),
                                        avatarView, MyImageLoader.sizedOptions(R.color.default_image_bg,
                                                R.color.default_image_bg,
                                                R.color.default_image_bg), new ImageLoadingListener() {
											
                                    @Override
                                    public void onLoadingCancelled(final String imageUri, View view) {
										
									}
									
                                       @Override
                                    public void onLoadingStarted(final String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingComplete(final String imageUri, View view,
                                                  Bitmap loadedImage) {
										// An empty avatar URI is replaced with a default avatar
										// that AvatarUtil picks from the user id. The other
										// callbacks are empty, so a failed load keeps the failure
										// placeholder.
										if (TextUtils.isEmpty(imageUri)) {
                                            int resId = AvatarUtil.getDefaultAvatar(xmlUserDetailModel.getUserId());
                                            avatarView.setImageResource(resId);
                                        }
                                    }

                                    @Override
                                    public void onLoadingFailed(final String imageUri, View view,
                                                  FailReason failReason) {

                                    }

                                });

                                // getCircle must return a list here, since size() is called on it
                                // directly.
                                List<CircleModel> list = xmlUserDetailModel.getCircle();

                                // Only indices 0 to 2 fill the three slots. With five circles,
                                // items 3 and 4 are skipped. With one circle, slots 2 and 3 keep
                                // their layout content, and an empty list leaves all three
                                // untouched.
                                for (int i = 0; i < list.size(); i++) {

                                    if (i < 3) {
                                        String circlePhotoUrl = list.get(i).getCirclePhoto();
                                        String circlleName =list.get(i).getCircleName();
                                        String circleId = list.get(i).getCircleId();

                                        // A circle without a photo URL gets a text drawable built
                                        // from its id and name.
                                        if (TextUtils.isEmpty(circlePhotoUrl)) {
                                            TextDrawable photo = AvatarUtil.getTextAvatar(circleId,circlleName);
                                            if (i == 0) {
                                                circlePhoto1.setImageDrawable(photo);
                                            } else if (i == 1) {
                                                circlePhoto2.setImageDrawable(photo);
                                            } else if (i == 2) {
                                                circlePhoto3.setImageDrawable(photo);
                                            }
                                        } else {
                                            // A circle with a photo loads a thumbnail sized with
                                            // Constants.image100Param into the matching slot.
                                            if (i == 0) {
                                                MyImageLoader.displaySized(StringUtil.appendToUrl(circlePhotoUrl, Constants.image100Param),
                                                        circlePhoto1, R.color.default_image_bg,
                                                        R.color.default_image_bg,
                                                        R.color.default_image_bg);

                                            } else if (i == 1) {
                                                MyImageLoader.displaySized(StringUtil.appendToUrl(circlePhotoUrl, Constants.image100Param),
                                                        circlePhoto2, R.color.default_image_bg,
                                                        R.color.default_image_bg,
                                                        R.color.default_image_bg);
                                            } else if (i == 2) {
                                                MyImageLoader.displaySized(StringUtil.appendToUrl(circlePhotoUrl, Constants.image100Param),
                                                        circlePhoto3, R.color.default_image_bg,
                                                        R.color.default_image_bg,
                                                        R.color.default_image_bg);
                                            }
                                        }
                                    }
                                }

                                // Album photos follow the same first-three rule as circles but
                                // have no text fallback; each URL is loaded with
                                // Constants.image100Param appended.
                                List<String> photoUrls = xmlUserDetailModel.getPhoto();

                                for (int i = 0; i < photoUrls.size(); i++) {

                                    if (i < 3) {
                                        String photoUrl = photoUrls.get(i);
                                        L.logTaggedInfo("aaaa", "photo----------" + photoUrl);
                                        if (i == 0) {
                                            MyImageLoader.displaySized(StringUtil.appendToUrl(photoUrl, Constants.image100Param),
                                                    albumPhoto1,
                                                    R.color.default_image_bg,
                                                    R.color.default_image_bg,
                                                    R.color.default_image_bg);
                                        } else if (i == 1) {
                                            MyImageLoader.displaySized(StringUtil.appendToUrl(photoUrl, Constants.image100Param),
                                                    albumPhoto2,
                                                    R.color.default_image_bg,
                                                    R.color.default_image_bg,
                                                    R.color.default_image_bg);
                                        } else if (i == 2) {
                                            MyImageLoader.displaySized(StringUtil.appendToUrl(photoUrl, Constants.image100Param),
                                                    albumPhoto3,
                                                    R.color.default_image_bg,
                                                    R.color.default_image_bg,
                                                    R.color.default_image_bg);
                                        }
                                    }
                                }
                            } else {
                                // The error code is parsed as an int; 1025 adds a user-not-found
                                // message, and other codes show only the failure image.
                                int errorCode = Integer.parseInt(xmlUserDetailModel.getErrorCode());
                                contentScroll.setVisibility(View.GONE);
                                boundaryView.showImageResource(R.drawable.bd_load_failure);

                                if (errorCode == 1025) {
                                    AppMsgUtil.showMessage(UserDetailActivity.this, "找不到用户");
                                }
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures get the same hidden content and failure image as a
                        // failed parse.
                        contentScroll.setVisibility(View.GONE);
                        boundaryView.showImageResource(R.drawable.bd_load_failure);
                    }
                });


        // The request runs on the application-wide queue; its callbacks above do all the view
        // updates.
        MyApplication.getInstance().addToRequestQueue(stringRequest);

    }


    private void initViews() {
    	backButton = (ImageView)findViewById(R.id.iv_back);
    	handleView = (TextView)findViewById(R.id.tv_handle);
        abLine = (TextView)findViewById(R.id.tv_ab_line);
    	descriptionView = (TextView)findViewById(R.id.tv_description);
    	
    	chatButton = (Button)findViewById(R.id.btn_chat);
    	chatButton.setOnClickListener(this);
    	
    	// The action starts disabled and is enabled only by a successful response.
    	setHandleEnabled(false);
    	backButton.setOnClickListener(this);
    	handleView.setOnClickListener(this);
    	
        descriptionView.setText(getString(R.string.personal_data));
        handleView.setText(R.string.chat);
        
        contentScroll = (ScrollView)findViewById(R.id.sv_cotent);
        
    	avatarView = (ImageView)findViewById(R.id.iv_avatar);
    	avatarView.setOnClickListener(this);
    	nameView = (TextView)findViewById(R.id.tv_name);
    	sexView = (ImageView)findViewById(R.id.iv_sex);
    	carView = (TextView)findViewById(R.id.tv_car);
    	destinationView = (TextView)findViewById(R.id.tv_want_go);
    	
    	circleLayout = (RelativeLayout)findViewById(R.id.rl_circle);
    	circleLayout.setOnClickListener(this);
    	
    	albumLayout = (RelativeLayout)findViewById(R.id.rl_album);
    	albumLayout.setOnClickListener(this);
    	
    	circlePhoto1 = (ImageView)findViewById(R.id.iv_circlePhoto1);
    	circlePhoto2 = (ImageView)findViewById(R.id.iv_circlePhoto2);
    	circlePhoto3 = (ImageView)findViewById(R.id.iv_circlePhoto3);
    	
    	albumPhoto1 = (ImageView)findViewById(R.id.iv_album1);
    	albumPhoto2 = (ImageView)findViewById(R.id.iv_album2);
    	albumPhoto3 = (ImageView)findViewById(R.id.iv_album3);
        boundaryView = (BoundaryView)findViewById(R.id.boundary_view);
    }
    
    /**
     * Toggles focusable and clickable together, with black text when enabled and gray (#929292)
     * when disabled.
     */
    final void setHandleEnabled(boolean enabled){
    	if (enabled) {
			 
    		handleView.setFocusable(true);
    		handleView.setClickable(true);
    		handleView.setTextColor(Color.parseColor("#000000"));
		} else {
			
			handleView.setFocusable(false);
	    	handleView.setClickable(false);
	    	handleView.setTextColor(Color.parseColor("#929292"));
		}
    }
    
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
			
		case R.id.iv_avatar:
			// avatarUrl is set only by a successful response, so before that, or with an empty
			// avatar, the tap is ignored.
			if (!TextUtils.isEmpty(avatarUrl)) {
				ArrayList<String> arrayList = new ArrayList<String>();
				arrayList.add(avatarUrl);
				openImagePager(0, arrayList);
			}
			break;

		// Circles and album are opened with the viewed user's id, whether or not the profile has
		// loaded yet.
		case R.id.rl_circle:
			Intent intent = new Intent(this, CirclesListOfUserActivity.class);
			intent.putExtra("userId", userId);
			startActivity(intent);
			break;
			
		case R.id.rl_album:
			Intent intent2 = new Intent(this,EventAlbumActivity.class);
			intent2.putExtra("userId", userId);
			startActivity(intent2);
			break;
			
		case R.id.btn_chat:
			Intent intent3 = new Intent(UserDetailActivity.this, ChatActivity.class);
			intent3.putExtra("nickName", nickName);
			intent3.putExtra("avatar", avatarUrl);
			intent3.putExtra("sender", userId);
			startActivity(intent3);
			break;

		default:
			break;
		}
		
	}
	/**
	 * Opens the image viewer on the given list and start index, with "tag" set to true. The
	 * ArrayList is Serializable, so it can travel in the intent.
	 */
	private void openImagePager(int position,ArrayList<String> arrayList){
		
		Intent intent = new Intent(UserDetailActivity.this,ImagePagerActivity.class);
		
		intent.putExtra("image_urls", arrayList);
        intent.putExtra("image_index", position);
        intent.putExtra("tag", true);
		startActivity(intent);
	}
    
}
