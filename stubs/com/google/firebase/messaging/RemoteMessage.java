/*
 * Stand-in for Firebase's push message: its data and its notification's title and body.
 */
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> mData;
    private final Notification mNotification;

    public RemoteMessage(Map<String, String> data, String title, String body) {
        mData = data;
        // Always built, so getNotification never gives null here, unlike Firebase for data-only
        // messages.
        mNotification = new Notification(title, body);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;

        Notification(String title, String body) {
            mTitle = title;
            mBody = body;
        }

        /** getTitle(). */
        public String a() {
            return mTitle;
        }

        /** getBody(). */
        public String b() {
            return mBody;
        }
    }
}
