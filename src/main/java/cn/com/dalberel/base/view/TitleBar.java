/*
 * A title bar that inflates a layout with a back area, a centred title and a right-hand container,
 * then applies XML attributes for title text, colour and size, background, left icon and an
 * optional layout inflated into the right container. Clicks on the back area and the right
 * container go to one optional listener; without it the back area casts the context to Activity
 * and finishes it, so the view must then sit in an Activity. The one-argument constructor skips
 * attribute handling.
 */
package cn.com.dalberel.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalberel.R;

public class TitleBar extends FrameLayout{
	
	private View view;
	private ImageView leftImageView;
	private Drawable leftlayout;
	private FrameLayout rightLayout;
	private TextView textView;
	private int textColor;
	private String  textString;
	private int rightlayout;
	private Drawable backBround;
	private RelativeLayout relativeLayout;
	private int textSize;
	private FrameLayout fl_left;
	
	private TitleBarOnClickListener mTitleBarOnClickListener;
	
	 /**
	  * Package-private, so only classes in this package can implement it and pass it to
	  * setmTitleBarOnClickListener.
	  */
	 interface TitleBarOnClickListener{
		void OnLeftImageViewListenter(View v);
		void OnRightFrameLayoutt(View v);
	}
	
	public TitleBar(Context context) {
		super(context);
		initView(context);
	}
	
	
	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		// initView must run first, because inittypeArray writes into the views it looks up.
		inittypeArray(context, attrs, 0);
	}
	
	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initView(context);
		inittypeArray(context, attrs, defStyleAttr);
		
	}

	public void initView(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.title_bar, this);
		leftImageView = (ImageView) view.findViewById(R.id.image);
		rightLayout = (FrameLayout) view.findViewById(R.id.right_frament);
		textView = (TextView) view.findViewById(R.id.title);
		relativeLayout = (RelativeLayout) view.findViewById(R.id.root);
		fl_left = (FrameLayout) view.findViewById(R.id.back);
		
		initEvent();
	}

	public void inittypeArray(Context context, AttributeSet attrs, int defStyleAttr){
		// Attributes are read by their index names, the positions of the attributes in
		// R.styleable.TitleBar.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
		leftlayout = typedArray.getDrawable(R.styleable.TitleBar_leftimagevie);
		// Default -1 is 0xFFFFFFFF, opaque white, and the colour is applied even when the
		// attribute is absent.
		textColor = typedArray.getColor(R.styleable.TitleBar_textColor, -1);
		textString = typedArray.getString(R.styleable.TitleBar_textString);
		rightlayout = typedArray.getResourceId(R.styleable.TitleBar_rightlayout, -1);
		backBround = typedArray.getDrawable(R.styleable.TitleBar_rootbackgroud);
		// -1 marks an absent size; a given size is already in pixels, so it is applied with
		// COMPLEX_UNIT_PX.
		textSize = typedArray.getDimensionPixelOffset(R.styleable.TitleBar_textsize, -1);
		
		 textView.setText(textString);
		 textView.setTextColor(textColor);
		if (textSize != -1) {
			 textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		
		if (backBround != null) {
			relativeLayout.setBackground(backBround);
		}
		if(leftlayout != null){
			leftImageView.setImageDrawable(leftlayout);
		}
		if(rightlayout != -1){
			// Inflated with attachToRoot false so the container supplies layout params, then added
			// explicitly as a child.
			rightLayout.addView(LayoutInflater.from(context).inflate(rightlayout, rightLayout, false));
			requestLayout();
		}
		
		typedArray.recycle();
		
	}

	public RelativeLayout getRelativeLayout() {
		return relativeLayout;
	}
	
	public void setTextView(String textString){
		this.textView.setText(textString);
	}
	
	public void setRightFragmentLayout(FrameLayout fragmentLayout){
		// Only swaps the field that getRightLayout returns; the inflated container and the click
		// listener set in initEvent stay as they were.
		this.rightLayout = fragmentLayout;
		requestLayout();
	}
	
	
	private void initEvent(){
		
		fl_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mTitleBarOnClickListener != null) {
					mTitleBarOnClickListener.OnLeftImageViewListenter(v);
				}else {
					((Activity) getContext()).finish();
					
				}
			}
		});
		
		rightLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mTitleBarOnClickListener  != null) {
					// The right container has no default action; without a listener its clicks are
					// ignored.
					mTitleBarOnClickListener.OnRightFrameLayoutt(v);
				}
				
			}
		});
		
	}
	

	public void setmTitleBarOnClickListener(
			TitleBarOnClickListener mTitleBarOnClickListener) {
		this.mTitleBarOnClickListener = mTitleBarOnClickListener;
	}
	
	public void setLeftImageView(int src){
		this.leftImageView.setImageResource(src);
	}

	public TextView getTextView() {
		return textView;
	}

	public ImageView getLeftImageView() {
		return leftImageView;
	}

	public FrameLayout getRightLayout() {
		return rightLayout;
	}

}
