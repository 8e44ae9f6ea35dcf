package com.caldedor.mildred.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.prefs.HpyPreferenceFragment;
import com.caldedor.mildred.rn.PermissionsService;

import javax.inject.Inject;

/**
 * The settings screen, opened from the drawer: HpyPreferenceFragment under the action bar.
 */
public class HIPreferencesActivity extends AppCompatActivity {

  private static final String PREFERENCES_TAG = "preferences";

  /**
   * The request code HpyPreferenceFragment starts the change-PIN screen with, from this activity.
   */
  static final int REQUEST_CODE_CHANGE_PIN = 2;

  @Inject PermissionsService mPermissionsService;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The service must be injected before super.onCreate, because it is checked at the end of
    // onCreate.
    HIApplication.getInjector().inject(this);
    // The preference fragment needs a preference theme.
    setTheme(R.style.Theme_Mildred_Settings);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preferences);

    // The theme's action bar, with the up arrow back to the screen the drawer was opened on.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle(R.string.settings_title);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // On recreation the fragment manager restores the fragment itself. Adding it again would stack
    // a second one.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.preference_fragment, new HpyPreferenceFragment(), PREFERENCES_TAG)
          .commit();
    }

    // Syncing the permission policies from here needs the permissions engine; it is started
    // above this screen when the app was opened some other way.
    if (!mPermissionsService.isInitialized()) {
      // This runs on every creation while the engine is down, including a recreation.
      startActivity(new Intent(this, InitializeReactActivity.class));
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return true;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful PIN change is announced. A cancelled one is silent, and other codes go to
    // super.
    if (requestCode == REQUEST_CODE_CHANGE_PIN) {
      if (resultCode == Activity.RESULT_OK) {
        Toast.makeText(this, R.string.settings_pin_changed, Toast.LENGTH_SHORT).show();
      }
    } else {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }
}
