/*
 * Thin wrapper over String.format, which uses the default locale.
 */
package com.mirero.common.lang;

public final class Strings {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
