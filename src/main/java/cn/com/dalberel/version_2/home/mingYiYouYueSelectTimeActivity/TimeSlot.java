/*
 * Immutable carrier of one offered slot; every field is a String, so the whole slot can be
 * serialized. SlotCallback fills it with the place's free-time id as addsId, the slot index as a
 * decimal string such as "3", the service time text as endTime and the place's area text as text.
 */
package cn.com.dalberel.version_2.home.mingYiYouYueSelectTimeActivity;

import java.io.Serializable;

/**
 * One bookable slot of a day: its index among the service times, its time range, and the place
 * (address id and text) where the doctor sits then.
 */
public class TimeSlot implements Serializable {
    private final String addsId;
    private final String timeIndex;
    private final String endTime;
    private final String text;

    public TimeSlot(String addsId, String timeIndex, String endTime, String text) {
        this.addsId = addsId;
        this.timeIndex = timeIndex;
        this.endTime = endTime;
        this.text = text;
    }

    public String getAddsId() {
        return addsId;
    }

    public String getTimeIndex() {
        return timeIndex;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }
}
