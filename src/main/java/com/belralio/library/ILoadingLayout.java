package com.belralio.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters shared by pull-to-refresh header and footer views: an icon, one label per state, and a
 * font.
 */
public interface ILoadingLayout {

	/**
	 * Set the Drawable to be used as the Loading Animation to be shown.
	 * 
	 * @param imageDrawable - Drawable to use
	 */
	void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the text to be shown when the header/footer is in it's 'pull to
	 * refresh' state
	 * 
	 * @param pullLabel - Label to set
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the text to be shown when the header/footer is in it's
	 * 'refreshing/loading' state
	 * 
	 * @param refreshingLabel - Label to set
	 * 
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the text to be shown when the header/footer is in it's
	 * 'release to refresh' state
	 * 
	 * @param releaseLabel - Label to set
	 * 
	 */
	void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Sets the last-updated text, which is separate from the three state labels above.
	 */
	void setLastUpdatedLabel(CharSequence refreshingLabel);
	
	void setTextTypeface(Typeface tf);
}
