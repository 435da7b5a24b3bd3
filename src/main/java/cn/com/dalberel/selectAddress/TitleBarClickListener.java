/*
 * Makes the title bar's back icon close the address screen without returning an address.
 */
package cn.com.dalberel.selectAddress;

import android.view.View;

import cn.com.dalberel.base.view.TitleBarListener;

/**
 * The title bar's back icon leaves the address screen without an address.
 */
public class TitleBarClickListener implements TitleBarListener {
	private final SelectAddressActivity activity;

	public TitleBarClickListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnLeftImageViewListenter(View v) {
		// No result data is set. Callers tell this apart from OK by the missing intent, since both
		// arrive with code 0.
		activity.finish();
	}

	/**
	 * The right side of the title bar does nothing here.
	 */
	@Override
	public void OnRightFrameLayoutt(View v) {
	}
}
