package com.app.niudaojia.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtils {

    /**
     * Formats a money string with two decimals, e.g. "12.5" -> "12.50".
     */
    public static String getMoney(String money) {
        // Half-up, so "1.005" gives "1.01"; null or non-numeric text throws.
        return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
