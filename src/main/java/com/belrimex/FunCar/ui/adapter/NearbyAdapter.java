/*
 * Lists nearby scenic spots, one row each with its name, its distance rounded to one decimal with
 * a km suffix, and a grid of its photos built with PhotoAdapter. Rows are recycled through a
 * ViewHolder stored in the view tag. Tapping a row opens ScenicInfoActivity with the spot's id and
 * name as the addressId and addressName extras. setScenics installs a list, appendScenics adds to
 * it and clear empties it.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.ui.ScenicInfoActivity;

import java.math.BigDecimal;
import java.util.List;

public class NearbyAdapter extends BaseAdapter
{

    private LayoutInflater inflater;

    private List<ScenicModel> scenics;

    Context context;

    public NearbyAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Does nothing, not even a redraw, until setScenics has supplied a list; after that, each
     * given item is added to the current list.
     */
    public void appendScenics(List<ScenicModel> scenics)
    {
        if (this.scenics != null)
        {
            for (int i = 0; i < scenics.size(); i++)
            {
                this.scenics.add(scenics.get(i));
            }
            notifyDataSetChanged();
        }
    }

    public void setScenics(List<ScenicModel> scenics)
    {
        this.scenics = scenics;
        notifyDataSetChanged();
    }

    public void clear()
    {
        if (scenics != null)
            scenics.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return scenics == null ? 0 : scenics.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getScenic(position);
    }

    public ScenicModel getScenic(int position)
    {
        return scenics.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.lv_item_nearby, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final ScenicModel model = getScenic(position);
        holder.attractionName.setText(model.getName());

        // Distance arrives as a string, and parsing throws NumberFormatException if it is not a
        // number. Example: 2.25 rounds half-up at one decimal to 2.3 and is shown as 2.3km.
        double distanceTemp = Double.parseDouble(model.getDistance());

        BigDecimal b = new BigDecimal(distanceTemp);
        double distance = b.setScale(1,   BigDecimal.ROUND_HALF_UP).doubleValue();

        holder.distance.setText(distance + "km");

        List<String> photos = model.getPhoto();

        // The grid is disabled and unpressed on every bind, recycled rows included, so it does not
        // act on touches as a list of clickable items.
        holder.posterGrid.setClickable(false);
        holder.posterGrid.setPressed(false);
        holder.posterGrid.setEnabled(false);

        // An empty photo list hides the grid; otherwise a fresh PhotoAdapter is set on each bind,
        // so a recycled row shows this spot's photos rather than the previous spot's. getPhoto
        // must return a non-null list.
        if (photos.size() == 0)
            holder.posterGrid.setVisibility(View.GONE);
        else
        {
            holder.posterGrid.setVisibility(View.VISIBLE);
            holder.posterGrid.setAdapter(new PhotoAdapter(context, photos));
        }

        // Replaced on every bind, so a tap opens the spot currently shown in this row.
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, ScenicInfoActivity.class);
                intent.putExtra("addressId", model.getId());
                intent.putExtra("addressName", model.getName());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder
    {

        @Bind(R.id.tv_distance)
        TextView distance;
        @Bind(R.id.attractionsName)
        TextView attractionName;
        @Bind(R.id.gv_poster)
        GridView posterGrid;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }


}
