package com.caldedor.mildred.util;

public class StringUtils {

    /**
     * The first maxLength characters of the text; shorter text and null come back as they are.
     */
    public static String truncateAt(String text, int maxLength) {
        // Counts UTF-16 chars, so a surrogate pair can be split. A negative maxLength throws for
        // non-null text.
        return text == null || text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
