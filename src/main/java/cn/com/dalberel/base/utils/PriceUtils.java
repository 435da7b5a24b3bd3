/*
 * Turns prices and server image paths into display form and recolours groups of tab views. Most
 * methods pass straight to ViewUtils or ContextUtils. formatUrl builds absolute urls from the
 * "hostUrl" preference of UserInfoShareP.
 */
package cn.com.dalberel.base.utils;

import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;

import java.util.List;

/**
 * Price text, image urls and tab highlighting of the v2 screens.
 */
public class PriceUtils {

    /** A display price such as "￥ 123.45/次", in the price styles when it has a decimal point. */
    public static CharSequence formatPrice(String price) {
        // Only a decimal point after the first character counts. "123.45" is styled, while "123"
        // and ".5" are returned as they are.
        if (price != null && price.indexOf('.') > 0) {
            return ViewUtils.setTextViewTextCoust(price);
        }
        return price;
    }

    /** A server path made absolute with the stored host; http and file urls stay as they are. */
    public static String formatUrl(String path) {
        // The prefix test also lets "https" urls through. A null path stays null.
        if (path == null || path.matches("^((http)|(file)).*")) {
            return path;
        }
        // For example, "/img/a.png" becomes the stored hostUrl followed by "/img/a.png". No
        // separator is added between the two.
        return UserInfoShareP.getSp().getString("hostUrl") + path;
    }

    public static String formatImageUrl(String path) {
        return formatUrl(path);
    }

    public static int dpToPx(float dp) {
        return ContextUtils.dp2px(dp);
    }

    /** The user's name, shown as verified. */
    public static String getPrice() {
        // Returns the stored "username" preference. No price is involved.
        return UserInfoShareP.getSp().getString("username");
    }

    /** Underlines a link text. */
    public static void styleText(TextView view) {
        // setFlags replaces every paint flag, so any other flag on the view's paint is cleared and
        // only underline and anti-aliasing remain.
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public static int highlightTab(int index, TextView[] views, int bgRes, int selectedBgRes, int color, int selectedColor) {
        return ViewUtils.changeTextView(index, views, bgRes, selectedBgRes, color, selectedColor);
    }

    public static int setSelectedFrame(int index, List<FrameLayout> frames, int bgRes, int selectedBgRes, int color, int selectedColor) {
        return ViewUtils.changeFrameLayout(index, frames, bgRes, selectedBgRes, color, selectedColor);
    }

    /** Colours views[index] with selectedColorRes and the others with colorRes (resource ids). */
    public static void setSelectedColor(int index, TextView[] views, int colorRes, int selectedColorRes) {
        // Every view is recoloured. If index matches no view, all of them get colorRes.
        for (int i = 0; i < views.length; i++) {
            views[i].setTextColor(ContextUtils.getColor(i == index ? selectedColorRes : colorRes));
        }
    }
}
