/*
 * Builder collects the fragment manager, the listener and two dates, and build copies them into a
 * picker that cannot change. show creates a PickerFragment holding a plain reference to that
 * picker, and the fragment builds a platform DatePickerDialog from it. When a date is set, the
 * result keeps the initial date's time of day, replaces year, month and day, and goes to the
 * listener.
 */
package cn.com.dalberel.base.selectDate;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog: starts on the initial date (today when none), allows no date after the max
 * date, and hands the picked date, or a cancel, to the listener.
 */
public class SlideDateTimePicker {

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Date maxDate;

    private SlideDateTimePicker(Builder builder) {
        this.fragmentManager = builder.fragmentManager;
        this.listener = builder.listener;
        // The default is fixed when build runs, not when the dialog opens.
        this.initialDate = builder.initialDate == null ? new Date() : builder.initialDate;
        this.maxDate = builder.maxDate;
    }

    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.picker = this;
        // The picker goes in a field, not in fragment arguments, so it is not saved with the
        // fragment state.
        fragment.show(fragmentManager, "SlideDateTimePicker");
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date maxDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /**
     * Public and static so the system can recreate it through its no-argument constructor, which
     * leaves picker null.
     */
    public static class PickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        SlideDateTimePicker picker;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (picker == null) {
                // recreated by the system without its picker: nothing to report to
                dismissAllowingStateLoss();
                // The base dialog is returned only to meet the contract; the fragment is already
                // being dismissed.
                return super.onCreateDialog(savedInstanceState);
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(picker.initialDate);
            // Calendar months run from 0 to 11, as DatePickerDialog expects, so 5 March passes
            // month 2 with no adjustment.
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            if (picker.maxDate != null) {
                dialog.getDatePicker().setMaxDate(picker.maxDate.getTime());
            }
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(picker.initialDate);
            // Sets only year, month and day: starting from 14:30 on 1 May, picking 3 June gives 3
            // June at 14:30.
            calendar.set(year, month, dayOfMonth);
            if (picker.listener != null) {
                picker.listener.onDateTimeSet(calendar.getTime());
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (picker != null && picker.listener != null) {
                picker.listener.onDateTimeCancel();
            }
        }
    }
}
