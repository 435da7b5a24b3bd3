/*
 * Loads images the way NetWorkImageView does, but onDraw never calls the superclass, so scaleType
 * and the normal drawing are ignored. setDocURL chooses placeholder and cache options for a load.
 * onDraw turns the current drawable into a bitmap with toBitmap, then scales and centres it with a
 * reused Matrix and paints it through a BitmapShader as one circle.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * NetWorkImageView drawn as a circle: whatever image is set is centre-cropped into the largest
 * circle that fits the view.
 */
public class CircleImageView extends NetWorkImageView {

    /**
     * Reused on every draw. Anti-aliasing smooths the circle's edge.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads url, showing placeholderRes while loading and when the url is empty or fails.
     */
    public void setDocURL(String url, int placeholderRes) {
        // An empty or null url shows the placeholder directly and starts no load.
        if (url == null || url.length() == 0) {
            setImageResource(placeholderRes);
            return;
        }
        // Loaded images are cached in memory and on disk. The same placeholder covers loading, an
        // empty uri and a failed load.
        setURL(url, new DisplayImageOptions.Builder().showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes).showImageOnFail(placeholderRes)
                .cacheInMemory(true).cacheOnDisk(true).build());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = toBitmap(getDrawable());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn without a drawable, or when the padding leaves no room.
        if (bitmap == null || width <= 0 || height <= 0) {
            return;
        }
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // centre crop: scale the shorter side of the bitmap to the circle's diameter
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        // For a 200x100 content area and a 400x300 bitmap, the radius is 50, the centre is (100,
        // 50) and the scale is 100/300. The bitmap becomes about 133x100 and is shifted to x 33.3,
        // y 0, which covers the circle from x 50 to 150.
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP repeats the edge pixels outside the bitmap. After the centre crop, the circle lies
        // inside the scaled image.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is used directly. Any other drawable is painted into a
        // newly allocated bitmap on each draw.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is raised to at least 1. If
        // both sides end at 1, the view's size is used, so a plain colour fills the whole view.
        int w = Math.max(drawable.getIntrinsicWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight(), 1);
        if (w == 1 && h == 1) {
            w = Math.max(getWidth(), 1);
            h = Math.max(getHeight(), 1);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        return bitmap;
    }
}
