package com.mirero.component.logger;

/**
 * Builds the HTML the log screens show.
 */
public class JsonHtmlFormat {

    /**
     * Wraps the text in a font tag of the given ARGB color (alpha is dropped).
     */
    public static String buildHtmlString(String text, int color) {
        // Example: 0xFFFF0000 gives "#FF0000"; the alpha byte is masked off.
        return "<font color=\"#" + String.format("%06X", color & 0xFFFFFF) + "\">" + text + "</font>";
    }
}
