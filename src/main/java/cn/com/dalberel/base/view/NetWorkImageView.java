/*
 * An ImageView that loads images through the shared Universal Image Loader instance, turning
 * relative paths into full URLs with a host prefix kept in user preferences.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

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
	
	public void setURL(String url) {
		imageLoader.displayImage(httpUrl(url), this);
	}
	
	public void setURL(String url, DisplayImageOptions options) {
		imageLoader.displayImage(httpUrl(url), this, options);
	}
	
	public void setUrlRounded(String url) {
		// Caches in memory and on disk and rounds corners by 5dp converted to pixels, e.g. 10px at
		// density 2.0.
		setURL(url, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer((int) (5 * getResources().getDisplayMetrics().density))).build());
	}

	private String httpUrl(String url){
		// Anything beginning with http, so https too, or file is used as is; other strings, e.g.
		// /img/a.png, get the stored hostUrl prepended.
		if(!(url.matches("^((http)|(file)).*"))){
			return String.format("%s%s", UserInfoShareP.getSp().getString("hostUrl"), url);
		}
		
		return url;
		
	}

}
