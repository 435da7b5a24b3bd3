/*
 * Writes the date picked in the picker into the birthday field and then has the form re-check
 * whether it can be submitted.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

import cn.com.dalberel.base.selectDate.DatePickerListener;
import cn.com.dalberel.base.utils.TimeUtil;

import java.util.Date;

/**
 * The birthday picked in the date picker goes into the form as yyyy-MM-dd.
 */
public class BirthdaySelectedListener extends DatePickerListener {
    private final SelectWenZhenDuiXiangActivity activity;

    public BirthdaySelectedListener(SelectWenZhenDuiXiangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Date date) {
        // The date's millisecond value is formatted by TimeUtil.YYY__MM__DD. The check runs after
        // setText, so it sees the new text.
        activity.birView.setText(TimeUtil.YYY__MM__DD(date.getTime()));
        activity.updateSubmitState();
    }
}
