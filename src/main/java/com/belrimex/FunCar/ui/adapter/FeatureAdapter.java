/*
 * Supplies list rows for recommended features: each row shows a cover image, a name, an address
 * and up to three colored tag labels, and opens a detail screen when tapped. The list is handed in
 * through setItems, then grown with addItems or emptied with clearItems, and each of these calls
 * notifyDataSetChanged so the attached list redraws. getView reuses inflated rows through a
 * ViewHolder whose fields ButterKnife fills by id, and tintBackground recolors each label's
 * background from its tag color.
 */
package com.belrimex.FunCar.ui.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.FeatureDetailActivity;
import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.RecommendTagModel;
import com.belrimex.FunCar.util.Constants;
import com.belrimex.FunCar.util.StringUtil;
import com.belrimex.FunCar.widget.CustomScaleImageView;

import java.util.List;

public class FeatureAdapter extends BaseAdapter {
    Context context;

    /**
     * Starts null and is set only by setItems, which stores the caller's list itself, so
     * clearItems and addItems change that same list object.
     */
    private List<FeatureRecommendModel> models;
    private LayoutInflater inflater;

    public FeatureAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * clear
     */
    public void clearItems() {
        if (models != null) {
            models.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Needs setItems to have run first: with models still null, the first add throws
     * NullPointerException.
     */
    public void addItems(List<FeatureRecommendModel> items) {
        for (int i = 0; i < items.size(); i++) {
            models.add(items.get(i));
        }
        notifyDataSetChanged();
    }

    public void setItems(List<FeatureRecommendModel> items) {
        models = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports zero rows before setItems, so the list requests no position from getModel while
        // models is null.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int i) {
        return getModel(i);
    }


    public FeatureRecommendModel getModel(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are added or cleared.
        return i;
    }

    /**
     * The setBackground calls on the labels below exist only from API 16 (Jelly Bean).
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View convertView, ViewGroup vgp) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the row is not attached here; the list adds it after
            // getView returns.
            convertView = inflater.inflate(R.layout.lv_feature_item_layout, null);
            holder = new ViewHolder(convertView);
            // The holder rides on the row's tag, so a recycled row skips the id lookups done in
            // ViewHolder's constructor.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final FeatureRecommendModel model = getModel(i);
        // The image800 parameter is appended to the cover URL; in Glide the placeholder shows
        // while loading, error on a failed load and fallback when the URL is null.
        Glide.with(context).load(StringUtil.appendToUrl(model.getCover(), Constants.image800Param))
                .error(R.color.default_image_bg)
                .fallback(R.color.default_image_bg)
                .placeholder(R.color.default_image_bg)
                .into(holder.poster);

        holder.eventName.setText(model.getScenic_name());
        holder.eventAddress.setText(model.getAddress());

        // Must not be null, since size() is read before any check.
        List<RecommendTagModel> tagModels = model.getTag();
        // Each label is tinted from its own mutated background drawable.
        // Each tag color must be a string Color.parseColor accepts, such as "#FF5722"; otherwise
        // it throws IllegalArgumentException. More than three tags falls to default, which changes
        // no label.
        switch (tagModels.size()) {
            case 0:
                holder.tagLabel1.setVisibility(View.GONE);
                holder.tagLabel2.setVisibility(View.GONE);
                holder.tagLabel3.setVisibility(View.GONE);
                break;
            case 1:
                holder.tagLabel1.setVisibility(View.VISIBLE);
                holder.tagLabel2.setVisibility(View.GONE);
                holder.tagLabel3.setVisibility(View.GONE);


                holder.tagLabel1.setText(tagModels.get(0).getTag_name());

                // mutate gives this label its own drawable state, so tinting it does not recolor
                // other views that share the same background resource.
                holder.tagLabel1.setBackground(tintBackground(holder.tagLabel1.getBackground().mutate(),
                        ColorStateList.valueOf(Color.parseColor(tagModels.get(0).getTag_color()))));
                break;
            case 2:
                holder.tagLabel1.setVisibility(View.VISIBLE);
                holder.tagLabel2.setVisibility(View.VISIBLE);
                holder.tagLabel3.setVisibility(View.GONE);

                holder.tagLabel1.setText(tagModels.get(0).getTag_name());
                holder.tagLabel1.setBackground(tintBackground(holder.tagLabel1.getBackground().mutate(),
                        ColorStateList.valueOf(Color.parseColor(tagModels.get(0).getTag_color()))));


                holder.tagLabel2.setText(tagModels.get(1).getTag_name());
                holder.tagLabel2.setBackground(tintBackground(holder.tagLabel2.getBackground().mutate(),
                        ColorStateList.valueOf(Color.parseColor(tagModels.get(1).getTag_color()))));
                break;
            case 3:
                holder.tagLabel1.setVisibility(View.VISIBLE);
                holder.tagLabel2.setVisibility(View.VISIBLE);
                holder.tagLabel3.setVisibility(View.VISIBLE);

                holder.tagLabel1.setText(tagModels.get(0).getTag_name());
                holder.tagLabel1.setBackground(tintBackground(holder.tagLabel1.getBackground().mutate(),
                        ColorStateList.valueOf(Color.parseColor(tagModels.get(0).getTag_color()))));


                holder.tagLabel2.setText(tagModels.get(1).getTag_name());
                holder.tagLabel2.setBackground(tintBackground(holder.tagLabel2.getBackground().mutate(),
                        ColorStateList.valueOf(Color.parseColor(tagModels.get(1).getTag_color()))));


                holder.tagLabel3.setText(tagModels.get(2).getTag_name());
                holder.tagLabel3.setBackground(tintBackground(holder.tagLabel3.getBackground().mutate(),
                        ColorStateList.valueOf(Color.parseColor(tagModels.get(2).getTag_color()))));

                break;
            default:
        }


        // A new listener is set on every bind, so a recycled row opens the model it now shows; the
        // anonymous class captures the final model.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeatureDetailActivity.class);
                intent.putExtra("scenic_id", model.getScenic_id());
                intent.putExtra("featureName", model.getScenic_name());
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    static class ViewHolder {

        @Bind(R.id.iv_poster)
        CustomScaleImageView poster;

        @Bind(R.id.tv_label1)
        TextView tagLabel1;

        @Bind(R.id.tv_label2)
        TextView tagLabel2;

        @Bind(R.id.tv_label3)
        TextView tagLabel3;

        @Bind(R.id.tv_event_name)
        TextView eventName;

        @Bind(R.id.tv_event_address)
        TextView eventAddress;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The tint list comes from ColorStateList.valueOf, so every state draws the same single color.
     * Callers must set the returned drawable, because DrawableCompat.wrap may hand back a
     * different object from the one passed in.
     */
    public static Drawable tintBackground(final Drawable background, final ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(background);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
