package com.melsaro.mobilepoker.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Numbers as shown to the user, and back.
 */
public class FormattingUtil {

    private static final long THOUSAND = 1_000L;
    private static final long MILLION = 1_000_000L;
    private static final long BILLION = 1_000_000_000L;

    private FormattingUtil() {
    }

    /**
     * With {@code shorten}, values of a thousand and more take a suffix and at most one decimal:
     * 1500 gives "1.5K", 2000000 "2M", 2500000000 "2.5B". Otherwise, or below a thousand, the
     * whole number with grouping: "1,500".
     */
    public static String getFormattedValue(long value, boolean shorten) {
        long magnitude = Math.abs(value);
        if (shorten && magnitude >= THOUSAND) {
            DecimalFormat format = newFormat("#,##0.#");
            if (magnitude >= BILLION
                    || Math.abs(getValueFromString(format.format((double) value / MILLION))) >= THOUSAND) {
                return format.format((double) value / BILLION) + "B";
            } else if (magnitude >= MILLION
                    || Math.abs(getValueFromString(format.format((double) value / THOUSAND))) >= THOUSAND) {
                return format.format((double) value / MILLION) + "M";
            }
            return format.format((double) value / THOUSAND) + "K";
        }
        return newFormat("#,##0").format(value);
    }

    /**
     * With grouping and at most two decimals: 1500.5 gives "1,500.5", 20.0 gives "20".
     */
    public static String getFormattedValue(double value) {
        return newFormat("#,##0.##").format(value);
    }

    /**
     * The number in a text as shown to the user, ignoring everything but digits, the decimal
     * point and a minus sign: "$1,234.5" gives 1234.5, "12.5 BB" 12.5, "+150" 150. A text without
     * digits gives 0.
     *
     * @throws NumberFormatException when what is left is no number, e.g. "1.2.3".
     */
    public static Double getValueFromString(String text) {
        String number = text.replaceAll("[^0-9.\\-]", "");
        if (!number.matches(".*[0-9].*")) {
            return 0d;
        }
        return Double.valueOf(number);
    }

    private static DecimalFormat newFormat(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }
}
