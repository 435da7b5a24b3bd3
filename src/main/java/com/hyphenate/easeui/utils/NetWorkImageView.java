/*
 * An ImageView whose picture is loaded asynchronously from a URL by the image loader singleton,
 * obtained in every constructor so setURL works on any instance.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NetWorkImageView extends ImageView {

	public ImageLoader imageLoader;

	public NetWorkImageView(Context context) {
		super(context);
		init();
	}

	public NetWorkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NetWorkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * The URL goes to the loader as given, with no host prefixing.
	 */
	public void setURL(String url) {
		imageLoader.displayImage(url, this);
	}

	/**
	 * These options apply to this load only, in place of the loader's defaults.
	 */
	public void setURL(String url, DisplayImageOptions options) {
		imageLoader.displayImage(url, this, options);
	}

}
