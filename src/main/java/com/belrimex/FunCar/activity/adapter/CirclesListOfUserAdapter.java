/*
 * Lists the circles a user belongs to, each row showing the circle name and photo. The circle list
 * is fixed at construction. getView reuses rows through a ViewHolder in the view's tag, tags the
 * avatar with the circle id and starts an asynchronous image load. The load callback falls back to
 * a text avatar when there is no photo URL, but only while the avatar still carries the same
 * circle id.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.CircleModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class CirclesListOfUserAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied; getView reads it at bind time and again inside load
     * callbacks.
     */
    List<CircleModel> circles;

    public CirclesListOfUserAdapter(Context context, List<CircleModel> circles) {
        this.context = context;
        this.circles = circles;
    }

    @Override
    public int getCount() {
        return circles == null ? 0 : circles.size();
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
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.circles_list_of_user_simple_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(circles.get(position).getCircleName());


        // The circle id tag lets the load callback detect that the recycled row now shows another
        // circle.
        viewHolder.avatar.setTag(circles.get(position).getCircleId());

        // The photo URL gets the 200-size parameter appended, and the default background color is
        // passed for all three placeholder cases.
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(circles.get(position).getCirclePhoto(), Constants.image200Param),
                viewHolder.avatar,
                MyImageLoader.sizedOptions(R.color.default_image_bg,
                        R.color.default_image_bg,
                        R.color.default_image_bg),
                new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

                    @Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// The callback rereads circles at the captured position, so it compares
						// the tag against whatever circle sits there when loading completes; an
						// empty URI with a matching tag means there is no photo, and a text avatar
						// is drawn instead.
						if (TextUtils.isEmpty(imageUri) && TextUtils.equals(circles.get(position).getCircleId(), (CharSequence) viewHolder.avatar.getTag())) {
							TextDrawable drawable = AvatarUtil.getTextAvatar(circles.get(position).getCircleId(), circles.get(position).getCircleName());
							viewHolder.avatar.setImageDrawable(drawable);
						}
					}

                    @Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});
        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView nameView;

        ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.img_circleAvatar);
            nameView = (TextView) view.findViewById(R.id.text_circleName);
        }
    }
}
