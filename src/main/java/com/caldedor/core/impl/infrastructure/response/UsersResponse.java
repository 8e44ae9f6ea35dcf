/*
 * Holds the user list from the "users" key. The no-arg constructor starts with an immutable empty
 * list, so a response without that key still gives a list. The other constructor stores its
 * argument as given.
 */
package com.caldedor.core.impl.infrastructure.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.User;

import java.util.Collections;
import java.util.List;

public class UsersResponse {
    @Expose
    @SerializedName( "users" )
    private List<User> mUsers;

    public UsersResponse() {
        mUsers = Collections.emptyList();
    }

    public UsersResponse( List<User> users ) {
        mUsers = users;
    }

    public List<User> getUsers() {
        return mUsers;
    }
}
