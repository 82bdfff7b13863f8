/*
 * Adapter over a mutable list of place names that it shares with its caller. Adding, removing and
 * moving change that list and redraw, and each row's text watcher writes edits straight back into
 * the same list. As a result, getItems returns the texts as typed.
 */
package com.belrimex.FunCar.activity.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.belrimex.FunCar.R;

import java.util.List;

/**
 * Destinations of FoundEventRouteActivity: one editable row per place, in the order the user
 * drags them into. What is typed is written back into the list at once.
 */
public class RouteAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, not a copy; it must be modifiable because adds, removes, moves and edits
     * change it in place.
     */
    private List<String> items;

    public RouteAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public void addItem(String item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(String item) {
        // List.remove(Object) removes only the first equal string, so with duplicate names the
        // earliest one goes.
        items.remove(item);
        notifyDataSetChanged();
    }

    public void moveItem(int from, int to) {
        // Removes the item, then inserts it, so "to" counts positions in the shortened list:
        // moving 0 to 2 turns [A,B,C] into [B,C,A].
        items.add(to, items.remove(from));
        notifyDataSetChanged();
    }

    /**
     * Scrolls to row position and puts the cursor into its input.
     */
    public void focusItem(int position, ListView listView) {
        listView.setSelection(position);
        // getChildAt takes an index among the visible rows, hence the offset. If the row is not
        // laid out yet after setSelection, it is null and no focus is set.
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row != null) {
            row.findViewById(R.id.et_route).requestFocus();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row each time: a recycled EditText would keep the watcher of another position.
        View view = LayoutInflater.from(context).inflate(R.layout.lv_item_found_event_route, parent, false);
        EditText input = (EditText) view.findViewById(R.id.et_route);
        input.setText(items.get(position));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips the write when the captured position is past the end, which happens after
                // items were removed.
                if (position < items.size()) {
                    items.set(position, s.toString());
                }
            }
        });
        return view;
    }
}
