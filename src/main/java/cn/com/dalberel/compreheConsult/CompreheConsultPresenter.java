/*
 * Presenter bound to the service detail activity; it adds nothing beyond its base class.
 */
package cn.com.dalberel.compreheConsult;

import cn.com.dalberel.base.MVP.BaseMVPPresenter;

public class CompreheConsultPresenter extends BaseMVPPresenter<CompreheConsultActivity> {
	public CompreheConsultPresenter(CompreheConsultActivity activity) {
		super(activity);
	}

}
