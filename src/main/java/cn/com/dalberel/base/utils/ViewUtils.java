/*
 * Static styling helpers. Two methods highlight one item in a group: they reset every item to the
 * unselected background and text colour, restyle the chosen one, and return its index. The other
 * two build a price SpannableString in three styled parts, split after the first character and at
 * the first '.'.
 */
package cn.com.dalberel.base.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalberel.R;
import cn.com.dalberel.base.LJHYApplication;

import java.util.List;

public class ViewUtils {
	/**
	 * 选中的TemtVIew 变成焦点
	 * @param changeNum  被选中的TemtView 角标
	 * @param views  要处理的TextView
	 * @param textBitmapBackGroundId  没选中普通背景
	 * @param textBitmapFucuseGroundId  选中背景
	 * @param textBitmapTextColor  没选中文字颜色
	 * @param textBitmapFucuseColor  选中文字颜色
	 */
	public static int changeTextView(int changeNum, TextView[] views, int textBitmapBackGroundId, int textBitmapFucuseGroundId, int textBitmapTextColor, int textBitmapFucuseColor) {
		// Resetting every view first means the previous selection never has to be tracked.
		for (TextView textView : views) {
			textView.setBackgroundResource(textBitmapBackGroundId);
			textView.setTextColor(textBitmapTextColor);
		}
		// changeNum must be a valid index; otherwise this throws only after every view has already
		// been reset.
		views[changeNum].setBackgroundResource(textBitmapFucuseGroundId);
		views[changeNum].setTextColor(textBitmapFucuseColor);
		return changeNum;
	}
	
	
	/**
	 * 选中的FrameLayout 变成焦点
	 * @param changeNum  被选中的FrameLayout 角标
	 * @param views  要处理的FrameLayout
	 * @param textBitmapBackGroundId  没选中普通背景
	 * @param textBitmapFucuseGroundId  选中背景
	 * @param textBitmapTextColor  没选中文字颜色
	 * @param textBitmapFucuseColor  选中文字颜色
	 */
	public static int changeFrameLayout(int changeNum, List<FrameLayout> views, int textBitmapBackGroundId, int textBitmapFucuseGroundId, int textBitmapTextColor, int textBitmapFucuseColor) {
		// Each FrameLayout must contain TextViews with ids data and week, or findViewById returns
		// null and the cast call fails.
		for (FrameLayout frameLayout : views) {
			frameLayout.setBackgroundResource(textBitmapBackGroundId);
			((TextView) frameLayout.findViewById(R.id.data)).setTextColor(textBitmapTextColor);
			((TextView) frameLayout.findViewById(R.id.week)).setTextColor(textBitmapTextColor);
		}
		// Same rule as for TextViews: changeNum must lie within the list.
		views.get(changeNum).setBackgroundResource(textBitmapFucuseGroundId);
		((TextView) views.get(changeNum).findViewById(R.id.data)).setTextColor(textBitmapFucuseColor);
		((TextView) views.get(changeNum).findViewById(R.id.week)).setTextColor(textBitmapFucuseColor);
		return changeNum;
	}

	/**
	 * 设置价钱   前面颜色一样 后面颜色一样
	 * @param text
	 */
	public static SpannableString setTextViewTextCoust (String text){
		// text must hold a '.' at index 1 or later, since indexOf returns -1 without one and
		// setSpan then throws. Example "128.00元": "1" gets coust_1, "28" gets coust_2, ".00元" gets
		// coust_1.
		SpannableString spanString = new SpannableString(text);
		TextAppearanceSpan span1 = new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_1);
		spanString.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		TextAppearanceSpan span2= new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_2);
		// The middle span runs from index 1 up to, but not including, the '.'.
		spanString.setSpan(span2, 1, text.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		TextAppearanceSpan span3 = new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_1);
		spanString.setSpan(span3, text.indexOf("."), text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return spanString;
	}
	
	/**
	 * 设置价钱 前面颜色一样 后面颜色一样
	 * @param text
	 */
	public static SpannableString setTextViewTextBackCoust (String text){
		// Same three-part split as setTextViewTextCoust, using the coust_back styles instead.
		SpannableString spanString = new SpannableString(text);
		TextAppearanceSpan span1 = new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_back_1);
		spanString.setSpan(span1, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		TextAppearanceSpan span2= new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_back_2);
		spanString.setSpan(span2, 1, text.indexOf("."), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		TextAppearanceSpan span3 = new TextAppearanceSpan(LJHYApplication.getContext(), R.style.coust_back_1);
		spanString.setSpan(span3, text.indexOf("."), text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return spanString;
	}
	
	
}
