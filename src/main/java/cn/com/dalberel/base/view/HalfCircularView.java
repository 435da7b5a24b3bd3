/*
 * Fills a circle whose radius is half the view's height. Its centre sits on the right edge when
 * direction is 0 and on the left edge otherwise, so only half of it shows. Colour and direction
 * come from XML attributes and are read once, into the paint, when the view is constructed.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.com.dalberel.R;

public class HalfCircularView extends View{
	private int direction = 0;
	private int color = 0xffffffff;
	private Paint paint;
	public HalfCircularView(Context context) {
		super(context);
		// With null attributes, obtainStyledAttributes returns no values, so the defaults are
		// used.
		setAttrs(null);
	}
	public HalfCircularView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttrs(attrs);
	}

	public HalfCircularView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttrs(attrs);
	}
	
	public void setAttrs(AttributeSet attrs){
		TypedArray mTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HalfCircularView);
		color = mTypedArray.getColor(R.styleable.HalfCircularView_circleColor, 0xECECEC);
		// 0 selects the right edge; any other value selects the left edge.
		direction = mTypedArray.getInt(R.styleable.HalfCircularView_direction, 0);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setDither(true);
		paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(direction == 0){
			// For a 60x40 view the centre is (60, 20) and the radius is 20, so the left half of
			// the circle shows at the right edge.
			canvas.drawCircle(getWidth(), getHeight()/2, getHeight()/2, paint);
		}else{
			// Centre is (0, height/2), so the right half of the circle shows at the left edge.
			canvas.drawCircle(0, getHeight()/2, getHeight()/2, paint);
		}
	}
}
