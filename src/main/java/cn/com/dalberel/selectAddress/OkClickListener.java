/*
 * Returns the chosen address to the caller and closes the screen.
 */
package cn.com.dalberel.selectAddress;

import android.content.Intent;
import android.view.View;

/**
 * OK hands the address back under "adress" with result code 0, as the order forms read it: the
 * checked saved address, else the city and district with the typed detail.
 */
public class OkClickListener implements View.OnClickListener {
	private final SelectAddressActivity activity;

	public OkClickListener(SelectAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A checked saved address takes priority over the typed fields.
		String address = activity.getCheckedAddress();
		if (address == null) {
			// trim removes the joining space when either part is blank.
			address = (activity.addressText.getText() + " " + activity.addressInput.getText()).trim();
		}
		activity.setResult(0, new Intent().putExtra("adress", address));
		activity.finish();
	}
}
