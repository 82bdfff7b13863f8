/*
 * Shows search tags as colored buttons and routes a tap by the tag's numeric type. setTags keeps
 * the caller's list itself, so addTags and clear later change that same list, and getCount reports
 * zero until a list is set. getView inflates or reuses a row, binds one SearchTagModel to its
 * button, and installs a click listener that first logs an analytics event and then opens the
 * screen matching the type.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.SearchTagModel;
import com.belrimex.FunCar.ui.EventInfoActivity;
import com.belrimex.FunCar.ui.EventTagsActivity;
import com.belrimex.FunCar.ui.EventThemeActivity;
import com.belrimex.FunCar.util.UriJumpAppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchTagsAdapter extends BaseAdapter {

    Context context;
    /**
     * Stays null until setTags runs. getCount treats null as empty, but getModel and addTags index
     * or append to it directly.
     */
    private List<SearchTagModel> tags;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    public SearchTagsAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear(){
        if(tags != null) tags.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order and refreshes once at the end.
     */
    public void addTags(List<SearchTagModel> tagList){
        for(int i = 0; i < tagList.size(); i++){
            this.tags.add(tagList.get(i));
        }
        notifyDataSetChanged();
    }

    public void setTags(List<SearchTagModel> tags){
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    public SearchTagModel getModel(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // With no recycled row, a new one is inflated and its holder stored as the view tag. A
        // reused row only reads the tag back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_search_tag, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchTagModel model = getModel(position);
        // The type string must parse as an integer, or Integer.parseInt throws
        // NumberFormatException while the row is built. These values are copied into finals so the
        // listener below acts on this row's data.
        final int type = Integer.parseInt(model.getType());
        final String name = model.getName();
        final String id = model.getId();
        final String tagContent = model.getTag_content();
        holder.btnTag.setText(model.getName());
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a color it does not recognize.
        holder.btnTag.setTextColor(Color.parseColor(model.getColor()));
        holder.btnTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent on every tap, including taps on types that match no
                // branch below.
                Map<String,String> map = new HashMap<String,String>();
                map.put("type",String.valueOf(type));
                map.put("name",name);
                map.put("tagContent",tagContent);
                MobclickAgent.onEvent(context, "activity_label_times", map);
                // Type 1 opens the tag screen keyed by id. Types 2 and 3 open the theme and event
                // screens with tagContent as their id, and type 4 opens tagContent as a URI. Any
                // other type only logs.
                if(type == 1) { //标签
                    Intent tagsIntent = new Intent(context, EventTagsActivity.class);
                    tagsIntent.putExtra("id", id);
                    tagsIntent.putExtra("title", name);
                    context.startActivity(tagsIntent);
                } else if(type == 2) { //主题

                    Intent themeIntent = new Intent(context, EventThemeActivity.class);
                    themeIntent.putExtra("themeName", name);
                    themeIntent.putExtra("themeId", tagContent);
                    context.startActivity(themeIntent);
                } else if(type == 3) { //活动

                    Intent intent = new Intent(context, EventInfoActivity.class);
                    intent.putExtra("activityId",tagContent);
                    intent.putExtra("isTheme",false);
                    intent.putExtra("activityName",model.getName());
                    context.startActivity(intent);
                } else if(type == 4) { //外部链接
                    UriJumpAppUtil.openUri(context,tagContent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.btn_tag)
        Button btnTag;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
