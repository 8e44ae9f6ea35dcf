/*
 * Carries a long row id and two string fields, a user id column and a folder id column, with no
 * behaviour of its own. All five Model methods throw IllegalStateException, so an instance can't
 * save, insert, update, delete or check itself.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.raizlabs.android.dbflow.structure.Model;

public class DbFolderUser implements Model {
    //For DBFlow.
    public long mDatabaseId;

    String mUserIdColumn;

    String mFolderIdColumn;


    //region repository
    @Override
    public void save() {
        throw new IllegalStateException();
    }

    @Override
    public void delete() {
        throw new IllegalStateException();
    }

    @Override
    public void insert() {
        throw new IllegalStateException();
    }

    @Override
    public void update() {
        throw new IllegalStateException();
    }

    @Override
    public boolean exists() {
        throw new IllegalStateException();
    }
    //endregion
}
