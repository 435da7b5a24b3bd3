/*
 * Shows a zoomable photo fetched by the shared image loader singleton, turning relative paths into
 * full addresses with a host URL read from stored user preferences before loading.
 */
package cn.com.dalberel.showPhoto;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;

import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class NetWorkPhotoView extends PhotoView{
	public ImageLoader imageLoader;
	public NetWorkPhotoView(Context context) {
		super(context);
	}

	public NetWorkPhotoView(Context context, AttributeSet attr){
		super(context, attr);
	}
	
	public NetWorkPhotoView(Context context, AttributeSet attr, int defStyle){
		super(context, attr, defStyle);
	}
	
	@Override
	protected void init() {
		// Assigned before the parent's init runs, so the loader is ready for setUrl.
		imageLoader = ImageLoader.getInstance();
		super.init();
	}
	
	public void setUrl(String url) {
		url = httpUrl(url);
		imageLoader.displayImage(url, this);
	}

	// Relative paths are prefixed with the stored host URL; http and file URLs pass through unchanged
	private String httpUrl(String url) {
		return !url.matches("^((http)|(file)).*")?String.format("%s%s", UserInfoShareP.getSp().getString("hostUrl"),url):url;
	}
}
