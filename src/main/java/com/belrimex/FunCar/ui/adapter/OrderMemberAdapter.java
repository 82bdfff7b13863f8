/*
 * Backs a list of insurance members, each row showing one member's name, in a list the caller can
 * replace, grow or read back. setModels and addModel change the list and refresh the view. getView
 * inflates or reuses a row, caches its ViewHolder in the view tag, and fills in the name. A long
 * press opens a dialog whose positive button removes that member from the list and refreshes.
 * getModels returns the very list the adapter edits, so removals made here are seen by whoever
 * holds that list.
 */
package com.belrimex.FunCar.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.model.InsuranceModel;

import java.util.ArrayList;
import java.util.List;

public class OrderMemberAdapter extends BaseAdapter {
    public OrderMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null until setModels or addModel runs; getCount reports 0 in that state.
     */
    List<InsuranceModel> models;
    Context context;

    public void setModels(List<InsuranceModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public List<InsuranceModel> getModels() {
        return models;
    }

    /**
     * Creates the list on the first add, so adding works without a prior setModels call.
     */
    public void addModel(InsuranceModel model) {
        if (models == null) {
            models = new ArrayList<>();
        }
        models.add(model);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * No bounds or null check, so the index must be below getCount.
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
        // The row position doubles as the id, so ids shift once a member is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lv_order_member_item, null);
            viewHolder = new ViewHolder(convertView);
            // The holder travels in the tag, so recycled rows skip the view lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final InsuranceModel model = getModel(position);
        viewHolder.nameView.setText(model.getName());
        // Long press asks for confirmation before removing the member
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("确定删除"+model.getName()+"？");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the position captured when this row was last bound, which is
                        // also the row whose model named the dialog title.
                        models.remove(position);
                        notifyDataSetChanged();
                    }

                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });

        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.tv_name)
        TextView nameView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
