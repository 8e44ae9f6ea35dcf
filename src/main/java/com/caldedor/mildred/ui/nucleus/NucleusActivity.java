/*
 * Base activity that owns one PresenterLifecycleDelegate and forwards its lifecycle to it. The
 * delegate is restored in onCreate from the bundle stored under PRESENTER_STATE_KEY, and its
 * bundle is written back to that key in onSaveInstanceState. It is then handed this activity in
 * onResume and called again in onPause.
 */
package com.caldedor.mildred.ui.nucleus;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import nucleus5.factory.PresenterFactory;
import nucleus5.factory.ReflectionPresenterFactory;
import nucleus5.presenter.Presenter;
import nucleus5.view.PresenterLifecycleDelegate;

public abstract class NucleusActivity<P extends Presenter> extends RxAppCompatActivity {
  /**
   * getClass() here yields the concrete subclass rather than NucleusActivity, because the field
   * initializer runs on the real instance.
   */
  private PresenterLifecycleDelegate<P> presenterDelegate =
      new PresenterLifecycleDelegate<P>(ReflectionPresenterFactory.a(getClass()));

  public PresenterFactory<P> getPresenterFactory() {
    return presenterDelegate.a();
  }

  public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
    presenterDelegate.a(presenterFactory);
  }

  public P getPresenter() {
    return presenterDelegate.b();
  }

  private static final String PRESENTER_STATE_KEY = "presenter_state";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On a fresh launch savedInstanceState is null, so nothing is restored; getBundle also returns
    // null if the key was never written.
    if (savedInstanceState != null) {
      presenterDelegate.a(savedInstanceState.getBundle(PRESENTER_STATE_KEY));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Written under the same key that onCreate reads, so the two must stay in step if the key
    // changes.
    outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.c());
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs after super.onResume() and is paired with the call in onPause, so the two bracket the
    // resumed period.
    presenterDelegate.a(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    presenterDelegate.d();
  }
}
