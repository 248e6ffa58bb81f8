package com.app.niudaojia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MatchUtils {

    /**
     * Weight of each of the first 17 digits, by position.
     */
    private static final int[] SFZ_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Check character for each remainder sum % 11, indexed by the remainder.
     */
    private static final String SFZ_CHECK_CODES = "10X98765432";

    /**
     * 身份证号校验: 18 digits (the last may be X/x) with a valid birth date and ISO 7064
     * MOD 11-2 check digit, or the old 15-digit form with a valid birth date.
     */
    public static boolean matchSFZ(String sfz) {
        if (sfz == null) {
            return false;
        }
        if (sfz.matches("\\d{15}")) {
            // The 15-digit form has a two-digit year: digits "800101" become "19800101".
            return isBirthDate("19" + sfz.substring(6, 12));
        }
        if (!sfz.matches("\\d{17}[\\dXx]") || !isBirthDate(sfz.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (sfz.charAt(i) - '0') * SFZ_WEIGHTS[i];
        }
        // Compared in upper case, so a lower-case x also passes.
        return SFZ_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(sfz.charAt(17));
    }

    /**
     * A real calendar date (yyyyMMdd) from 1900 up to today.
     */
    private static boolean isBirthDate(String yyyyMMdd) {
        // String comparison works as a year check because both sides start with four digits.
        if (yyyyMMdd.compareTo("1900") < 0) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Strict parsing rejects days that do not exist, such as a 30th of February, instead of
        // rolling them over.
        sdf.setLenient(false);
        try {
            Date date = sdf.parse(yyyyMMdd);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
