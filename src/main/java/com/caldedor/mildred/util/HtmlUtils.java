package com.caldedor.mildred.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

public class HtmlUtils {

    /**
     * Shows the HTML as styled text; with linkify, bare web addresses in it become links too.
     */
    public static void htmlize(TextView view, String html, boolean linkify) {
        view.setText(Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY));
        if (linkify) {
            // Linkify drops the links that are there already, so it works on a plain copy and its
            // links join the ones that the HTML's anchors made.
            Spannable text = new SpannableString(view.getText());
            Spannable links = new SpannableString(text.toString());
            Linkify.addLinks(links, Linkify.WEB_URLS);
            for (URLSpan link : links.getSpans(0, links.length(), URLSpan.class)) {
                text.setSpan(link, links.getSpanStart(link), links.getSpanEnd(link),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(text);
        }
    }
}
