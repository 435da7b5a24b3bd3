/*
 * Each setter forwards to one SlideDateTimePicker.Builder and returns this, so calls chain. build
 * creates a new picker from the values set so far; an unset start date becomes today, and an unset
 * max date means no limit.
 */
package cn.com.dalberel.base.selectDate;

import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * Builds the same date picker as SlideDateTimePicker.Builder; setSelectedDate and setDate both set
 * the date it opens on.
 */
public class DatePickerDialogBuilder {

    private final SlideDateTimePicker.Builder builder;

    public DatePickerDialogBuilder(FragmentManager fragmentManager) {
        builder = new SlideDateTimePicker.Builder(fragmentManager);
    }

    public DatePickerDialogBuilder setListener(DatePickerListener listener) {
        builder.setListener(listener);
        return this;
    }

    public DatePickerDialogBuilder setSelectedDate(Date date) {
        builder.setInitialDate(date);
        return this;
    }

    /**
     * After setSelectedDate, calling this replaces the earlier date; the last call wins.
     */
    public DatePickerDialogBuilder setDate(Date date) {
        return setSelectedDate(date);
    }

    public DatePickerDialogBuilder setMaxDate(Date date) {
        builder.setMaxDate(date);
        return this;
    }

    public SlideDateTimePicker build() {
        return builder.build();
    }
}
