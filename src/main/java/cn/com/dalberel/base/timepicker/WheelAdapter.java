package cn.com.dalberel.base.timepicker;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/**
	 * 
	 * @return the number of items
	 */
	public int getItemsCount();

	/**
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text
	 */
	public String getItem(int index);

	/**
	 * 
	 * @return the maximum length of item
	 */
	public int getMaximumLength();
}
