/*
 * Fills the address form from a single location fix.
 */
package cn.com.dalberel.selectAddress;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * The one location fix fills the city and district, and the rest of the address as the detail.
 */
public class AddressLocationListener implements AMapLocationListener {
	private final SelectAddressActivity activity;

	public AddressLocationListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A null or failed fix leaves both fields as they are.
		if (location == null || location.getErrorCode() != 0) {
			return;
		}
		String area = location.getCity() + " " + location.getDistrict();
		activity.addressText.setText(area);
		String address = location.getAddress() == null ? "" : location.getAddress();
		// The detail is the part of the address after the district name. With district "D" and
		// address "C D 5 E Road", the detail is " 5 E Road". If the district is not found, the
		// whole address is used.
		int at = address.indexOf(location.getDistrict());
		activity.addressInput.setText(at < 0 ? address : address.substring(at + location.getDistrict().length()));
	}
}
