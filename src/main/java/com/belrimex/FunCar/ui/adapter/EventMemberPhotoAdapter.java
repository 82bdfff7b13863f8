/*
 * Shows event members' avatars as square images. The member list is fixed at construction, and
 * getView reuses rows through a ViewHolder, loading each avatar with the universal image loader at
 * a small size. Each photo view is tagged with its member's user id, so the load callback can tell
 * whether the view still belongs to that member before drawing a default avatar.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ActivityMember;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.SquareImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class EventMemberPhotoAdapter extends BaseAdapter {

    private List<ActivityMember> members;
    private Context context;

    /**
     * Keeps the given list as is; a null list yields zero rows.
     */
    public EventMemberPhotoAdapter(Context context, List<ActivityMember> members) {
        this.context = context;
        this.members = members;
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

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.event_member_photo_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ActivityMember member = getMember(position);

        // The user id tag marks which member this recycled view currently shows; the load callback
        // compares against it later.
        String tag = member.getUserId();
        holder.photo.setTag(tag);

        // Requests a small version of the avatar by appending the size parameter to the url.
        String url = StringUtil.appendToUrl(member.getAvatar(), Constants.image100Param);

        ImageLoader.getInstance().displayImage(
                url,
                holder.photo,
                MyImageLoader.sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg),
                new ImageLoadingListener() {
                    // Start, failure and cancel need no action here; only completion with an empty
                    // uri is handled.
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // no avatar url: show a default avatar, unless the view was recycled for another member
                        if (TextUtils.isEmpty(imageUri)) {
                            // The tag is read again at completion time because the view may have
                            // been rebound to another member while loading; only a match with this
                            // member's id lets the default be set.
                            String tagNow = (String) holder.photo.getTag();
                            if (TextUtils.equals(member.getUserId(), tagNow)) {
                                int placeholderImg = AvatarUtil.getDefaultAvatar(member.getUserId());
                                holder.photo.setImageResource(placeholderImg);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });

        return convertView;
    }

    /**
     * Holds the square photo view bound from the row layout, stored as the row's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.iv_photo)
        SquareImageView photo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
