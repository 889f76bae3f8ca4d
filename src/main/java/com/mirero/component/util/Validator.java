/*
 * Static checks that reject null or empty input first and then require the whole string to match a
 * precompiled pattern.
 */
package com.mirero.component.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class Validator {

    /**
     * A mainland China mobile number: 11 digits starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * 8 to 16 letters and digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{8,16}$");

    public static boolean phoneNub(String phone) {
        // For example, 13800000001 passes, while twelve digits or a leading 2 fail.
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean password(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
