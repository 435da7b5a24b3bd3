/*
 * Shows up to three picked images in fixed slots, each a frame holding an image view and a delete
 * button, with the urls list as the source of truth: slot i is visible and shows urls[i] when i is
 * below the list size. Adding appends to the list and fills the next slot; deleting removes from
 * the list, hides the now-empty last slot, redraws the shifted images and then reports the removed
 * index. Tapping an image opens a photo pager with the whole list, and images are decoded from
 * local files and cropped to a centred square.
 */
package cn.com.dalberel.base.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalberel.R;
import cn.com.dalberel.base.utils.ToastUtils;
import cn.com.dalberel.showPhoto.ViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

public class ViewPhoneUpdateLayout extends LinearLayout implements View.OnClickListener{

    private View view;
    private Button bt_delete1;
    private Button bt_delete2;
    private Button bt_delete3;
    private NetWorkImageView imageView1;
    private NetWorkImageView imageView2;
    private NetWorkImageView imageView3;
    private List<String> urls;
    private OnIndex onIndex;
    /**
     * Index-aligned with urls and frameLayouts: position i pairs the i-th image view with its
     * frame.
     */
    private NetWorkImageView[] imageViews = new NetWorkImageView[3];
    private FrameLayout f1;
    private FrameLayout f2;
    private FrameLayout f3;
    private FrameLayout[] frameLayouts = new FrameLayout[3];

    public ViewPhoneUpdateLayout(Context context) {
        super(context);
        initView(context);
    }

    public ViewPhoneUpdateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewPhoneUpdateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ViewPhoneUpdateLayout(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.update_imageview, this);

        initView();
    }

    private void initView() {
        urls = new ArrayList<>();
        bt_delete1 = (Button) view.findViewById(R.id.d1);
        bt_delete2 = (Button) view.findViewById(R.id.d2);
        bt_delete3 = (Button) view.findViewById(R.id.d3);
        imageView1 = (NetWorkImageView) view.findViewById(R.id.v1);
        imageView2 = (NetWorkImageView) view.findViewById(R.id.v2);
        imageView3 = (NetWorkImageView) view.findViewById(R.id.v3);
        f1 = (FrameLayout) view.findViewById(R.id.f1);
        f2 = (FrameLayout) view.findViewById(R.id.f2);
        f3 = (FrameLayout) view.findViewById(R.id.f3);

        imageViews[0] = imageView1;
        imageViews[1] = imageView2;
        imageViews[2] = imageView3;

        frameLayouts[0] = f1;
        frameLayouts[1] = f2;
        frameLayouts[2] = f3;


        initEvent();
    }

    private void initEvent() {
        bt_delete1.setOnClickListener(this);
        bt_delete2.setOnClickListener(this);
        bt_delete3.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);

    }


    /**
     * 设置图片image
     *
     * @param url 图片的路径
     */
    public void setImageViewUrl(String url) {

        // Rejects a fourth image and exact duplicates, compared with equals, with a toast and
        // leaves the slots unchanged.
        if (urls.size() >= 3) {
            ToastUtils.showLong("只能添加三张图");
            return;
        }

        if (urls.contains(url)) {
            ToastUtils.showLong("该图片已存在");
            return;
        }

        urls.add(url);

        // The new URL is last in the list, so its slot is size-1, e.g. the second image goes into
        // slot 1.
        setImageView(urls.size() - 1, url);

    }




    private void rmImageView(int index) {
        // The list must shrink before notifImageView runs, since that method uses the new size to
        // pick the slot to hide.
        urls.remove(index);
        notifImageView(index);
        if (onIndex != null) {
            onIndex.index(index);
        }
    }

    public void getIndex(OnIndex onIndex) {
        this.onIndex = onIndex;

    }

    public void clearImg(){

        // Hides the frames before clearing, because the loop bound is the list size; clearing
        // first would hide nothing.
        for(int i = 0; i < urls.size(); i++){

            frameLayouts[i].setVisibility(View.GONE);

        }
        urls.clear();
    }

    private void setImageView(int position, String url){
        frameLayouts[position].setVisibility(View.VISIBLE);
        setView(imageViews[position], url);
    }

    public void notifImageView(int index) {
        // Called after a removal, so urls.size() is the index of the slot that just became empty.
        // Example: [a,b,c] with index 0 removed leaves [b,c]; frame 2 is hidden and slots 0 and 1
        // are redrawn with b and c.
        frameLayouts[urls.size()].setVisibility(View.GONE);
        for (int i = index; i < urls.size(); i++) {
            String url = urls.get(i);

            setImageView(i, url);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v1:
            case R.id.v2:
            case R.id.v3:
                if (urls.size() > 0) {
                    startActivityViewPhoto();
                }
                break;
            case R.id.d1:
                rmImageView(0);
                break;
            case R.id.d2:
                rmImageView(1);
                break;
            case R.id.d3:
                rmImageView(2);
                break;
        }
    }

    private void setView(ImageView imageView, String path) {

        imageView.setImageBitmap(centerSquareScaleBitmap(path, 400));
        imageView.requestLayout();

    }

    public static Bitmap centerSquareScaleBitmap(String path, int edgeLength) {
        path = path.replaceAll("file://", "");
        Bitmap result = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // A failed decode or a non-positive edge length returns null.
        if (null != bitmap && edgeLength > 0) {
            int widthOrg = bitmap.getWidth();
            int heightOrg = bitmap.getHeight();

            // Only images larger than the edge on both sides are scaled; if either side is at most
            // edgeLength the decoded bitmap is returned at full size, not square.
            if (widthOrg > edgeLength && heightOrg > edgeLength) {
                //压缩到一个最小长度是edgeLength的bitmap
                int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
                // The shorter side becomes edgeLength and the longer keeps the ratio with integer
                // division: 800x600 at 400 gives longerEdge 320000/600 = 533, so 533x400.
                int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
                int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
                Bitmap scaledBitmap;

                try {
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    return result;
                }

                //从图中截取正中间的正方形部分。
                int xTopLeft = (scaledWidth - edgeLength) / 2;
                // Centre-crop offsets: for 533x400 this gives x = 66 and y = 0, so the 400x400
                // square drops 66 columns on the left and 67 on the right.
                int yTopLeft = (scaledHeight - edgeLength) / 2;

                try {
                    result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                    // The scaled copy is recycled only when createBitmap returned a new bitmap,
                    // since it may return its source unchanged.
                    if (result != scaledBitmap) scaledBitmap.recycle();
                } catch (Exception e) {
                    return result;
                }
            } else {
                // 图片不大于目标边长时直接返回原图
                return bitmap;
            }
        } else {
            return result;
        }
        return result;
    }

    public List<String> getUrls() {
        // Returns the list itself; changes made through it do not update the slots.
        return urls;
    }

    private void startActivityViewPhoto() {
        Intent intent = new Intent(getContext(), ViewPagerActivity.class);
        // The cast holds because initView always creates urls as an ArrayList.
        intent.putStringArrayListExtra("urls", (ArrayList<String>) urls);
        getContext().startActivity(intent);
    }

    public interface OnIndex {
        void index(int position);
    }
}
