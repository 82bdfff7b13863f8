/*
 * Shows the members of one activity in a list and lets the signed-in user edit their own sign-up
 * or remove other members. getView fills a recycled row per member; a tap opens the user detail
 * screen, and a long press goes through showMemberOptions. From there it leads either to a removal
 * confirmation and a DELETE request or to the apply dialog and a POST update. The apply dialog's
 * views live in fields that onClick, the text watchers and the confirm handler share. A successful
 * removal edits the held list in place, while a successful update asks the refresh listener to
 * reload.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.belrimex.FunCar.widget.msg.AppMsgUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class EventMemberAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * Held by reference: clearMembers and a successful removal change the same list object the
     * caller passed to setMembers.
     */
    List<ActivityMember> members;
    Context context;
    String activityId; // 活动id
    String currentUserId;
    /**
     * When false, a long press on a row is consumed without showing any options.
     */
    boolean canManage;
    private SharePreferenceUserInfoUtil userInfoUtil;

    boolean carEnabled; // 是否添加参与成员的车辆信息

    /**
     * Views of the most recently opened apply dialog; each showApplyDialog call replaces them, and
     * onClick and the watchers act on whichever set was found last.
     */
    private Button memberNumDelBtn;
    EditText memberNumEdit;
    private Button memberNumAddBtn;
    private TextView addCarLabel;
    private CheckBox carSwitch;
    private RelativeLayout addCarLayout;
    TextView carLine;
    private TextView carInfoText;
    EditText carNameEdit;
    RelativeLayout carLayout;
    private Button vacancyDelBtn;
    EditText vacancyNumEdit;
    private Button vacancyAddBtn;
    RelativeLayout vacancyLayout;
    /**
     * Dialog values kept in the adapter between openings: each opening writes applyNumber and
     * vacancyNumber into the edit boxes, and the confirm handler sends them.
     */
    String carName;
    int applyNumber = 1;
    int vacancyNumber = 0;

    RefreshData refreshListener; // 刷新监听 用来修改成员信息后刷新成员列表数据

    /**
     * The signed-in user's id is read once here; later it decides whether a long-pressed row
     * offers editing or removal.
     */
    public EventMemberAdapter(Context context, String activityId, boolean canManage) {
        this.userInfoUtil = new SharePreferenceUserInfoUtil(context);
        this.currentUserId = this.userInfoUtil.getUserId();
        this.context = context;
        this.canManage = canManage;
        this.activityId = activityId;
    }

    public void setRefreshListener(RefreshData refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface RefreshData {
        void refresh();
    }

    /**
     * Replaces the list and redraws; a null list gives zero rows through getCount.
     */
    public void setMembers(List<ActivityMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * Empties the held list in place and redraws; with no list set yet it only redraws.
     */
    public void clearMembers() {
        if (members != null) {
            members.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * No bounds check: position must be below getCount.
     */
    public ActivityMember getMember(int position) {
        return members.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    /**
     * The row position doubles as the id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled row carries its holder in the tag, so the ButterKnife lookup runs only once per
     * inflated row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent ignores the layout params declared on the item layout's
            // root.
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_event_member_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ActivityMember member = getMember(position);
        holder.userNameView.setText(member.getNickname());

        if (TextUtils.isEmpty(member.getCarName())) {
            holder.carNameView.setVisibility(View.GONE);
        } else {
            holder.carNameView.setVisibility(View.VISIBLE);
            holder.carNameView.setText(member.getCarName());
        }

        // getFriends and getSeat must hold decimal integer strings. A count of 0 hides the label
        // with INVISIBLE, which keeps its space in the row, whereas an empty car name uses GONE.
        // For example "2" shows 携2人同行.
        int attacheNum = Integer.parseInt(member.getFriends());
        if (attacheNum == 0) {
            holder.attachNumView.setVisibility(View.INVISIBLE);
        } else {
            holder.attachNumView.setVisibility(View.VISIBLE);
            holder.attachNumView.setText("携" + attacheNum + "人同行");
        }

        int leisureNum = Integer.parseInt(member.getSeat());
        if (leisureNum == 0) {
            holder.leisureNumView.setVisibility(View.INVISIBLE);
        } else {
            holder.leisureNumView.setVisibility(View.VISIBLE);
            holder.leisureNumView.setText("提供" + leisureNum + "个空位");
        }

        // Only the exact string "true" picks the girl icon; anything else, null included, picks
        // the boy icon.
        if (TextUtils.equals(member.getSex(), "true")) {
            holder.sexView.setBackgroundResource(R.drawable.ic_member_girl);
        } else {
            holder.sexView.setBackgroundResource(R.drawable.ic_member_boy);
        }

        // Tags the avatar view with this row's user id so the asynchronous load callback can tell
        // whether the view has since been reused for another member.
        holder.avatarView.setTag(member.getUserId());
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(member.getAvatar(), Constants.image100Param), holder.avatarView, MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // 图片地址为空时, 替换为该成员的默认头像
                        if (TextUtils.isEmpty(imageUri) && TextUtils.equals(member.getUserId(), (CharSequence) holder.avatarView.getTag())) {
                            // The tag check means a late callback for a recycled row cannot put
                            // this member's default picture over another member's avatar; the
                            // default is chosen from the user id.
                            int defResId = AvatarUtil.getDefaultAvatar(member.getUserId());
                            holder.avatarView.setImageResource(defResId);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

        // Listeners are set again on every bind, so a recycled row acts on the member now at this
        // position, not the one it first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent userDetailByParticipatorIntent = new Intent(context, UserDetailActivity.class);
                userDetailByParticipatorIntent.putExtra("userId", member.getUserId());
                context.startActivity(userDetailByParticipatorIntent);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // 可管理时, 首位成员权限为"0"或长按的是自己才能进行操作
                if (!canManage) {
                    // Returning true consumes the long press, so the row's click does not also
                    // fire.
                    return true;
                }

                // Checks the permission of the member at index 0, not of the pressed member; this
                // runs only from an existing row, so the list is non-empty here.
                if (TextUtils.equals(members.get(0).getPermission(), "0") || TextUtils.equals(member.getUserId(), currentUserId)) {
                    showMemberOptions(position, member.getUserId());
                }
                return true;
            }
        });

        return convertView;
    }

    /**
     * The first option's label and action hinge on the same check: the pressed user being the
     * current user leads to the apply dialog, anyone else to the removal confirmation. Index 1 is
     * always the cancel entry.
     */
    private void showMemberOptions(final int position, final String userId) {
        String[] options;
        // 选择修改申请信息
        if (TextUtils.equals(currentUserId, userId)) {
            options = new String[]{context.getString(R.string.update_apply_info), context.getString(R.string.cancel)};
        } else {
            // 选择移除成员
            options = new String[]{context.getString(R.string.delete_member), context.getString(R.string.cancel)};
        }

        new AlertDialog.Builder(context)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                if (TextUtils.equals(currentUserId, userId)) {
                                    showApplyDialog(position);
                                } else {
                                    confirmRemoveMember(userId);
                                }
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
     * Holds one row's views, filled by the generated binder when constructed.
     */
    class ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView avatarView;
        @Bind(R.id.tv_attach_num)
        TextView attachNumView;
        @Bind(R.id.tv_user_name)
        TextView userNameView;
        @Bind(R.id.tv_leisure_num)
        TextView leisureNumView;
        @Bind(R.id.iv_sex)
        ImageView sexView;
        @Bind(R.id.tv_car_name)
        TextView carNameView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 确认是否移除某成员
     *
     * @param userId
     */
    private void confirmRemoveMember(final String userId) {
        // Only the positive button sends the DELETE request; the dialog closes in both cases.
        new AlertDialog.Builder(context)
                .setMessage("确定移除该活动成员吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendRemoveMemberRequest(activityId, userId);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 请求服务器移除某成员
     *
     * @param activityId
     * @param userId
     */
    private void sendRemoveMemberRequest(String activityId, final String userId) {
        // Sends a DELETE with no body through the app's shared Volley queue; Volley delivers the
        // listeners on the main thread, so the list and UI can be changed there. A null parse
        // result, a status other than SUCCESS and a network error all show the same failure
        // message.
        StringRequest delRequest = new StringRequest(Request.Method.DELETE, Api.getDeleteActivityMemberV1Url(activityId, userId), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel result = Api.parseRequestModel(s);
                if (null == result) {
                    AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                } else {
                    if (TextUtils.equals("SUCCESS", result.getStatus())) {
                        AppMsgUtil.show(context, context.getString(R.string.operation_success));
                        // Removes the entry of the removed user, wherever it now sits in the list.
                        for (int i = 0; i < members.size(); i++) {
                            if (TextUtils.equals(members.get(i).getUserId(), userId)) {
                                members.remove(i);
                                break;
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        AppMsgUtil.show(context, context.getString(R.string.operation_failure));
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(context, context.getString(R.string.operation_failure));
            }
        });

        MyApplication.getInstance().addToRequestQueue(delRequest);
    }

    /**
     * Only the first opening of the apply dialog forces the car section on. Later openings hide it
     * only when the pressed member has no car name. Otherwise the layout's own switch state shows,
     * and carEnabled is set to match it.
     */
    private boolean firstApplyDialog = true;

    /**
     * 展示申请选项dialog
     */
    final void showApplyDialog(int position) {

        // Passing a throwaway LinearLayout as parent with attach false gives the root its layout
        // params without attaching it anywhere.
        View applyDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_event_apply_layout, new LinearLayout(context), false);
        memberNumDelBtn = (Button) ButterKnife.findById(applyDialogView, R.id.btn_apply_member_num_del);
        memberNumEdit = (EditText) ButterKnife.findById(applyDialogView, R.id.et_apply_member_num);
        memberNumAddBtn = (Button) ButterKnife.findById(applyDialogView, R.id.btn_apply_member_num_add);
        addCarLabel = (TextView) ButterKnife.findById(applyDialogView, R.id.tv_add_car);
        carSwitch = (CheckBox) ButterKnife.findById(applyDialogView, R.id.cb_car_on_off);
        addCarLayout = (RelativeLayout) ButterKnife.findById(applyDialogView, R.id.rl_add_car);
        carLine = (TextView) ButterKnife.findById(applyDialogView, R.id.tv_line);
        carInfoText = (TextView) ButterKnife.findById(applyDialogView, R.id.tv_carinfo);
        carNameEdit = (EditText) ButterKnife.findById(applyDialogView, R.id.et_carname);
        carLayout = (RelativeLayout) ButterKnife.findById(applyDialogView, R.id.rl_car_layout);
        vacancyDelBtn = (Button) ButterKnife.findById(applyDialogView, R.id.btn_vacancy_del);
        vacancyNumEdit = (EditText) ButterKnife.findById(applyDialogView, R.id.et_vacancy_num);
        vacancyAddBtn = (Button) ButterKnife.findById(applyDialogView, R.id.btn_vacancy_add);
        vacancyLayout = (RelativeLayout) ButterKnife.findById(applyDialogView, R.id.rl_vacancy);

        // Routes the four stepper buttons to the adapter's onClick, which switches on the view id.
        memberNumDelBtn.setOnClickListener(this);
        memberNumAddBtn.setOnClickListener(this);
        vacancyDelBtn.setOnClickListener(this);
        vacancyAddBtn.setOnClickListener(this);

        // The saved name fills the edit box; the confirm handler reads it back from there.
        carName = members.get(position).getCarName();
        carNameEdit.setText(carName);
        // 默认添加汽车信息
        if (firstApplyDialog) {
            firstApplyDialog = false;
            carEnabled = true;
            carSwitch.setChecked(true);
            carLayout.setVisibility(View.VISIBLE);
            vacancyLayout.setVisibility(View.VISIBLE);
            carLine.setVisibility(View.VISIBLE);
        } else {
            if (TextUtils.isEmpty(carName)) {
                carSwitch.setChecked(false);
                carLayout.setVisibility(View.GONE);
                vacancyLayout.setVisibility(View.GONE);
                carLine.setVisibility(View.GONE);
            }
        }
        carEnabled = carSwitch.isChecked();

        // 默认焦点不在输入框内
        vacancyNumEdit.clearFocus();
        memberNumEdit.clearFocus();

        // The boxes are filled before the watchers are added further down, so this initial text
        // does not run their clamping.
        vacancyNumEdit.setText(String.valueOf(vacancyNumber));
        memberNumEdit.setText(String.valueOf(applyNumber));

        // 弹出编辑对话框
        AlertDialog.Builder alerDlgBuilder = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.event_info))
                .setView(applyDialogView).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the name typed at confirm time. With the switch off and vacancy 3,
                        // it sends carName "" and seat "0" and leaves vacancyNumber at 0 for the
                        // next opening. With the switch on and an empty box, it sends a single
                        // space as the name.
                        carName = carNameEdit.getText().toString();

                        // 参与成员数量
                        if (TextUtils.isEmpty(memberNumEdit.getText().toString())) {
                            // An emptied member box counts as 1, because the watcher skips empty
                            // text and would otherwise keep the last value.
                            applyNumber = 1;
                        }

                        // 判断是否添加该人的车辆信息
                        if (!carEnabled) {
                            carName = "";
                            vacancyNumber = 0;
                        } else {
                            if (TextUtils.isEmpty(carNameEdit.getText().toString())) {
                                carName = " ";
                            }
                        }

                        sendUpdateRequest(String.valueOf(applyNumber), carName, String.valueOf(vacancyNumber));
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The dialog is shown first; the watchers and switch listener below attach to views
        // already on screen.
        alerDlgBuilder.show();

        // 设置文本框改变时的监听
        memberNumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                } else {
                    // Parses the typed digits into applyNumber; 0 is lifted to 1 and written back,
                    // which runs this watcher once more with "1". Example: at 1, minus makes
                    // onClick set 0, and this resets it to 1.
                    applyNumber = Integer.parseInt(memberNumEdit.getText().toString());
                    if (applyNumber == 0) {
                        applyNumber = 1;
                        memberNumEdit.setText(String.valueOf(applyNumber));
                    }
                    memberNumEdit.setSelection(memberNumEdit.getText().toString().length());
                }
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

                if (TextUtils.isEmpty(s)) {
                    return;
                } else {
                    // Values above 50 are cut to 50 and written back. Example: at 50 the plus
                    // button gives 51, and this watcher brings it back to 50.
                    vacancyNumber = Integer.parseInt(vacancyNumEdit.getText().toString());

                    if (vacancyNumber > 50) {
                        vacancyNumber = 50;
                        vacancyNumEdit.setText(String.valueOf(vacancyNumber));
                    }
                    // Keeps the cursor at the end after the text is rewritten.
                    vacancyNumEdit.setSelection(vacancyNumEdit.getText().toString().length());
                }

            }

        });

        // 设置汽车信息选择监听
        carSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps carEnabled in step with the switch, since the confirm handler reads only
                // this flag; switching off hides the vacancy row along with the car rows.
                carEnabled = isChecked;
                if (isChecked) {
                    carLayout.setVisibility(View.VISIBLE);
                    vacancyLayout.setVisibility(View.VISIBLE);
                    carLine.setVisibility(View.VISIBLE);
                } else {
                    carLayout.setVisibility(View.GONE);
                    vacancyLayout.setVisibility(View.GONE);
                    carLine.setVisibility(View.GONE);
                }
            }
        });

        memberNumAddBtn.setOnClickListener(this);
        memberNumDelBtn.setOnClickListener(this);
    }


    /**
     * Adjusts the counters for the stepper buttons and writes them into the boxes, which also runs
     * the watchers attached after the dialog was shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 设置对话框中的活动成员数量减少控制
            case R.id.btn_apply_member_num_del:

                // Minus never takes applyNumber below 0 here; reaching 0 is then lifted back to 1
                // by the member-number watcher.
                if (applyNumber >= 1) {
                    applyNumber -= 1;
                }
                memberNumEdit.setText(String.valueOf(applyNumber));

                break;
            // 设置对话框中的活动成员数量增加控制
            case R.id.btn_apply_member_num_add:

                // Plus stops once the value passes 999, so the highest it reaches is 1000.
                if (applyNumber <= 999) {
                    applyNumber += 1;
                }
                memberNumEdit.setText(String.valueOf(applyNumber));

                break;

            // 设置对话框中的空闲位置数量减少控制
            case R.id.btn_vacancy_del:

                // Vacancy stays at 0 or above.
                if (vacancyNumber >= 1) {
                    vacancyNumber -= 1;
                }
                vacancyNumEdit.setText(String.valueOf(vacancyNumber));

                break;

            // 设置对话框中的空闲位置数量增加控制
            case R.id.btn_vacancy_add:

                // Can step to 51, which the vacancy watcher then clamps to 50.
                if (vacancyNumber <= 50) {
                    vacancyNumber += 1;
                }
                vacancyNumEdit.setText(String.valueOf(vacancyNumber));
                break;

        }
    }

    /**
     * 修改活动成员信息
     *
     * @param applyNumbers
     * @param carName
     * @param seat
     */
    private void sendUpdateRequest(final String applyNumbers, final String carName, final String seat) {
        // POSTs the edited sign-up for this activity. On SUCCESS it calls refreshListener, which
        // must have been set through setRefreshListener before a reply arrives, so the caller
        // reloads members instead of the adapter editing its list.
        StringRequest request = new StringRequest(Request.Method.POST, Api.getChangeJoinV1Url(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                XmlRequestModel result = Api.parseRequestModel(s);

                if (null == result) {
                    AppMsgUtil.show(context, context.getString(R.string.updating_error));
                } else {
                    if (TextUtils.equals("SUCCESS", result.getStatus())) {
                        refreshListener.refresh();
                        AppMsgUtil.show(context, context.getString(R.string.updating_success));
                    } else {
                        AppMsgUtil.show(context, context.getString(R.string.updating_error));
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AppMsgUtil.show(context, context.getString(R.string.updating_error));
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Builds the XML body from the activity id and the three values captured when the
                // request was made.
                XMLHandler h = new XMLHandler();
                h.addElement("activityId", activityId);
                h.addElement("applyNumbers", applyNumbers);
                h.addElement("carName", carName);
                h.addElement("seat", seat);

                return h == null ? super.getBody() : h.toString().getBytes();
            }
        };

        MyApplication.getInstance().addToRequestQueue(request);
    }

}
