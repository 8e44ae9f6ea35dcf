/*
 * Stand-in for the bundled analytics kit's public entry point (Heap): its service is not rebuilt
 * here; nothing is recorded or sent anywhere. Written from the app's callers.
 */
package com.heapanalytics.android;

import android.content.Context;

import java.util.Map;

public final class Heap {

    private Heap() {
    }

    /**
     * Empty here, unlike Heap, which starts capturing.
     */
    public static void init(Context context, String appId) {
    }

    public static void identify(String identity) {
    }

    public static void resetIdentity() {
    }

    public static void addUserProperties(Map<String, String> properties) {
    }

    public static void addEventProperties(Map<String, String> properties) {
    }
}
