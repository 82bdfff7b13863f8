/*
 * Backs a list of trip timeline posts, one row per TimeLineModel, with a parallel expandedStates
 * list that says per row whether the address tag may show. setModels or appendModels fill both
 * lists and clear empties them, and getView binds each row from the model at the same index in
 * both. Row taps lead to the user's detail screen, the scenic spot screen, or a dialog that
 * deletes the post (own posts) or reports it (others' posts). Deletion and reporting go through
 * the shared Volley queue, and a successful delete removes the row from both lists.
 */
package com.belrimex.FunCar.ui.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.exception.ErrorCode;
import com.belrimex.FunCar.ui.ScenicInfoActivity;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.util.TimeUtility;
import com.belrimex.FunCar.util.XMLHandler;
import com.belrimex.FunCar.widget.TagView;
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class TripChannelAdapter extends BaseAdapter {
	private static final String TAG= TripChannelAdapter.class.getSimpleName();
	List<TimeLineModel> timeLines;
	private LayoutInflater inflater;
	Context context;
	// per item: whether the address tag is shown
	List<Boolean> expandedStates;
	ProgressDialog progressDialog;

	public TripChannelAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		expandedStates = new ArrayList<Boolean>();
	}

	/**
	 * Clears the caller's list object in place, since the adapter keeps a reference to it rather
	 * than a copy.
	 */
	public void clear() {
		if (timeLines != null) {
			timeLines.clear();
			expandedStates.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Needs setModels to have run first, because timeLines starts null and is never created here;
	 * each new item starts with its tag allowed.
	 */
	public void appendModels(List<TimeLineModel> list) {
		for (int i=0; i < list.size(); i++) {
			timeLines.add(list.get(i));
			expandedStates.add(true);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends one true per item without clearing expandedStates, so the two lists line up by index
	 * only when expandedStates was empty beforehand, as it is at start or after clear().
	 */
	public void setModels(List<TimeLineModel> timeLines) {
		this.timeLines = timeLines;
		for (int i=0; i < timeLines.size(); i++) {
			expandedStates.add(true);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {

		return timeLines == null? 0 : timeLines.size();
	}

	@Override
	public Object getItem(int position) {
		return getModel(position);
	}

	public TimeLineModel getModel(int position) {
		return timeLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_trip_channel, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		final TimeLineModel model = getModel(position);
		 // The tag records which user this recycled row now shows, so the asynchronous image
		 // callback below can tell whether the row was rebound before it finished.
		 holder.avatarView.setTag(model.getUserId());
			ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(model.getAvatar(), Constants.image100Param),holder.avatarView,MyImageLoader.sizedOptions(R.color.default_image_bg,R.color.default_image_bg, R.color.default_image_bg), new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					// no avatar url: fall back to a default avatar if the view still shows this user
					if (TextUtils.isEmpty(imageUri) && TextUtils.equals(model.getUserId(), (CharSequence) holder.avatarView.getTag())) {
						int resId = AvatarUtil.getDefaultAvatar(model.getUserId());
						holder.avatarView.setImageResource(resId);
					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}
			});

		// The type string must be numeric or parseInt throws. Type 0 is text only, 1 is poster and
		// tag without text, 2 shows all three; any other number matches no case and keeps the
		// visibility left by the recycled row.
		switch (Integer.parseInt(model.getType())) {
		case 0:
			holder.tagView.setVisibility(View.GONE);
			holder.posterView.setVisibility(View.GONE);
			holder.contentView.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.tagView.setVisibility(View.VISIBLE);
			holder.posterView.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.GONE);
			break;
		case 2:
			holder.tagView.setVisibility(View.VISIBLE);
			holder.posterView.setVisibility(View.VISIBLE);
			holder.contentView.setVisibility(View.VISIBLE);
			break;
		}
		// Runs after the type switch and overrides its tag visibility: for example a type 2 post
		// with an empty address name still hides the tag.
		if (expandedStates.get(position)) {
			if (!TextUtils.isEmpty(model.getAddress_name())) {
				holder.tagView.setVisibility(View.VISIBLE);
				holder.tagView.setData(model.getAddress_name());
			} else {
				holder.tagView.setVisibility(View.GONE);
			}
			
		} else {
			holder.tagView.setVisibility(View.GONE);
		}
		holder.userNameView.setText(model.getNickname());
		MyImageLoader.displaySized(StringUtil.appendToUrl(model.getImage(),Constants.image480Param), holder.posterView, R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
		holder.contentView.setText(model.getContent());
		// The creation date is a string of epoch milliseconds; Long.valueOf throws if it is not a
		// number.
		holder.timeView.setText(TimeUtility.formatSmartDate(Long.valueOf(model.getCreationDate())));
		
		// Listeners are set again on every bind so that a recycled row captures its current model
		// and position rather than those of an earlier item.
		holder.avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
				Intent intent = new Intent(context, UserDetailActivity.class);
				intent.putExtra("userId", model.getUserId());
				context.startActivity(intent);
            }
		});
		
		holder.moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	showActionDialog(model.getUserId(), model.getActivityEventId(), position);
            }
		});
		
		holder.tagView.setTagViewListener(new TagView.TagViewListener() {
			@Override
			public void onTagClick(View v) {
				Intent intent = new Intent(context, ScenicInfoActivity.class);
				intent.putExtra("addressId", model.getAddress_id());
				intent.putExtra("addressName", model.getAddress_name());
				context.startActivity(intent);
			}
		});
		
		// Toggles the tag for this row: an expanded row collapses, while a collapsed row expands
		// only if it has an address name, so a post with no address can never be switched to
		// showing an empty tag. The change is drawn by rebinding all rows.
		holder.posterView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (expandedStates.get(position)) {
					expandedStates.set(position, false);
				} else if (!TextUtils.isEmpty(model.getAddress_name())) {
					expandedStates.set(position, true);
				}
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView avatarView;
		private TextView userNameView;
		private LinearLayout moreLayout;
		private TextView timeView;
		private ImageView posterView;
		private TextView contentView;
		private TagView tagView;

		ViewHolder(View inflate) {
			avatarView = (ImageView) inflate.findViewById(R.id.iv_avatar);
			userNameView = (TextView) inflate.findViewById(R.id.tv_user_name);
			moreLayout = (LinearLayout) inflate.findViewById(R.id.ll_more);
			timeView = (TextView) inflate.findViewById(R.id.tv_time);
			posterView = (ImageView) inflate.findViewById(R.id.iv_poster);
			contentView = (TextView) inflate.findViewById(R.id.tv_content);
			tagView = (TagView) inflate.findViewById(R.id.tagview);
		}
	}

	// own events can be deleted, others' events can be reported
	final void showActionDialog(final String userId, final String eventId, final int position) {
		// The dialog offers one action word and a cancel entry; the action depends on whether the
		// post's author is the user stored in shared preferences.
		final String currentUserId = new SharePreferenceUserInfoUtil(context).getUserId();
		String actionStr = null;
		if (TextUtils.equals(currentUserId, userId)) {
			actionStr = context.getString(R.string.delete);
		} else {
			actionStr = context.getString(R.string.inform);
		}
		String cancel = context.getString(R.string.cancel);

		new AlertDialog.Builder(context).setItems(new String[] {actionStr, cancel}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
              switch (which) {
				// Index 0 is the action entry; the ownership check is repeated here to pick the
				// same action the label showed.
				case 0:
					if (TextUtils.equals(currentUserId, userId)) {
						deleteEvent(eventId, position);
					} else {
						reportEvent(eventId);
					}
					break;
				case 1:
					dialog.dismiss();
					break;
			}

			}
		}).show();
	}
	
	final void deleteEvent(final String eventId, final int position) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.deleting));
		progressDialog.show();
		// Sent as an HTTP DELETE with no body; the progress dialog stays up until either callback
		// runs.
		String url = Api.getDeleteActivityEventUrl(eventId);
		StringRequest request = new StringRequest(Request.Method.DELETE, url, null,
		        new Response.Listener<String>() {
			        @Override
			        public void onResponse(String response) {
				        // A null parse result is treated as a failure, like a network error.
				        XmlRequestModel model = Api.parseRequestModel(response);
						progressDialog.dismiss();
				        if (model == null) {
							AppMsgUtil.showMessage(context, context.getString(R.string.operation_failure));
				        } else if ("SUCCESS".equals(model.getStatus())) {
				          // Removes by the position captured when the row was bound, from both
				          // lists together so their indices stay aligned.
				          timeLines.remove(position);
				          expandedStates.remove(position);
				          notifyDataSetChanged();
				        } else {
					        // The error code must be numeric for parseInt; codes that ErrorCode
					        // has no message for fall back to the generic failure text.
					        int errorCode = Integer.parseInt(model.getErrorCode());
					        String errorMsg = ErrorCode.getErrorMessage(context, errorCode);
					        if (errorMsg == null) {
								AppMsgUtil.showMessage(context, context.getString(R.string.operation_failure));
					        }else {
								AppMsgUtil.showMessage(context, errorMsg);
					        }
				        }
			        }
		        }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
						progressDialog.dismiss();
						AppMsgUtil.showMessage(context, context.getString(R.string.operation_failure));
			        }
		        });
		MyApplication.getInstance().addToRequestQueue(request);
	}
	
	/**
	 * Posts a report with no progress dialog and answers with toasts rather than in-app messages;
	 * the list itself is not changed.
	 */
	private void reportEvent(final String eventId) {
		String url = Api.getInformActivityEventUrl();
		StringRequest request = new StringRequest(Request.Method.POST, url, null,
		        new Response.Listener<String>() {
			        @Override
			        public void onResponse(String response) {
				        XmlRequestModel model = Api.parseRequestModel(response);
				        if (model == null) {
					        Toast.makeText(context, context.getString(R.string.operation_failure),
					                Toast.LENGTH_SHORT).show();
				        } else if ("SUCCESS".equals(model.getStatus())) {
					        Toast.makeText(context, context.getString(R.string.report_success),
					                Toast.LENGTH_SHORT).show();
				        } else {
					        int errorCode = Integer.parseInt(model.getErrorCode());
					        String errorMsg = ErrorCode.getErrorMessage(context, errorCode);
					        if (errorMsg == null) {
						        Toast.makeText(context,
						                context.getString(R.string.operation_failure),
						                Toast.LENGTH_SHORT).show();
					        } else {
						        Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
					        }
				        }
			        }
		        }, new Response.ErrorListener() {
			        @Override
			        public void onErrorResponse(VolleyError error) {
				        Toast.makeText(context, context.getString(R.string.operation_failure),
				                Toast.LENGTH_SHORT).show();
			        }
		        }) {
			@Override
			public byte[] getBody() throws AuthFailureError {
				XMLHandler body = new XMLHandler();
				body.addElement("type", "activity_event");
				body.addElement("activityEventId", eventId);
				body.addElement("reason", " ");
				return body == null ? super.getBody() : body.toString().getBytes();
			}
		};
		MyApplication.getInstance().addToRequestQueue(request);
	}
}
