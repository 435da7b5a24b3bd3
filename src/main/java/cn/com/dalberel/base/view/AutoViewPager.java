/*
 * Looping banner carousel built around a ViewPager that setViews recreates for each new banner
 * list. The list is padded with a copy of the last banner in front and a copy of the first at the
 * end. When either copy is selected, onPageSelected jumps without animation to its real twin, so
 * swiping appears endless. Auto-scrolling posts AutoScrollTask on a Handler after delayTime.
 * Touches stop auto-scrolling on down and restart it on up or cancel. Page-change speed comes from
 * swapping the ViewPager's private scroller through reflection.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.dalberel.R;
import cn.com.dalberel.version_2.home.fragmentDoctor.BigDoctorBanner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AutoViewPager extends RelativeLayout implements
        ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    /**
     * Index into the padded list. After onPageSelected it always lies between 1 and pageCount.
     */
    private int currentPosition;
    /**
     * Number of real banners, not counting the two padding copies.
     */
    private int pageCount;
    OnAutoItemClickListener itemClickListener;
    private OnAutoItemPageSelectedListener pageSelectedListener;
    private AutoScroller scroller;
    private List<String> imageUrls = new ArrayList<String>();
    List<BigDoctorBanner> banners;
    List<ImageView> imageViews;
    BannerPagerAdapter adapter;
    private final int modeFirst = 0x01;
    private final int modeSecond = 0x02;
    private final int modeThird = 0x03;
    private final int modeNone = 0x00;
    /**
     * Milliseconds before each auto-scroll run; 5000 unless changed by setDateTime.
     */
    int delayTime;
    Handler handler;
    Runnable autoScrollRunnable;

    public AutoViewPager(Context context) {
        this(context, null);

    }

    public AutoViewPager(Context context,

                         AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delayTime = 5000;
        handler = new Handler();
        autoScrollRunnable = new AutoScrollTask(this);
    }

    /**
     * 设置banner数据
     */
    public void setViews(List<BigDoctorBanner> imgs) {
        // Lists of fewer than three banners only stop auto-scrolling; the previous pager and data
        // stay as they were.
        if (imgs.size() < 3) {
            stopAutoScroll();
            return;
        }
        imageUrls.clear();
        banners = new ArrayList<BigDoctorBanner>();
        pageCount = imgs.size();
        removeView(viewPager);
        viewPager=new ViewPager(getContext());
        // Must come after the new ViewPager is created, because setBannerTime puts its scroller
        // into this.viewPager. Each page change then takes 400 ms.
        setBannerTime(400);
        addView(viewPager);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.dp_9));
        viewPager.addOnPageChangeListener(this);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_15), 0, getResources().getDimensionPixelSize(R.dimen.dp_15), 0);
        imageViews = new ArrayList<>();
        int imgSize = imgs.size();
        // For banners A, B and C this builds C, A, B, C, A: five pages for a pageCount of 3.
        for (int i = 0; i < imgSize + 2; i++) {
            if (i == 0) {
                imageUrls.add(imgs.get(imgSize - 1).getUrl());
                banners.add(imgs.get(imgSize - 1));
            } else if (i == imgSize + 1) {
                imageUrls.add(imgs.get(0).getUrl());
                banners.add(imgs.get(0));
            } else {
                imageUrls.add(imgs.get(i - 1).getUrl());
                banners.add(imgs.get(i - 1));
            }
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            NetWorkImageView imageView = new NetWorkImageView(getContext());
            ViewGroup.LayoutParams layparam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setImageResource(R.drawable.default_banner);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(layparam);
            imageView.setUrlRounded(imageUrls.get(i));
            imageViews.add(imageView);
        }
        adapter = new BannerPagerAdapter(this);
        // The limit equals the page count, so every page stays built and loaded images are not
        // dropped while swiping.
        viewPager.setOffscreenPageLimit(imageViews.size());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // Starts on the first real banner, not on the padding copy at index 0.
        viewPager.setCurrentItem(1);
    }

    /**
     * @param millSeconds 每屏滚动的时长
     */
    public void setDateTime(int millSeconds) {
        // Zero is ignored and keeps the previous delay.
        if (millSeconds != 0) {
            this.delayTime = millSeconds;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this != null) {
            invalidate();
        }
        currentPosition = position;
        // With pageCount 3, selecting padding page 0 maps to 3 (the real last banner), and
        // selecting page 4 maps to 1.
        if (position == 0) {
            currentPosition = pageCount;
        } else if (position == pageCount + 1) {
            currentPosition = 1;
        }

        if (position != currentPosition) {
            // Jumps without smooth scrolling, so the move from the padding copy to its twin is not
            // visible.
            viewPager.setCurrentItem(currentPosition, false);
        }

        if (pageSelectedListener != null) {
            // The listener gets a 1-based position from 1 to pageCount, not a 0-based banner
            // index.
            pageSelectedListener.onPageSelected(currentPosition);
        }
    }

    public void setOnAutoItemClickListener(OnAutoItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnAutoItemPageSelected(OnAutoItemPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }

    public void stopAutoPlay() { stopAutoScroll(); }

    public void startAutoPlay() { startAutoScroll(); }

    public void startAutoScroll() {
        // Each call posts another delayed run, so a start that is not preceded by a stop can queue
        // a second run.
        handler.postDelayed(autoScrollRunnable, delayTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-scrolling pauses while a finger is down and resumes on lift or cancel.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }
        // The event is still passed on, so manual swipes and clicks keep working.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 控制banner自动滚动速度
     */
    public void setBannerTime(int time) {
        Field mField;
        try {
            // Reads ViewPager's private mScroller field by name. Any failure is only printed, and
            // the pager keeps its default scroller and speed.
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            scroller = new AutoScroller(this.viewPager.getContext(),
                    new LinearInterpolator());
            mField.set(this.viewPager, scroller);
            scroller.setDuration(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
