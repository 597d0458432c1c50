package com.dorrorix.jdrag.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list whose items a DragListView can move; the row being dragged is hidden.
 */
public abstract class DragAdapter extends BaseAdapter {
    protected Context context;
    private List data;
    /**
     * -1 means no row is hidden, so every row is drawn shown.
     */
    int hiddenPosition = -1;

    public DragAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    /**
     * childShown is false only for the row being dragged.
     */
    protected abstract View getItemView(int position, View convertView, boolean childShown, ViewGroup parent);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes whenever move reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, position != hiddenPosition, parent);
    }

    void setHiddenPosition(int position) {
        hiddenPosition = position;
        // Redraws every row so that only the new hidden position draws as the dragged row.
        notifyDataSetChanged();
    }

    // Moves the dragged item to its new place, where it stays hidden.
    void move(int to) {
        // The item is removed before it is inserted, so `to` indexes the shorter list. With [A, B,
        // C], moving index 0 to 2 gives [B, C, A]. hiddenPosition must be a valid index here.
        data.add(to, data.remove(hiddenPosition));
        setHiddenPosition(to);
    }
}
