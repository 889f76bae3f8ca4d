package com.mirero.component.helper;

import android.text.Html;
import android.text.Spanned;

public class HtmlHelper {

    /**
     * Plain text passes through unchanged; null gives an empty Spanned.
     */
    public static Spanned fromHtml(String html) {
        // Null becomes "" first, so callers can pass a missing field directly.
        return Html.fromHtml(Util.cutNull(html));
    }
}
