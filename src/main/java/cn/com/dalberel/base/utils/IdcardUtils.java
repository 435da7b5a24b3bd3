/*
 * Checks and reads mainland resident ID numbers. validateCard checks the format and the birth date
 * through isDate, and checks the check character of 18-character numbers. getGenderByIdCard and
 * getBirthByIdCard only cut characters out and assume a valid number.
 */
package cn.com.dalberel.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Mainland resident ID numbers: 18 characters with a check character, or the old 15 digits.
 */
public class IdcardUtils {

    /**
     * One weight for each of the first 17 digits, used in order by the sum in validateCard.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11. The entry at index 2 is 'X', so a sum with remainder 2
     * needs a final 'X'.
     */
    private static final char[] CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validateCard(String card) {
        if (card == null) {
            return false;
        }
        // Upper-casing lets a lower-case final 'x' pass the 18-character pattern.
        card = card.trim().toUpperCase(Locale.ROOT);
        if (card.matches("^\\d{15}$")) {
            // A 15-digit number carries a two-digit year, taken as 19yy. It has no check
            // character, so only its date is checked.
            return isDate("19" + card.substring(6, 12));
        }
        if (!card.matches("^\\d{17}[\\dX]$") || !isDate(card.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        // The pattern has already proven the first 17 characters are digits, so subtracting '0'
        // gives each digit's value.
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECKS[sum % 11] == card.charAt(17);
    }

    /** "0" for a man (odd sequence digit), "1" for a woman. Throws on a short number. */
    public static String getGenderByIdCard(String card) {
        card = card.trim();
        // The sequence digit is the last one of a 15-digit number and the 17th of an 18-character
        // one. Any other length is read like an 18-character number.
        char digit = card.length() == 15 ? card.charAt(14) : card.charAt(16);
        return (digit - '0') % 2 == 1 ? "0" : "1";
    }

    /** The birth date as "yyyy-MM-dd". Throws on a short number. */
    public static String getBirthByIdCard(String card) {
        card = card.trim();
        // For example, the characters "900101" of a 15-digit number become "19900101" and then
        // "1990-01-01".
        String birth = card.length() == 15 ? "19" + card.substring(6, 12) : card.substring(6, 14);
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }

    private static boolean isDate(String yyyyMMdd) {
        // Strict parsing rejects impossible dates such as "19990230" instead of rolling them over.
        // The time test rejects birth dates in the future.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            return format.parse(yyyyMMdd).getTime() <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
