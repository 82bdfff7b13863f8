/*
 * Binds event members to rows the same way as the plain member list, and adds a remove control on
 * every row except the first. The removal path runs from getView, which wires the control to
 * showRemoveDialog. The dialog's confirm button calls removeMember, which sends an HTTP DELETE for
 * this event and user through Volley. On a SUCCESS status the response handler takes the member
 * out of the members list and calls notifyDataSetChanged. That list is the same object passed to
 * setMembers, so a removal also shrinks the caller's list. Every outcome is reported through
 * AppMsgUtil.
 */
package com.belrimex.FunCar.activity.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.view.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

@SuppressLint("NewApi")
public class EventMembersManageAdapter extends BaseAdapter {
    Context context;
    /**
     * Fixed at construction and sent with every delete request, so one adapter manages members of
     * a single event.
     */
    String eventId;
    /**
     * Shared with the caller by reference; removeMember edits it in place after a successful
     * delete.
     */
    List<ActivityMember> members;

    public EventMembersManageAdapter(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public void setMembers(List<ActivityMember> members) {
        this.members = members;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before setMembers.
        return members == null ? 0 : members.size();
    }

    @Override
    public ActivityMember getItem(int position) {
        // Unchecked; only positions below getCount may be passed.
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_event_member_manage_item, null);
            // Holds the row's child views, including the remove control, so recycled rows skip the
            // lookups.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ActivityMember member = getItem(position);
        holder.nameView.setText(member.getNickname());

        // A null or empty car name hides the label; otherwise the name is shown with a fixed
        // suffix.
        if (TextUtils.isEmpty(member.getCarName())) {
            holder.carView.setVisibility(View.GONE);
        } else {
            holder.carView.setVisibility(View.VISIBLE);
            holder.carView.setText(member.getCarName() + "车主");
        }
        // Only the exact string "true" selects the first colour and icon; null or any other value
        // falls through to the second branch.
        if (TextUtils.equals(member.getSex(), "true")) {
            holder.carView.setTextColor(Color.parseColor("#E5004F"));
        } else {

            holder.carView.setTextColor(Color.parseColor("#0068B7"));
        }
        if (TextUtils.equals(member.getSex(), "true")) {
            holder.sexView.setImageResource(R.drawable.ic_girl);
        } else {
            holder.sexView.setImageResource(R.drawable.ic_boy);
        }

        // A final copy is needed because holder is assigned in two branches and the anonymous
        // listener can only capture a final variable.
        final ViewHolder finalHolder = holder;
        ImageLoader.getInstance().displayImage(member.getAvatar(), holder.avatarView, MyImageLoader.sizedOptions(R.color.default_image_bg,
                R.color.default_image_bg, R.color.default_image_bg), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Members without an avatar URL get a default avatar derived from their user id
                if (TextUtils.isEmpty(imageUri)) {
                    // The fallback drawable comes from AvatarUtil and is keyed on the member's
                    // user id.
                    int avatarId = AvatarUtil.getDefaultAvatar(member.getUserId());
                    finalHolder.avatarView.setImageResource(avatarId);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
        // Re-set on each bind so that the captured member matches the row's current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", member.getUserId());
                context.startActivity(intent);
            }
        });
        // The first member cannot be removed
        if (position == 0) {
            holder.removeView.setVisibility(View.GONE);
        } else {
            holder.removeView.setVisibility(View.VISIBLE);
        }
        // Rebound each time so the dialog gets this row's user id, not that of the
        // member the view showed before recycling.
        holder.removeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveDialog(member.getUserId());
            }
        });
        return convertView;
    }

    /**
     * Builds and shows the dialog on the adapter's context, carrying only the user id. The event
     * id is read from the field when the user confirms.
     */
    final void showRemoveDialog(final String userId) {
        new AlertDialog.Builder(context)
                .setMessage("确定移除该活动成员吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is queued before the dialog closes, and its reply comes back
                        // later, after the dialog is gone.
                        removeMember(eventId, userId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; no request is made and the list is
                        // unchanged.
                        dialog.dismiss();
                    }
                }).show();
    }

    final void removeMember(String eventId, final String userId) {
        // The URL is built from both ids, and Request.Method.DELETE makes this an HTTP DELETE.
        StringRequest request = new StringRequest(Request.Method.DELETE, Api.getDeleteActivityMemberV1Url(eventId, userId), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null result means the response could not be turned into a model and is
                        // reported as a failure.
                        XmlRequestModel result = Api.parseRequestModel(response);
                        if (result == null) {
                            AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                        } else {
                            L.log("aaaa", "updateStatus getErrorCode" + result.getErrorCode());
                            // Success needs the exact status "SUCCESS"; any other status,
                            // including null, shows the failure message and leaves the list alone.
                            if (TextUtils.equals("SUCCESS", result.getStatus())) {
                                AppMsgUtil.show(context, context.getString(R.string.operation_success));
                                // The member is looked up by user id, since earlier removals may
                                // have shifted the index captured when the row was bound.
                                for (int i = 0; i < members.size(); i++) {
                                    // Only the first entry with a matching user id is removed. If
                                    // none matches, nothing is removed, but the list is still
                                    // redrawn.
                                    if (TextUtils.equals(userId, members.get(i).getUserId())) {
                                        members.remove(i);
                                        break;
                                    }
                                }
                                // The redraw shifts the later rows up, so each row's remove
                                // listener is rebound to its new member.
                                notifyDataSetChanged();
                            } else {
                                AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors end here with the same failure message, and the list is
                // not touched.
                AppMsgUtil.show(context, context.getString(R.string.operation_failure));
            }
        }
        );
        // The request is handed to the application-wide queue, and the listeners above run when it
        // completes.
        MyApplication.getInstance().addRequest(request);
    }

    class ViewHolder {
        ImageView avatarView;
        private TextView nameView;
        private ImageView sexView;
        private TextView carView;
        private TextView removeView;

        public ViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_member_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_member_name);
            sexView = (ImageView) view.findViewById(R.id.iv_member_sex);
            carView = (TextView) view.findViewById(R.id.tv_member_car);
            // A TextView acts as the remove button; getView toggles its visibility and click
            // handler on every bind.
            removeView = (TextView) view.findViewById(R.id.tv_remove_member);
        }
    }
}
