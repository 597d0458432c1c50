/*
 * Draws the rows of the draggable timer list, one time label and on/off toggle per timer, reusing
 * row views through a cached holder.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jdrag.view.DragAdapter;

import java.util.List;

public class TimerAdapter extends DragAdapter {
	
	public TimerAdapter(Context context, List data) {
		super(context, data);
	}

	@Override
	protected View getItemView(int position, View convertView, boolean childShown, ViewGroup parent) {		
		TimerViewHolder viewHolder = null;
		// A new row is inflated once and its views cached in the tag; recycled rows skip the
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_timer, parent, false);
			viewHolder = new TimerViewHolder();
			convertView.setTag(viewHolder);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.toggle = (CompoundButton) convertView
					.findViewById(R.id.onoff);
		} else {
			viewHolder = (TimerViewHolder) convertView.getTag();
		}

		// When childShown is false the row is made invisible but keeps its layout space.
		if (childShown) {
			convertView.setVisibility(View.VISIBLE);
			TimerData entry = (TimerData) getItem(position);
			viewHolder.timeView.setText(entry.formatTime());
			// Display only: this toggle has no listener here, so flipping it does not change the
			// timer.
			viewHolder.toggle.setChecked(entry.enabled);
		} else {
			convertView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
