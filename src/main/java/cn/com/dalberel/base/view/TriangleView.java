/*
 * Draws a filled, partly transparent black triangle whose base is the view's bottom edge and whose
 * apex is at the top centre, scaled to the laid-out size.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

    private Path trianglePath;
    private Paint paint;

    public TriangleView(Context context) {
        super(context);
        initPaint();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Alpha 200 of 255 is about 78 percent opacity; it must come after setColor, which would
        // otherwise reset alpha to 255.
        paint.setAlpha(200);
        trianglePath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The path is reused across draws, and reset clears the previous shape. For a 40x20 view
        // the points are (0,20), (20,0) and (40,20); getWidth() / 2 is integer division, so an odd
        // width puts the apex half a pixel left of centre.
        trianglePath.reset();
        trianglePath.moveTo(0, getHeight());
        trianglePath.lineTo(getWidth() / 2, 0);
        trianglePath.lineTo(getWidth(), getHeight());
        trianglePath.close();

        canvas.drawPath(trianglePath, paint);
    }
}
