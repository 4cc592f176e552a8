package jjz.fjz.com.fangjinzhou.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles for the mortgage calculator.
 */
public class Arith {

    /** v rounded half up to scale decimal places. */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** The exact decimal product of a and b. */
    public static double mul(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }
}
