/*
 * Carries out the modify or delete choice for one list position.
 */
package com.dorrorix.jbluecut.setting.alarm;

import android.content.DialogInterface;
import android.content.Intent;

class TimerMenuListener implements android.content.DialogInterface.OnClickListener {
    final TimerItemClickListener parent;
    final int position;

    TimerMenuListener(TimerItemClickListener parent, int position)
    {
        this.parent = parent;
        this.position = position;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        switch(which)
        {
        case 0:
            // The position travels with the timer so TimerActivity can replace the same row when
            // the editor returns.
            Intent intent = (new Intent(parent.activity, TimerAddActivity.class)).putExtra("position", position).putExtra("timerdata", parent.activity.timers.get(position));
            parent.activity.startActivityForResult(intent, 1);
            break;

        case 1:
            // remove returns the deleted timer so its alarm is cancelled; the list is persisted
            // later on pause.
            AlarmScheduler.cancel(parent.activity, parent.activity.timers.remove(position));
            parent.activity.adapter.notifyDataSetChanged();
            break;
        }
    }
}
