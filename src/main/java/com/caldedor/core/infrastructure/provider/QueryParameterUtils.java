package com.caldedor.core.infrastructure.provider;

import android.net.Uri;

/**
 * Reads query values from the encoded query string without the platform's parameter parsing.
 */
public class QueryParameterUtils {

    /**
     * Any present value other than "false" or "0", ignoring case, counts as true, so "?x=" yields
     * true.
     */
    public static boolean readBooleanQueryParameter(Uri uri, String key, boolean defaultValue) {
        String flag = getQueryParameter(uri, key);
        return flag == null
                ? defaultValue
                : !"false".equals(flag.toLowerCase()) && !"0".equals(flag.toLowerCase());
    }

    /**
     * Returns the decoded value of the first "name=" match, or null when the key is absent or has
     * no '='.
     */
    public static String getQueryParameter(final Uri uri, String parameterName) {
        String query = uri.getEncodedQuery();
        if (query == null) return null;
        int queryLength = query.length();
        int parameterLength = parameterName.length();
        int index = 0;
        do {
            int nextAmpersand;
            // A match counts only at the start of a parameter, so key "id" does not match inside
            // "folderid=5".
            index = query.indexOf(parameterName,index);
            if (index == -1) return null;
            boolean atParameterStart = index == 0 || query.charAt(index - 1) == '&';
            index += parameterLength;
            if (queryLength == index) return null;
            // A match not at a parameter start or not followed by '=' is skipped and the search
            // resumes just after it.
            if (!atParameterStart || query.charAt(index) != '=') continue;
            index++;
            nextAmpersand = query.indexOf('&', index);
            String value = nextAmpersand == -1 ? query.substring(index) : query.substring(index, nextAmpersand);
            return Uri.decode(value);
        } while (true);
    }
}
