/*
 * Writes the picked birth date into the form's birth field, then asks the activity to recheck its
 * submit state.
 */
package cn.com.dalberel.version_2.home.MyInfoActivity;

import cn.com.dalberel.base.selectDate.DatePickerListener;
import cn.com.dalberel.base.utils.DateUtil;

import java.util.Date;

/**
 * The picked birth date goes into the form.
 */
public class BirthDateListener extends DatePickerListener {
    private final MyInfoActivity activity;

    public BirthDateListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Date date) {
        // DateUtil receives the date as its millisecond timestamp in text form, not as a Date
        // object.
        activity.birthView.setText(DateUtil.formatDate(String.valueOf(date.getTime())));
        activity.updateSubmitState();
    }
}
