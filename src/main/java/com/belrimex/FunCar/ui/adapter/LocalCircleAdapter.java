/*
 * Feeds a list of circle models to a list widget, one row per circle showing its photo and name.
 * Tapping a row opens CircleDetailActivity with that circle's id. setCircles replaces the list,
 * appendCircles extends it and clear empties it, and each calls notifyDataSetChanged so the widget
 * redraws. getView reuses recycled rows through a ViewHolder kept in the row's tag. It loads the
 * photo asynchronously with Universal Image Loader and tags the avatar with the circle id, so a
 * late callback can tell whether the view still shows the same circle.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.CircleDetailActivity;
import com.belrimex.FunCar.activity.model.DiscoverCircleModel;
import com.belrimex.FunCar.util.AvatarUtil;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.MyImageLoader;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.RoundAngleImageView;
import com.belrimex.FunCar.widget.textDrawable.TextDrawable;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class LocalCircleAdapter extends BaseAdapter
{

    Context context;

    /**
     * Starts empty, so getCount and appendCircles work before any list is set; setCircles may
     * later swap in the caller's list, which clear and appendCircles then change in place.
     */
    private List<DiscoverCircleModel> circles = new ArrayList<DiscoverCircleModel>();

    public LocalCircleAdapter(Context context)
    {
        this.context = context;
    }

    public void clear()
    {
        if (circles != null)
            circles.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies each element of the given list into the current one, creating a new list if null was
     * set earlier; the argument itself must not be null, since its size is read.
     */
    public void appendCircles(List<DiscoverCircleModel> circles)
    {
        if (this.circles == null)
            this.circles = new ArrayList<DiscoverCircleModel>();
        for (int i = 0; i < circles.size(); i++)
        {
            this.circles.add(circles.get(i));
        }

        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object, so later clear or appendCircles calls modify that same list.
     */
    public void setCircles(List<DiscoverCircleModel> circles)
    {
        this.circles = circles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return circles == null ? 0 : circles.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getCircle(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
     */
    public DiscoverCircleModel getCircle(int position)
    {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Final so the image-loading callback can still reach this holder after getView returns.
        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_discover, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final DiscoverCircleModel model = getCircle(position);

        // Records which circle this avatar currently shows; when the row is recycled, the tag is
        // overwritten and onLoadingComplete compares against it.
        holder.avatar.setTag(model.getCircleId());
        ImageLoader.getInstance().displayImage(StringUtil.appendToUrl(model.getCirclePhoto(), Constants.image100Param), holder.avatar, MyImageLoader
                .sizedOptions(R.color.default_image_bg, R.color.default_image_bg, R.color.default_image_bg), new
                ImageLoadingListener()
                {
                    @Override
                    public void onLoadingStarted(String returnUrl, View view)
                    {

                    }

                    @Override
                    public void onLoadingFailed(String returnUrl, View view, FailReason failReason)
                    {

                    }

                    @Override
                    public void onLoadingComplete(String requestUrl, View view, Bitmap bitmap)
                    {
                        // Without a photo url, show a text avatar if the view still belongs to this circle
                        if (TextUtils.isEmpty(requestUrl))
                        {
                            // Example: a row first bound to circle A and then recycled for circle
                            // B carries tag B, so the completion of A's request leaves B's avatar
                            // untouched.
                            if (TextUtils.equals(model.getCircleId(), (CharSequence) holder.avatar.getTag()))
                            {
                                TextDrawable drawable = AvatarUtil.getTextAvatar
                                        (model.getCircleId(), model.getCircleName());
                                holder.avatar.setImageDrawable(drawable);
                            }
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String returnUrl, View view)
                    {

                    }
                });

        holder.name.setText(model.getCircleName());

        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so a tap always opens the circle currently shown.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent intent = new Intent(context, CircleDetailActivity.class);
                intent.putExtra("circleId", model.getCircleId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Holds the row's views, which ButterKnife finds once per inflated row, so rebinding a
     * recycled row needs no view lookups.
     */
    static class ViewHolder
    {
        @Bind(R.id.iv_avatar)
        RoundAngleImageView avatar;
        @Bind(R.id.tv_member_num)
        TextView memberNum;
        @Bind(R.id.tv_name)
        TextView name;
        @Bind(R.id.tv_content)
        TextView content;
        @Bind(R.id.ll_content)
        LinearLayout contentLayout;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }

}
