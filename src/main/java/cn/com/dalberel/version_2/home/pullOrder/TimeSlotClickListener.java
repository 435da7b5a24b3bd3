/*
 * Handles a tap on one day cell of the visit-time strip, using the cell's fixed index.
 */
package cn.com.dalberel.version_2.home.pullOrder;

import android.view.View;

/**
 * A tap on day i of the order form's 7-day strip picks that day for the visit.
 */
public class TimeSlotClickListener implements View.OnClickListener {
    private final PullOrderActivity activity;
    private final int index;

    public TimeSlotClickListener(PullOrderActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // index must be a valid position in timeSlots. selectedTime is set first, so the highlight
        // and submit check that follow see the new choice.
        activity.selectedTime = activity.timeSlots.get(index).longTime;
        activity.highlightTimeSlot(index);
        activity.updateSubmitState();
    }
}
