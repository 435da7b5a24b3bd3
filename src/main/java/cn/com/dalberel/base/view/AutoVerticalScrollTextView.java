/*
 * TextSwitcher that builds its own TextViews and swaps text with a vertical scrolling animation.
 * The colour is read from the scrollTextColor attribute and defaults to red. One in-animation and
 * one out-animation are created once and reused. resetAnimations puts them back if something else
 * has set different animations on the switcher.
 */
package cn.com.dalberel.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.com.dalberel.R;

public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

	private int textColor = Color.RED;
	private Context context;
	private VerticalScrollAnimation inAnimation;
	private VerticalScrollAnimation outAnimation;

	public AutoVerticalScrollTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		// Must be set before initAnimations, because setFactory calls makeView straight away, and
		// makeView uses this context.
		this.context = context;
		// Attributes are read before the factory is installed, so the first views already get the
		// configured colour.
		readAttributes(context, attributeSet);
		initAnimations();
	}

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);
	}

	private void initAnimations() {
		setFactory(this);
		inAnimation = createAnimation(true, true);
		outAnimation = createAnimation(false, true);
		setInAnimation(inAnimation);
		setOutAnimation(outAnimation);
	}

	private void readAttributes(Context context, AttributeSet attributeSet) {
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AutoVerticalScrollTextView);

		// Falls back to the field's current value, red, when the attribute is absent.
		textColor = typedArray.getColor(R.styleable.AutoVerticalScrollTextView_scrollTextColor, textColor);

	}

	private VerticalScrollAnimation createAnimation(boolean isIn, boolean isVertical) {
		VerticalScrollAnimation animation = new VerticalScrollAnimation(this, isIn, isVertical);
		//TODO 此处可以配置时间属性
		animation.setDuration(1200);
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(context);
		textView.setTextSize(14);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		//TODO 此处可以配置TextView的属性
		textView.setTextColor(textColor);
		return textView;
	}

	public void resetAnimations() {
		// Compares object identity, so an equal but different animation is still replaced with the
		// stored one.
		if (getInAnimation() != inAnimation) {
			setInAnimation(inAnimation);
		}

		if (getOutAnimation() != outAnimation) {
			setOutAnimation(outAnimation);
		}
	}
}
