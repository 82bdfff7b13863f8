/*
 * Lists themes as single-choice rows, each with a name and a check mark. Tapping a row unchecks
 * every theme, checks the tapped one, redraws the list and then reports that theme's name and id
 * to the SelectedListener. The checked flags on the ThemeMode objects themselves are the shared
 * selection state.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ThemeMode;

import java.util.List;

public class FeatureTagsAdapter extends BaseAdapter {
    List<ThemeMode> themes;
    SelectedListener listener;

    public FeatureTagsAdapter(Context context, List<ThemeMode> themes) {
        this.themes = themes;
        this.context = context;
    }


    @Override
    public int getCount() {
        return themes == null ? 0 : themes.size();
    }

    @Override
    public Object getItem(int i) {
        return getTheme(i);
    }


    public ThemeMode getTheme(int i) {
        return themes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so no holder is
        // kept.
        convertView = LayoutInflater.from(context).inflate(R.layout.lv_item_feature_tag, parent, false);
        TextView tvTag = ButterKnife.findById(convertView, R.id.tv_tags);
        ImageView ivCheck = ButterKnife.findById(convertView, R.id.iv_checked);

        final ThemeMode mode = getTheme(position);
        tvTag.setText(mode.getThemeName());

        if (mode.isChecked()) {
            ivCheck.setImageResource(R.drawable.ic_choose);
        } else {
            ivCheck.setImageResource(R.color.transparent);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (int i = 0; i < themes.size(); i++) {
                    themes.get(i).setChecked(false);
                }
                themes.get(position).setChecked(true);
                notifyDataSetChanged();

                // setListener must have been called before the first tap; with listener null this
                // line throws NullPointerException after the checked flags have already been
                // updated.
                listener.onThemeSelected(mode.getThemeName(), mode.getThemeId());

            }
        });

        return convertView;
    }

    /**
     * Set in the constructor and used only to get a LayoutInflater in getView.
     */
    private Context context;

    public void setListener(SelectedListener listener) {
        this.listener = listener;
    }

    public interface SelectedListener {
        void onThemeSelected(String themeName, String themeId);
    }
}
