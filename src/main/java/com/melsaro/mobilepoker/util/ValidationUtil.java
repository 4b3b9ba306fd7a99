package com.melsaro.mobilepoker.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Checks of what a user types into the login and sign-up fields.
 */
public class ValidationUtil {

    /**
     * 3 to 20 letters, digits, dots, dashes or underscores, starting with a letter or digit.
     */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9][A-Za-z0-9._-]{2,19}$");

    private ValidationUtil() {
    }

    public static boolean isValidEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidUsername(String text) {
        return USERNAME.matcher(text).matches();
    }
}
