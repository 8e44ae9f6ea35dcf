package com.caldedor.core.model.contract;

/**
 * Join columns linking users to folders.
 */
public interface HPYContract$FolderUser {

    String USER_ID = "user_id";
    String FOLDER_ID = "folder_id";
  }
