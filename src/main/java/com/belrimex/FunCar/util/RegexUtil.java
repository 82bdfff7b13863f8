/*
 * Tells whether typed text is a mobile number; null is rejected, and whitespace at either end is
 * trimmed before matching.
 */
package com.belrimex.FunCar.util;

import java.util.regex.Pattern;

/**
 * Patterns for what users type.
 */
public class RegexUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A mainland mobile number: 11 digits starting with 13..19. */
    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }
}
