package com.caldedor.mildred.provider;

import android.net.Uri;

public class QueryParameterUtils {

    /**
     * Returns value of a boolean query parameter from the given URI.
     *
     * @param uri Uri to handle
     * @param field Query parameter name
     * @param defaultValue Default value to be returned
     * @return Value of the query parameter or the default value if not yet set
     */
    public static boolean readBooleanQueryParameter(Uri uri, String field, boolean defaultValue) {
        // With no parameter present the default is returned; once the parameter is present the
        // default no longer applies.
        boolean hasValue = defaultValue;

        String value = getQueryParameter(uri, field);
        if (value != null) {
            hasValue = false;
            // Only "false" and "0", in any letter case, count as false; any other value, including
            // an empty one, counts as true. For example, "?sync=" gives true.
            if (!"false".equals(value.toLowerCase()) && !"0".equals(value.toLowerCase())) {
                hasValue = true;
            }
        }
        return hasValue;
    }

    public static String getQueryParameter(Uri uri, String key) {
        // Reads the raw, still encoded query, so the key must be given in encoded form; only the
        // value is decoded.
        String query = uri.getEncodedQuery();
        if (query == null) {
            return null;
        }

        int queryLength = query.length();
        int keyLength = key.length();
        int i = 0;
        do {

            // A plain substring search, so the key can also match inside a longer name or value.
            // For "?xflag=1" with key "flag", the result is "1".
            int next = query.indexOf(key, i);
            if (next == -1) {
                return null;
            }

            i = next + keyLength;
            // A key found at the very end of the query has no "=" after it, so it counts as
            // absent.
            if (queryLength == i) {
                return null;
            }

            // Without "=" right after the match, the search resumes past this occurrence, so
            // "a&flag=1" with key "a" skips the first "a" and carries on.
            if (query.charAt(i) == '=') {
                break;
            }

        } while(true);

        i++;
        int ampIndex = query.indexOf('&', i);
        // The value runs up to the next "&" or to the end of the query; only the first matching
        // occurrence is used.
        String value = ampIndex == -1 ? query.substring(i) : query.substring(i, ampIndex);
        return Uri.decode(value);
    }

}
