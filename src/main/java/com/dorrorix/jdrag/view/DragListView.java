/*
 * Lets a row be moved by a long press and a drag. A long press builds a floating copy of the row
 * through the DragAdapter, places it in the drag layout over the row and hides the row.
 * dispatchTouchEvent then moves the copy with the finger, asks the adapter to move the hidden item
 * whenever the finger is over another row, and removes the copy on up or cancel. setDragLayout
 * must be called, and the adapter must be a DragAdapter, before the first long press.
 */
package com.dorrorix.jdrag.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are moved by a long press and a drag: the lifted row is hidden while a floating
 * copy of it follows the finger in the drag layout.
 */
public class DragListView extends ListView implements AdapterView.OnItemLongClickListener {
    private ViewGroup dragLayout;
    /**
     * Non-null exactly while a drag runs; it switches dispatchTouchEvent between ListView's own
     * handling and drag handling.
     */
    private View floating;
    /**
     * Raw Y of the last down outside a drag: the origin the copy's offset is measured from.
     */
    private float downY;
    private float floatingY;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    // The layout that holds the floating copy, above this list.
    public void setDragLayout(ViewGroup dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DragAdapter adapter = (DragAdapter) getAdapter();
        // childShown is true so the copy draws as a visible row, unlike the hidden one.
        floating = adapter.getItemView(position, null, true, dragLayout);
        int[] rowLocation = new int[2];
        int[] layoutLocation = new int[2];
        view.getLocationInWindow(rowLocation);
        dragLayout.getLocationInWindow(layoutLocation);
        // Both window positions are subtracted so the copy lands over the row: a row at 300 in a
        // layout at 100 gives 200.
        floatingY = rowLocation[1] - layoutLocation[1];
        dragLayout.addView(floating, new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));
        floating.setX(rowLocation[0] - layoutLocation[0]);
        floating.setY(floatingY);
        adapter.setHiddenPosition(position);
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (floating == null) {
            // The long press comes later in the same gesture, so the down recorded here is the one
            // the drag measures from.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downY = ev.getRawY();
            }
            return super.dispatchTouchEvent(ev);
        }
        DragAdapter adapter = (DragAdapter) getAdapter();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A down at 500, a copy starting at 200 and a finger now at 560 put the copy at
                // 260.
                floating.setY(floatingY + ev.getRawY() - downY);
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // INVALID_POSITION means the finger is not over a row, and the hidden position
                // needs no move.
                if (position != INVALID_POSITION && position != adapter.hiddenPosition) {
                    adapter.move(position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing floating hands touches back to ListView, and -1 shows every row again.
                dragLayout.removeView(floating);
                floating = null;
                adapter.setHiddenPosition(-1);
                break;
        }
        // ListView never sees a drag's events, so it neither scrolls nor clicks while one runs.
        return true;
    }
}
