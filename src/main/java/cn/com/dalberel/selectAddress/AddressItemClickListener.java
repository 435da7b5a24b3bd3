/*
 * Makes a tap on one saved address row check that address.
 */
package cn.com.dalberel.selectAddress;

import android.view.View;

/**
 * A tap on saved address i checks it.
 */
public class AddressItemClickListener implements View.OnClickListener {
	private final SelectAddressActivity activity;
	/**
	 * Fixed when the listener is built, so each row needs its own listener holding its own
	 * position.
	 */
	private final int index;

	public AddressItemClickListener(SelectAddressActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		activity.selectAddress(index);
	}
}
