package com.caldedor.mildred.util;

import android.app.Application;

import io.intercom.android.sdk.Intercom;

/**
 * The in-app customer chat: the launcher shows on the drawer screens and the drawer's support
 * entry opens the messenger.
 */
public class IntercomUtil {

    private static final String API_KEY = "YOUR_INTERCOM_API_KEY";
    private static final String APP_ID = "YOUR_INTERCOM_APP_ID";

    /**
     * Every other method here goes through Intercom.client(), so this has to run first, with the
     * Application.
     */
    public static void initialize(Application application) {
        Intercom.initialize(application, API_KEY, APP_ID);
    }

    public static void registerIdentifiedUser(String userId) {
        Intercom.client().registerIdentifiedUser(userId);
    }

    public static void showMessenger() {
        // This only shows the launcher. displayMessenger is what opens the messenger itself.
        Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE);
    }

    public static void hideMessenger() {
        Intercom.client().setLauncherVisibility(Intercom.Visibility.GONE);
    }

    public static void displayMessenger() {
        Intercom.client().displayMessenger();
    }
}
