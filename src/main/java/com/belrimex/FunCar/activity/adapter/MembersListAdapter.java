/*
 * List adapter over a member list owned by the caller and sorted by pinyin. Each row decides on
 * its own whether to show the letter header by comparing itself with the item above, so headers
 * stay right at any scroll position without extra state. Avatars come from a sized url or from a
 * default chosen by user id. Every row gets a click listener that opens UserDetailActivity with
 * the user id.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.UserDetailActivity;
import com.belrimex.FunCar.activity.model.MembersModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

/**
 * Circle members of MemberListActivity, already sorted by pinyin: a letter header where the first
 * letter changes, avatar, nickname, sex and car. A tap opens the member's profile.
 */
public class MembersListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list is held by reference. A null list makes getCount return 0.
     */
    private List<MembersModel> members;

    public MembersListAdapter(Context context, List<MembersModel> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused without a view holder, so the child views are looked up on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_circle_member, parent, false);
        }
        final MembersModel member = members.get(position);
        TextView catalogView = (TextView) convertView.findViewById(R.id.catalog);
        // A header shows on the first row and wherever the pinyin differs from the row above: A,
        // A, B shows headers at positions 0 and 2 only. Both branches set the visibility because a
        // recycled row keeps its old state.
        if (position > 0 && TextUtils.equals(member.getPinyin(), members.get(position - 1).getPinyin())) {
            catalogView.setVisibility(View.GONE);
        } else {
            catalogView.setText(member.getPinyin());
            catalogView.setVisibility(View.VISIBLE);
        }
        ImageView avatarView = (ImageView) convertView.findViewById(R.id.iv_member_avatar);
        // A null or empty avatar falls back to a default drawable chosen from the user id.
        if (TextUtils.isEmpty(member.getAvatar())) {
            avatarView.setImageResource(AvatarUtil.getDefaultAvatar(member.getUserId()));
        } else {
            // The sized-image parameter is appended to the url. The same colour is passed for all
            // three of the loader's image arguments.
            MyImageLoader.displaySized(StringUtil.appendToUrl(member.getAvatar(), Constants.image100Param), avatarView,
                    R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg);
        }
        ((TextView) convertView.findViewById(R.id.tv_member_name)).setText(member.getNickname());
        // "true" is a woman, as on the user detail screen.
        ((ImageView) convertView.findViewById(R.id.iv_member_sex)).setImageResource(
                TextUtils.equals(member.getSex(), "true") ? R.drawable.ic_girl : R.drawable.ic_boy);
        ((TextView) convertView.findViewById(R.id.tv_member_car)).setText(member.getCarName());
        // Each bind sets a new listener, replacing the old one, and that listener captures this
        // row's member, so a recycled row opens the right profile.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra("userId", member.getUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
