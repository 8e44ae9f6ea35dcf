package com.caldedor.mildred.ui.view;

import java.io.Serializable;

/**
 * A recipient token of the report-sharing fields: a name and an email address. Serializable so
 * that TokenCompleteTextView can keep the tokens across a saved instance state.
 */
public class Person implements Serializable {

    /**
     * Both fields are kept as given, null included. equals is not overridden, so two tokens
     * compare by identity.
     */
    private final String mName;
    private final String mEmail;

    public Person(String name, String email) {
        mName = name;
        mEmail = email;
    }

    public String getName() {
        return mName;
    }

    public String getEmail() {
        return mEmail;
    }
}
