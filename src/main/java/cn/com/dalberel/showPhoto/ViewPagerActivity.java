/*
 * Shows the photos listed in the "urls" extra as swipeable pages, one NetWorkPhotoView per URL.
 */
package cn.com.dalberel.showPhoto;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalberel.R;

import java.util.ArrayList;

/**
 * The photos of the extra "urls" (web, file or host-relative paths), one page each, zoomable.
 */
public class ViewPagerActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);
        final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        ((ViewPager) findViewById(R.id.view_pager)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives zero pages, so instantiateItem never runs with a null
                // list.
                return urls == null ? 0 : urls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for each page and not reused.
                NetWorkPhotoView photo = new NetWorkPhotoView(container.getContext());
                photo.setUrl(urls.get(position));
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, which is the object returned for
                // that page.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object is the view itself, so identity is enough.
                return view == object;
            }
        });
    }
}
