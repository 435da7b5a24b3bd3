/*
 * Closes the search results when the empty view's button is tapped.
 */
package cn.com.dalberel.search;

import android.view.View;

/**
 * "Find other services" on the empty result view: leaves the results for the screen before.
 */
public class FindServiceClickListener implements View.OnClickListener {

    private SearchResultActivity activity;

    public FindServiceClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishing returns the user to whichever screen started the results.
        activity.finish();
    }
}
