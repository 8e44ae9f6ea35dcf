/*
 * Maps a server hostname to a short environment label.
 */
package com.caldedor.mildred.util;

public class HostnameUtils {
    public static String friendlyHostname(String hostname) {
        String platform = "prod";
        // Checks run in order, so an ngrok.io host is local even if it contains dev; unmatched
        // hosts stay prod.
        if (hostname.contains("ngrok.io")) {
            platform = "local";
        } else if (hostname.contains("dev")) {
            platform = "dev";
        } else if (hostname.contains("staging")) {
            platform = "staging";
        }

        return hostname.contains("optigo") ? "lending-" + platform : platform;
    }
}
