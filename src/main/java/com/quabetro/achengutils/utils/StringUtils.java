package com.quabetro.achengutils.utils;

/**
 * String checks and conversions.
 */
public class StringUtils {
    /**
     * True if any of the texts is null or has no characters (blanks count as text).
     */
    public static boolean isEmpty(CharSequence... s) {
        for (CharSequence c : s) {
            if (c == null || c.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The number in s (surrounding blanks allowed), or defValue if s is null or not an int.
     */
    public static int toInt(String s, int defValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static int toInt(String s) {
        return toInt(s, 0);
    }

    /**
     * Keeps only the digits of a phone number and drops a leading 86 country code from a
     * 13-digit result: "+86 138-1234-5678" gives "13812345678". Null stays null.
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return null;
        }
        String digits = phone.replaceAll("\\D", "");
        return digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits;
    }
}
