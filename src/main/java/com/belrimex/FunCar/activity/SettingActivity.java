/*
 * Builds the settings screen and routes each row tap to its action. onCreate inflates the layout,
 * wires every row and the back arrow to this activity's single click handler, and then builds the
 * exit confirmation dialog. A tap closes the screen, opens the account, feedback or about screen,
 * runs a manual update check through Umeng's update agent behind a progress dialog, or shows the
 * exit dialog. Confirming that dialog logs out and restarts through the application singleton. The
 * account row is visible only when the stored login type is "phone".
 */
package com.belrimex.FunCar.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.BaseActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.widget.FunCarDialog;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingActivity extends BaseActivity implements OnClickListener{

	private ImageView backButton;
	
	private RelativeLayout accountLayout;
	private RelativeLayout inviteLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout opinionsLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout exitLayout;
	
	/**
	 * Built once by initExitDialog during onCreate; the exit case in onClick only calls show() on
	 * it, so it must exist before any tap arrives.
	 */
	FunCarDialog exitDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		initExitDialog();
	}
	private void initViews() {
		accountLayout = (RelativeLayout)findViewById(R.id.btn_setting_account);
		inviteLayout = (RelativeLayout)findViewById(R.id.btn_setting_invite);
		checkUpdateLayout = (RelativeLayout)findViewById(R.id.btn_setting_checkForNewVerssion);
		opinionsLayout = (RelativeLayout)findViewById(R.id.btn_setting_opinions);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.btn_setting_aboutUs);
		
		backButton = (ImageView)findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		
		SharePreferenceAppInfoUtil  appInfoUtil = new SharePreferenceAppInfoUtil(this);
		String loginType = appInfoUtil.getLoginType();
		
		// TextUtils.equals accepts null, so a missing login type counts as not "phone" and the
		// account row is hidden.
		if(TextUtils.equals(loginType, "phone")) {
			accountLayout.setVisibility(View.VISIBLE);
		}else{
			accountLayout.setVisibility(View.GONE);
		}
		
		exitLayout = (RelativeLayout) findViewById(R.id.rl_exit);
		exitLayout.setOnClickListener(this);
		
		accountLayout.setOnClickListener(this);
		inviteLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
		opinionsLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		// Every registered view shares this handler, so the action is chosen by view id; ids
		// without a case fall to default and do nothing.
		switch (view.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
			
		case R.id.rl_exit:
			exitDialog.show();
			break;
			
		case R.id.btn_setting_account:
			Intent intent = new Intent(this , AccountManageActivity.class);
			startActivity(intent);
			break;
			
			
		case R.id.btn_setting_checkForNewVerssion:
			checkForUpdate();
			break;
			
		case R.id.btn_setting_opinions:
			Intent intent2 = new Intent(this,FeedbackActivity.class);
			startActivity(intent2);
			break;
			
		case R.id.btn_setting_aboutUs:
			Intent intent3 = new Intent(this,AboutUsActivity.class);
			startActivity(intent3);
			break;

		default:
			break;
		}
	}
	
	private void checkForUpdate(){
		// The progress dialog stays up until the update listener below reports a result, whatever
		// that result is.
		final ProgressDialog dialog = getProgressDialog();
		dialog.setMessage("检测是否有更新");
		dialog.show();  	
	  	// With auto popup off, the listener decides what to show; it is registered before
	  	// forceUpdate so the result of this check reaches it.
	  	UmengUpdateAgent.setUpdateAutoPopup(false);
	  	UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
	  		@Override
	  		public void onUpdateReturned(int updateStatus,  UpdateResponse updateInfo) {
	  			// Dismissed before the switch so the progress dialog also closes for a status that
	  			// matches no case.
	  			dialog.dismiss();
	  			switch (updateStatus) {
	  			// Statuses 0 and 2 both hand the response to Umeng's own update dialog.
	  			case 0:
	  				UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
	  				break;
	  			case 1: // has no update
	  				AppMsgUtil.showMessage(SettingActivity.this, "当前已是最新版本");
	  				break;
	  			case 2:
	  				UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
	  				break;
	  			case 3: // time out
	  				AppMsgUtil.showMessage(SettingActivity.this, "连接超时请重试");
	  				break;
	  			}
	  		}
        });
        // Starts the check; the outcome arrives later in onUpdateReturned above.
        UmengUpdateAgent.forceUpdate(this);
	}
	private void initExitDialog() {
		exitDialog = new FunCarDialog(this);
		exitDialog.hideTitle();
		exitDialog.setContentText("您确定要退出吗？");
		
		// Confirm runs logout first and then closes the dialog; cancel only closes it.
		exitDialog.setPositiveButton("确定", new OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
				exitDialog.dismiss();
			}
		});
		
		exitDialog.setNegativeButton("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss();
			}
		});
	}
	
	/**
	 * All logout and restart work is delegated to the application singleton.
	 */
	final void logout(){
		MyApplication.getInstance().logoutAndRestart();
	}
}
