package com.valsavia.stock.util;

import java.util.regex.Pattern;

public class AccountValidatorUtil {
    /**
     * A mainland mobile number: 11 digits, a 1 and then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }

    /**
     * The username is the user's mobile number.
     */
    public static boolean isUsername(String username) {
        return isMobile(username);
    }
}
