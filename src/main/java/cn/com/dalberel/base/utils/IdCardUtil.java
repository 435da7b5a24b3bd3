/*
 * Passes the card straight to IdcardUtils.validateCard, so both names always agree.
 */
package cn.com.dalberel.base.utils;

/**
 * The v2 name of {@link IdcardUtils#validateCard}.
 */
public class IdCardUtil {

    public static boolean isValid(String card) {
        return IdcardUtils.validateCard(card);
    }
}
