/*
 * Binds a list of activity members into list rows and lets some users act on them by long press:
 * the current user can edit their own sign-up (party size, car name, spare seats), and other
 * members can be removed from the activity. getView draws each row from an ActivityMember, and a
 * long press routes through showOperationDialog to either showApplyDialog or showRemoveDialog. The
 * remove path sends a DELETE request and drops the member from the local list on success. The
 * apply path posts an XML body and asks the RefreshData callback to reload. applyNumber and
 * vacancyNumber are fields shared by the dialog's text watchers, its buttons in onClick and the
 * request, and they keep their values between dialogs.
 */
package com.belrimex.FunCar.activity.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.view.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Serves both as the list adapter and as the click listener for the sign-up dialog's buttons;
 * onClick reacts only to those button ids.
 */
@SuppressLint("NewApi")
public class ChannelMembersManageAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Holds the list passed to setMembers itself, not a copy, so removals and clearMembers change
	 * the caller's list; getCount treats null as empty.
	 */
	List<ActivityMember> members;
	
	/**
	 * Widgets of the current sign-up dialog; showApplyDialog reassigns them each time it runs, so
	 * onClick can only use them after a dialog has been shown.
	 */
	private Dialog dialog;
	private Button addNumButton;
	private Button delNumButton;
	EditText memberNumEdit;
	private CheckBox carCheckBox;
	RelativeLayout carLayout;
	private EditText carNameEdit;
	
	RelativeLayout vacancyLayout;
	private Button vacancyDelButton;
	EditText vacancyNumEdit;
	private Button vacancyAddButton;
	private Button affirmButton;
	private Button cancelButton;
	
	/**
	 * Must be set through setRefreshData before a sign-up update succeeds, because the success
	 * handler calls it without a null check.
	 */
	RefreshData refreshData;
	
	/**
	 * Party size and spare-seat count edited in the sign-up dialog; as fields they survive between
	 * dialogs, so reopening it pre-fills the last values rather than 1 and 0.
	 */
	int applyNumber = 1;
	int vacancyNumber = 0;
	
	private SharePreferenceUserInfoUtil userInfoUtil;
	
	/**
	 * Read once at construction; compared with member ids to decide which option the operation
	 * dialog offers.
	 */
	String currentUserId;
	
	Context context;
	
	/**
	 * Gate for every long-press action; when false, long presses do nothing.
	 */
	boolean canManage;
	
	String activityId;

	public interface RefreshData{
		void onRefresh();
	}
	
	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	/**
	 * Starts with no member list, so getCount returns 0 until setMembers is called.
	 */
	public ChannelMembersManageAdapter(Context context,String activityId,boolean canManage) {
		userInfoUtil = new SharePreferenceUserInfoUtil(context);
		currentUserId = userInfoUtil.getUserId();
		this.context = context;
		this.canManage = canManage;
		this.activityId = activityId;
	}
	
	public void setRefreshData(RefreshData refreshData){
		this.refreshData = refreshData;
	}
	
	public void setMembers(List<ActivityMember> members) {
		this.members = members;
	}

	@Override
	public int getCount() {
		return members == null ? 0 : members.size();
	}

	/**
	 * Notifies even when no list was set, so the list redraws empty either way.
	 */
	public void clearMembers() {
		if (members != null)
			members.clear();
		notifyDataSetChanged();
	}
	
	public ActivityMember getMember(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view,
			ViewGroup parent) {

		// Rows are recycled: a new row is inflated and its ViewHolder stored in the tag only when
		// no old view is passed in; otherwise the cached holder is reused, and every field below
		// is overwritten so nothing from the previous member remains.
		final ViewHolder holder;

		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.listview_channel_member_manage_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
			
		final ActivityMember member = getMember(position);
		
		holder.nameView.setText(member.getNickname());
		
		if (TextUtils.isEmpty(member.getCarName())) {
			holder.carNameView.setVisibility(View.GONE);
		} else {
			holder.carNameView.setVisibility(View.VISIBLE);
			holder.carNameView.setText(member.getCarName());
		}
		
		// getFriends and getSeat must hold decimal integers, since Integer.parseInt throws
		// NumberFormatException otherwise; a value of 0 hides the label but keeps its space
		// (INVISIBLE), while for example "2" shows 携2人同行.
		int integer = Integer.parseInt(member.getFriends());
		if (integer == 0) {
			holder.attachNumView.setVisibility(View.INVISIBLE);
		} else {
			holder.attachNumView.setVisibility(View.VISIBLE);
			holder.attachNumView.setText("携" + integer + "人同行");
		}

		int integer2 = Integer.parseInt(member.getSeat());
		if (integer2 == 0) {
			holder.leisureNumView.setVisibility(View.INVISIBLE);
		} else {
			holder.leisureNumView.setVisibility(View.VISIBLE);
			holder.leisureNumView.setText("提供" + integer2 + "个空位");
		}
		// Only the exact string "true" picks the girl icon; null or any other value gets the boy
		// icon.
		if (TextUtils.equals(member.getSex(), "true")) {
			holder.sexView.setBackgroundResource(R.drawable.ic_member_girl);
		} else {
			holder.sexView.setBackgroundResource(R.drawable.ic_member_boy);
		}

		// The tag is set before the asynchronous load starts, so the load callback can compare it
		// with its own member and notice when this recycled view has since been bound to someone
		// else.
		holder.avatarView.setTag(member.getUserId());
		ImageLoader.getInstance().displayImage(
				StringUtil.appendToUrl(member.getAvatar(),
						Constants.image100Param), holder.avatarView,
				MyImageLoader.sizedOptions(R.color.default_image_bg,
						R.color.default_image_bg, R.color.default_image_bg),
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Without an image URL, fall back to a default avatar if the view still shows this member
						if (TextUtils.isEmpty(imageUri)) {
							if (TextUtils.equals(member.getUserId(),
									(CharSequence) holder.avatarView.getTag())) {

								int defaultAvatar = AvatarUtil.getDefaultAvatar(member.getUserId());
								holder.avatarView.setImageResource(defaultAvatar);
							}
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri,
							View view) {
					}
				});
		
		// A new listener is set on every bind and captures this row's member, so a recycled view
		// opens the detail screen of the member it currently shows.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserDetailActivity.class);
				intent.putExtra("userId", member.getUserId());
				context.startActivity(intent);
			}
		});
		
		// Actions are offered only when canManage is true and either the first member in the list
		// has permission "0" or the pressed row is the current user. Returning true consumes the
		// long press in every case, so the plain click does not also fire.
		view.setOnLongClickListener(new View.OnLongClickListener() {
		     @Override
		     public boolean onLongClick(View v) {
		    	 if (canManage &&
		    			 (TextUtils.equals(members.get(0).getPermission(),"0") ||
		    					 TextUtils.equals(member.getUserId(), currentUserId))) {
		    		 showOperationDialog(member.getUserId());
				}
		    	 return true;
		     }
		});

		return view;
	}

	/**
	 * Builds a two-item list dialog whose first item depends on whether userId is the current user
	 * (edit own sign-up or remove that member); the second item just closes the dialog.
	 */
	private void showOperationDialog(final String userId) {
		String operationName = null;

		if(TextUtils.equals(currentUserId, userId))
			operationName = context.getString(R.string.update_apply_info);
		else
			operationName = context.getString(R.string.delete_member);
		
		new AlertDialog.Builder(context)
				.setItems(
						new String[] { operationName,
								context.getString(R.string.cancel) },
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								switch (which) {
								case 0:
									// Repeats the same identity test that chose the label, so the
									// action taken matches the text that was shown.
									if(TextUtils.equals(currentUserId, userId))
										showApplyDialog();
									else
										showRemoveDialog(userId);
									break;
								case 1:
									dialog.dismiss();
									break;

								default:
									break;
								}
							}
						}).show();
	}
	
	/**
	 * Asks for confirmation; only the positive button sends the removal request.
	 */
	private void showRemoveDialog(final String userId){
		
		new AlertDialog.Builder(this.context)
		.setMessage("确定移除该活动成员吗？")
		.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				sendRemoveRequest(activityId, userId);
				dialog.dismiss();
			}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}
	
	private void sendRemoveRequest(final String activityId,final String userId){
		// The member to remove is identified only through the URL built from activityId and
		// userId.
		StringRequest request = new StringRequest(Request.Method.DELETE, Api.getDeleteActivityMemberV1Url(activityId,userId),
				null,new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlRequestModel model = Api.parseRequestModel(response);
						
						// An unparseable response, a status other than "SUCCESS" and a network
						// error all show the same failure message and leave the list unchanged.
						if(model == null){
							AppMsgUtil.show(context,context.getString(R.string.operation_failure));
						}else if(TextUtils.equals("SUCCESS", model.getStatus())){	
							AppMsgUtil.show(context,context.getString(R.string.operation_success));
							// Removes the entry of the removed user, wherever it now sits in the
							// list, then redraws the list.
							for (int i = 0; i < members.size(); i++) {
								if (TextUtils.equals(members.get(i).getUserId(), userId)) {
									members.remove(i);
									break;
								}
							}
							notifyDataSetChanged();
						}else{
							AppMsgUtil.show(context,context.getString(R.string.operation_failure));
						}
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						AppMsgUtil.show(context,context.getString(R.string.operation_failure));
					}
				});
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
	/**
	 * Opens the sign-up edit dialog pre-filled from applyNumber and vacancyNumber, and wires its
	 * widgets to this adapter's onClick and to text watchers that clamp typed values.
	 */
	@SuppressLint("NewApi")
	final void showApplyDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_event_apply_layout, new LinearLayout(context),
				false);
		// The custom layout is set after show() because AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		dialog = new AlertDialog.Builder(context, R.style.customDialog).show();
		dialog.setContentView(view);

		dialog.getWindow().setGravity(Gravity.CENTER);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText fields bring up the soft
		// keyboard.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(true);

		dialog.show();

		addNumButton = (Button) view
				.findViewById(R.id.btn_apply_member_num_add);
		delNumButton = (Button) view
				.findViewById(R.id.btn_apply_member_num_del);
		memberNumEdit = (EditText) view.findViewById(R.id.et_apply_member_num);
		
		vacancyLayout = (RelativeLayout) view.findViewById(R.id.rl_vacancy);
		vacancyDelButton = (Button) view
				.findViewById(R.id.btn_vacancy_del);
		vacancyNumEdit = (EditText) view.findViewById(R.id.et_vacancy_num);
		vacancyAddButton = (Button) view
				.findViewById(R.id.btn_vacancy_add);
		
		vacancyDelButton.setOnClickListener(this);
		vacancyAddButton.setOnClickListener(this);
		
		// Initial values are written before the watchers are attached, so this pre-fill does not
		// run their clamping.
		vacancyNumEdit.setText(String.valueOf(vacancyNumber));
		
		memberNumEdit.setText(String.valueOf(applyNumber));
		memberNumEdit.setSelection(memberNumEdit.getText().toString().length());
		memberNumEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field is allowed while typing and leaves applyNumber at its last value;
				// onClick falls back to 1 if the field is still empty on confirm.
				if(TextUtils.isEmpty(s))
					return;
				
				applyNumber = Integer.parseInt(memberNumEdit.getText().toString());
				
				// Zero is replaced by 1, making 1 the lowest party size; the setText re-enters
				// this watcher once with "1", which then passes through unchanged.
				if(applyNumber == 0){
					applyNumber = 1;
					memberNumEdit.setText(String.valueOf(applyNumber));
				}
				
				// Keeps the cursor after the last digit whenever the text was rewritten.
				memberNumEdit.setSelection(memberNumEdit.getText().toString().length());
			}
		});
		
		vacancyNumEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(s))
					return;
				
				vacancyNumber = Integer.parseInt(vacancyNumEdit.getText().toString());
				
				// Typed seat counts above 50 are cut to 50; there is no lower clamp here, so 0 is
				// accepted.
				if(vacancyNumber > 50){
					vacancyNumber = 50;
					vacancyNumEdit.setText(String.valueOf(vacancyNumber));
				}
				
				vacancyNumEdit.setSelection(vacancyNumEdit.getText().toString().length());
			}
		});
		
		carCheckBox = (CheckBox) view.findViewById(R.id.cb_car_on_off);
		carLayout = (RelativeLayout) view.findViewById(R.id.rl_car_layout);
		carNameEdit = (EditText) view.findViewById(R.id.et_carname);
		affirmButton = (Button) view.findViewById(R.id.btn_affirm);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);

		// Checking the box shows both the car-name row and the spare-seat row and unchecking hides
		// them, but onClick reads and sends their values in either state.
		carCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					carLayout.setVisibility(View.VISIBLE);
					vacancyLayout.setVisibility(View.VISIBLE);
				} else {
					carLayout.setVisibility(View.GONE);
					vacancyLayout.setVisibility(View.GONE);
				}
			}
		});
		addNumButton.setOnClickListener(this);
		delNumButton.setOnClickListener(this);
		affirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Handles only the sign-up dialog's buttons; any other id falls through to default.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_cancel:// 取消报名
			dialog.dismiss();
			break;
		case R.id.btn_affirm:// 确认报名
			String carName = carNameEdit.getText().toString();

			if (TextUtils.isEmpty(carNameEdit.getText().toString()))
				carName = "";
			
			// An empty party-size or seat field means the watcher never updated the shared value,
			// so these reset it to 1 or 0 before sending.
			if (TextUtils.isEmpty(memberNumEdit.getText().toString()))
				applyNumber = 1;
			
			if (TextUtils.isEmpty(vacancyNumEdit.getText().toString()))
				vacancyNumber = 0;
			
			// The request is queued and the dialog closed at once; the outcome arrives later as a
			// message and, on success, a list refresh.
			sendApplyRequest(String.valueOf(applyNumber),
					carName,
					String.valueOf(vacancyNumber));
			dialog.dismiss();
			break;
		case R.id.btn_apply_member_num_del:
			// Stepping down from 1 gives 0, which setText hands to the watcher, and the watcher
			// raises it back to 1, so the displayed minimum stays 1.
			if (applyNumber >= 1)
				applyNumber--;
			memberNumEdit.setText(String.valueOf(applyNumber));
			break;
		case R.id.btn_apply_member_num_add:
			// The check lets 999 step to 1000, so the button's ceiling is 1000; typed values are
			// not bounded by it.
			if (applyNumber <= 999)
				applyNumber++;
			memberNumEdit.setText(String.valueOf(applyNumber));
			break;
		case R.id.btn_vacancy_del:
			if (vacancyNumber >= 1)
				vacancyNumber--;
			vacancyNumEdit.setText(String.valueOf(vacancyNumber));
			break;
		case R.id.btn_vacancy_add:
			// Letting 50 step to 51 relies on the watcher: setText("51") is clamped back to 50, so
			// the button stops at 50.
			if (vacancyNumber <= 50)
				vacancyNumber++;
			vacancyNumEdit.setText(String.valueOf(vacancyNumber));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Posts the edited sign-up for activityId; a "SUCCESS" status triggers refreshData.onRefresh
	 * so the owner reloads the list, and every other outcome shows the update-error message.
	 */
	private void sendApplyRequest(final String applyNumbers,
			final String carName,final String seat){
		StringRequest request = new StringRequest(
				Request.Method.POST, Api.getChangeJoinV1Url(), null,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						XmlRequestModel model = Api.parseRequestModel(response);
						if(model == null){
							AppMsgUtil.show(context,context.getString(R.string.updating_error));
						}else if(TextUtils.equals("SUCCESS", model.getStatus())){
							//刷新列表
							refreshData.onRefresh();
							AppMsgUtil.show(context,context.getString(R.string.updating_success));
						}else{
							AppMsgUtil.show(context,context.getString(R.string.updating_error));
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						AppMsgUtil.show(context,context.getString(R.string.updating_error));
					}
				}) {
			// The body is an XML document of four elements built by XMLHandler and encoded by
			// getBytes() with the platform default charset.
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler handler = new XMLHandler();
				handler.addElement("activityId", activityId);
				handler.addElement("applyNumbers",applyNumbers);
				handler.addElement("carName", carName);
				handler.addElement("seat", seat);
				return handler == null ? super.getBody() : handler
						.toString().getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(request);
	}

	/**
	 * Caches the six child views of one row, looked up once when the row is inflated, so rebinding
	 * a recycled row skips findViewById.
	 */
	class ViewHolder {

		private TextView attachNumView;
		private TextView nameView;
		private TextView leisureNumView;
		private TextView carNameView;
		private ImageView sexView;

		ImageView avatarView;

		public ViewHolder(View convertView) {
			avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
			attachNumView = (TextView) convertView
					.findViewById(R.id.tv_attach_num);
			nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
			leisureNumView = (TextView) convertView
					.findViewById(R.id.tv_leisure_num);
			carNameView = (TextView) convertView
					.findViewById(R.id.tv_car_name);
			sexView = (ImageView) convertView.findViewById(R.id.iv_sex);
		}
	}
}
