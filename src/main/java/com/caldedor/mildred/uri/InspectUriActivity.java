/*
 * Handles a view intent: for the delegated-inspection path it launches a task stack built by
 * SingleInspectionUtil, adding the React initialization screen on top when PermissionsService is
 * not yet initialized, and it finishes itself in every case.
 */
package com.caldedor.mildred.uri;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;
import com.caldedor.mildred.ui.InitializeReactActivity;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * An activity that handles delegated-inspection uris.
 */
public class InspectUriActivity extends Activity {
  @Inject SingleInspectionUtil mSingleInspectionUtil;
  @Inject PermissionsService mPermissionsService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before the two fields are read below.
    HIApplication.getInjector().inject(this);
    if (getIntent() != null && getIntent().getData() != null) {
      Uri uri = getIntent().getData();
      // matches requires the whole path to fit this pattern, so extra segments or a trailing slash
      // fall to the unknown branch.
      if (uri.getPath().matches("/open-app/delegated-inspection")) {
        TaskStackBuilder builder = mSingleInspectionUtil.createTaskBuilder(this, getIntent());

        if (!mPermissionsService.isInitialized()) {
          Timber.i("PermissionService not initialized");
          Intent i = new Intent(this, InitializeReactActivity.class);
          // Added last, so it becomes the top activity and shows first, with the inspection stack
          // beneath it.
          builder.addNextIntent(i);
        } else {
         Timber.i("PermissionService is initialized");
        }
        //Start the new task
        builder.startActivities();
      } else {
        Timber.e("Unknown URI %s:",uri);
      }
      finish();
    } else {
      finish();
    }
  }
}
