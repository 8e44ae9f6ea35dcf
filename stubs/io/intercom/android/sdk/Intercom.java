/*
 * Stand-in for the customer-chat SDK that IntercomUtil wraps: its service is not rebuilt here.
 * It keeps the client's state (the user and whether the launcher shows) and sends nothing.
 */
package io.intercom.android.sdk;

import android.app.Application;

public class Intercom {

    public enum Visibility { VISIBLE, GONE }

    private static Intercom sClient;

    private String mUserId;
    private Visibility mLauncherVisibility = Visibility.GONE;
    private boolean mMessengerOpen;

    /**
     * The key and id go unused here; the SDK connects with them.
     */
    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (sClient == null) {
            sClient = new Intercom();
        }
    }

    public static synchronized Intercom client() {
        if (sClient == null) {
            throw new IllegalStateException("Intercom.initialize was not called");
        }
        return sClient;
    }

    public void registerIdentifiedUser(String userId) {
        mUserId = userId;
    }

    public void setLauncherVisibility(Visibility visibility) {
        mLauncherVisibility = visibility;
    }

    public void displayMessenger() {
        mMessengerOpen = true;
    }
}
