/*
 * Shows a fixed list of insurance members, one row each with name and ID card number. The list
 * arrives through the constructor and is kept by reference, so clearModels empties the caller's
 * list too. getView inflates or reuses a row, keeps a ViewHolder in the view tag, and fills both
 * text views from the model at that position.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.InsuranceModel;

import java.util.List;

public class OrderRecordMemberAdapter extends BaseAdapter {


    public OrderRecordMemberAdapter(Context context, List<InsuranceModel> models) {
        this.context = context;
        this.models = models;
        // The inflater is made once here and reused for every new row.
        inflater = LayoutInflater.from(context);
    }

    private LayoutInflater inflater;
    private Context context;
    private List<InsuranceModel> models;

    /**
     * Notifies even when the list is null, which leaves getCount at 0.
     */
    public void clearModels() {
        if (this.models != null) {
            this.models.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Throws when models is null or i is out of range; the index must be below getCount.
     */
    public InsuranceModel getModel(int i) {
        return models.get(i);
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_item_order_member, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        InsuranceModel model = getModel(position);
        viewHolder.idCardView.setText(model.getId_card_number());
        viewHolder.nameView.setText(model.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_people_name)
        TextView nameView;
        @Bind(R.id.tv_people_idcard)
        TextView idCardView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
