/*
 * Shows circle members as square avatar tiles in a grid, plus a count tile wherever the list holds
 * a null entry. getView inflates and sizes each tile once and caches its views in a ViewHolder
 * stored as the view's tag. On every bind it then either shows the total count on a theme-colored
 * tile or loads the member's avatar. The member list and total are fixed at construction, and the
 * adapter has no setter.
 */
package com.belrimex.FunCar.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.XmlCircleMemberModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.FileUtils;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

public class CircleMembersGridAdapter extends BaseAdapter {

    /**
     * Must be an Activity, because getView casts it to read the screen width.
     */
    private Context context;
    private List<XmlCircleMemberModel> members;
    private int totalCount;

    public CircleMembersGridAdapter(Context context, List<XmlCircleMemberModel> members, int totalCount) {
        this.context = context;
        this.members = members;
        this.totalCount = totalCount;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gv_item_circle_members, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_circleMemberAvatar);
            // Each avatar is a square one sixth of the screen width, set only when the tile is
            // first inflated; for example, a 1080-pixel-wide screen gives 180 by 180 tiles.
            int width = FileUtils.getScreenWidth((Activity) context);
            holder.avatar.setLayoutParams(new FrameLayout.LayoutParams(width / 6, width / 6));
            holder.countView = (TextView) convertView.findViewById(R.id.text_membersCount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry marks the tile that shows the total member count
        if (members.get(position) == null) {
            holder.countView.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text, so setText is not given
            // an int that it would treat as a resource id.
            holder.countView.setText(totalCount + "");
            holder.avatar.setImageResource(R.color.theme_color);
        } else {
            holder.countView.setVisibility(View.GONE);
            // A member without an avatar URL gets a built-in image that AvatarUtil picks from the
            // user id.
            if (TextUtils.isEmpty(members.get(position).getAvatar())) {
                int avatarResId = AvatarUtil.getDefaultAvatar(members.get(position).getUserId());
                holder.avatar.setImageResource(avatarResId);
            } else {
                // Otherwise the avatar URL gets the 200-size parameter appended and loads
                // asynchronously, with the default background color passed for all three
                // placeholder cases.
                MyImageLoader.displaySized(StringUtil.appendToUrl(members.get(position).getAvatar(),
                        Constants.image200Param), holder.avatar,
                        R.color.default_image_bg, R.color.default_image_bg,
                        R.color.default_image_bg);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return convertView;

    }

    private class ViewHolder {
        ImageView avatar;
        TextView countView;
    }
}
