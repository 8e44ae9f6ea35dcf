/*
 * Stand-in for Firebase's instance id: the served builds are AndroidX ones and the push server
 * cannot be had. It hands out one random token per process, under both names the app calls.
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * A new token each process; Firebase keeps its token across launches and may give null before
     * one exists.
     */
    private final String mToken = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** getInstance(). */
    public static FirebaseInstanceId a() {
        return INSTANCE;
    }

    public String getToken() {
        return mToken;
    }

    /** getToken(). */
    public String g() {
        return mToken;
    }
}
