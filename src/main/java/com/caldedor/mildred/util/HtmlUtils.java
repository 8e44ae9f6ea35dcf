package com.caldedor.mildred.util;

import android.text.Html;
import android.text.util.Linkify;
import android.widget.TextView;

public class HtmlUtils {

    /**
     * Shows the HTML as styled text; with linkify, bare web addresses in it become links too.
     */
    public static void htmlize(TextView view, String html, boolean linkify) {
        // Null html is shown as empty text.
        view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        if (linkify) {
            // Runs after setText because it adds link spans to the text already in the view. Only
            // web addresses are linked, not emails or phone numbers.
            Linkify.addLinks(view, Linkify.WEB_URLS);
        }
    }
}
