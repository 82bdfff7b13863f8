/*
 * Fills a grid of event member avatars from the list passed to `setData`. When there are four or
 * more members, the last cell shows the caller's `moreText` on the theme colour instead of that
 * member's avatar. Fewer than four members all show avatars.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;

import java.util.List;

public class EventMemberGridViewAdapter extends BaseAdapter {
    private List<ActivityMember> members;
    private String moreText;
    private Context context;

    public EventMemberGridViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is stored by reference and the grid is not notified; the caller must trigger a
     * redraw.
     */
    public void setData(List<ActivityMember> members, String moreText) {
        this.members = members;
        this.moreText = moreText;
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    public ActivityMember getMember(int position) {
        return members.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.gridview_event_member_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ActivityMember member = getMember(position);
        // With 5 members, positions 0 to 3 show avatars and position 4 shows `moreText`, so the
        // last member's avatar is never displayed. With exactly 4, the fourth cell is replaced the
        // same way.
        if (members.size() < 4) {
            MyImageLoader.displaySized(StringUtil.appendToUrl(member.getAvatar(), Constants.image100Param),
                    holder.avatarView,
                    R.color.default_image_bg,
                    R.color.default_image_bg,
                    R.color.default_image_bg);
            // The count text is hidden on every avatar branch, so a recycled cell that last showed
            // the "more" text is reset.
            holder.countView.setVisibility(View.GONE);
        } else {
            if (position != members.size() - 1) {
                MyImageLoader.displaySized(StringUtil.appendToUrl(member.getAvatar(), Constants.image100Param),
                        holder.avatarView,
                        R.color.default_image_bg,
                        R.color.default_image_bg,
                        R.color.default_image_bg);
                holder.countView.setVisibility(View.GONE);
            } else {
                holder.countView.setVisibility(View.VISIBLE);
                holder.countView.setText(moreText);
                // The color resource fills the image area with the theme colour behind the count
                // text, in place of an avatar.
                holder.avatarView.setImageResource(R.color.theme_color);
            }

        }
        return view;
    }

    class ViewHolder {
        private ImageView avatarView;
        private TextView countView;

        public ViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.iv_member_avatar);
            countView = (TextView) view.findViewById(R.id.tv_member_num);
        }
    }

}
