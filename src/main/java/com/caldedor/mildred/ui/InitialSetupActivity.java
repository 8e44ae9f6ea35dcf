package com.caldedor.mildred.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.rn.PermissionsService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Sets up the permissions engine for the endpoint the app talks to: it initialises the permissions
 * service, hands it the endpoint, and finishes with RESULT_OK, or RESULT_CANCELED after telling
 * the user it failed. Nothing in the app starts it; the code only shows what it is given.
 */
public class InitialSetupActivity extends Activity {

  @Inject HttpWrapper httpWrapper;
  @Inject PermissionsService mPermissionsService;

  private final CompositeDisposable mDisposable = new CompositeDisposable();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    HIApplication.getInjector().inject(this);

    mDisposable.add(mPermissionsService.initalize()
        .flatMap(ready -> mPermissionsService.setEndpoint(httpWrapper.getEndpoint().toString()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ready -> {
          setResult(RESULT_OK);
          finish();
        }, error -> {
          Timber.e(error, "Error setting up the permissions service");
          Toast.makeText(this, R.string.initial_setup_failed, Toast.LENGTH_LONG).show();
          setResult(RESULT_CANCELED);
          finish();
        }));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mDisposable.dispose();
  }
}
