package cn.com.dalberel.base.selectDate;

/**
 * Listener of DatePickerDialogBuilder's dialog: onDateTimeSet with the picked date,
 * onDateTimeCancel (optional) when it is cancelled.
 */
public abstract class DatePickerListener extends SlideDateTimeListener {
}
