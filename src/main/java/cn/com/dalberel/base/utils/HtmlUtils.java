/*
 * Parses an HTML string into styled text and sets one absolute text size over all of it.
 */
package cn.com.dalberel.base.utils;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * HTML text.
 */
public class HtmlUtils {

    /** The HTML text rendered at the given size in dp. */
    public static CharSequence formHtml(int size, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(Html.fromHtml(text));
        // The true flag makes the size dp, not px. INCLUSIVE_INCLUSIVE means text later inserted
        // at either end also gets that size.
        builder.setSpan(new AbsoluteSizeSpan(size, true), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
}
