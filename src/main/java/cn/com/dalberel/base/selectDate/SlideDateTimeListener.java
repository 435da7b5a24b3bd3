/*
 * Date callback; cancelling does nothing unless a subclass overrides it.
 */
package cn.com.dalberel.base.selectDate;

import java.util.Date;

public abstract class SlideDateTimeListener {
	public abstract void onDateTimeSet(Date date);

	public void onDateTimeCancel() {
	}
}
