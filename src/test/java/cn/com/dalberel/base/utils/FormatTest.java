/*
 * Checks the date, age, remaining-time, price and URL helpers used by the order screens. Every
 * timestamp is built in the default time zone by millis, so the expected strings hold whatever
 * zone the test runs in. Prices are checked for their text and for the styling spans placed on it.
 * URL helpers are checked for when the stored host is put in front of a path.
 */
package cn.com.dalberel.base.utils;

import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.LJHYApplication;

import static org.junit.Assert.assertEquals;

/** Dates and prices as the order screens show and send them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class FormatTest {

    /**
     * Calendar months are zero-based, so month - 1 lets callers pass the usual 1 to 12. clear
     * zeroes the seconds and milliseconds, so the formatted minutes come out exact.
     */
    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void datesFromEpochMillis() {
        long t = millis(2015, 3, 8, 9, 5);
        assertEquals("2015-03-08", TimeUtil.YYY__MM__DD(t));
        assertEquals("2015-03-08", TimeUtil.YYYY_MM_DD(String.valueOf(t)));
        assertEquals("2015-03-08 09:05", TimeUtil.YYYY_MM_DD_HH_MM(t));
        assertEquals("2015-03-08 09:05", DateUtil.formatTime(String.valueOf(t)));
        // An empty input gives an empty string rather than a parse failure.
        assertEquals("", TimeUtil.YYYY__MM__DD(""));
    }

    @Test
    public void unsetHomeTimeIsEmpty() {
        assertEquals("", DateUtil.formatHomeTime(""));
        // Both an empty and a null time give an empty string, while a real timestamp formats to
        // date and minutes.
        assertEquals("", DateUtil.formatHomeTime(null));
        assertEquals("2015-03-08 09:05", DateUtil.formatHomeTime(String.valueOf(millis(2015, 3, 8, 9, 5))));
    }

    @Test
    public void ageAndHoursLeft() {
        long birth = millis(1990, 6, 15, 0, 0);
        // From the same birth moment, the day before the 25th birthday still gives 24, and midday
        // on the birthday gives 25.
        assertEquals("24岁", DateUtil.getAge(birth, millis(2015, 6, 14, 0, 0)));
        assertEquals("25岁", DateUtil.getAge(birth, millis(2015, 6, 15, 12, 0)));
        assertEquals("15岁", DateUtil.getAge(millis(2000, 12, 16, 0, 0), millis(2015, 12, 16, 9, 0))); // leap-year birth, on the day
        long now = millis(2015, 3, 8, 9, 0);
        // One millisecond short of 48 hours is cut down to 47 whole hours. An end time already
        // passed gives 0, not a negative count.
        assertEquals(47, DateUtil.getRemainingTime(now, now + 48 * 3600000L - 1));
        assertEquals(0, DateUtil.getRemainingTime(now, now - 3600000L));
    }

    @Test
    public void priceStylesTheIntegerPart() {
        Spanned price = (Spanned) PriceUtils.formatPrice("￥ 123.45/次");
        assertEquals("￥ 123.45/次", price.toString());
        TextAppearanceSpan[] spans = price.getSpans(0, price.length(), TextAppearanceSpan.class);
        // Three spans cover the text. The middle one runs from index 1 to 5 exclusive, which in "￥
        // 123.45/次" is the space and the integer part " 123".
        assertEquals(3, spans.length);
        assertEquals(1, price.getSpanStart(spans[1]));
        assertEquals(5, price.getSpanEnd(spans[1]));
        // Text with no price in it comes back unchanged as a plain String; a Spanned would not be
        // equal to the expected string.
        assertEquals("面议", PriceUtils.formatPrice("面议"));
    }

    @Test
    public void relativeImagePathsGetTheStoredHost() {
        // A relative path gets the stored hostUrl put in front of it. URLs that already carry an
        // http(s) or file scheme pass through unchanged.
        UserInfoShareP.getSp().putDate("hostUrl", "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/img/a.png", PriceUtils.formatImageUrl("img/a.png"));
        assertEquals("https://x/b.png", PriceUtils.formatUrl("https://x/b.png"));
        assertEquals("file:///sdcard/c.png", PriceUtils.formatUrl("file:///sdcard/c.png"));
    }
}
