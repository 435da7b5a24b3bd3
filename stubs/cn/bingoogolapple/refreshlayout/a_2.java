// Small replacement for the BGA refresh layout library (cn.bingoogolapple.refreshlayout), written for this project.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

/** The normal refresh view holder: a text label and a spinner. */
public class a_2 extends BGARefreshViewHolder {
    public a_2(Context context, boolean loadingMoreEnabled) {
        super(context, loadingMoreEnabled);
    }
}
