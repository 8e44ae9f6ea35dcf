/*
 * Dialog-fragment base with the same presenter wiring as NucleusActivity. One
 * PresenterLifecycleDelegate is built from the runtime class, restored from the "presenter_state"
 * bundle entry in onCreate and saved back to it in onSaveInstanceState. It is handed this fragment
 * in onResume and called again in onPause. Unlike the activity base, it is not abstract.
 */
package com.caldedor.mildred.ui.nucleus;

import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxDialogFragment;

import nucleus5.factory.PresenterFactory;
import nucleus5.factory.ReflectionPresenterFactory;
import nucleus5.presenter.Presenter;
import nucleus5.view.PresenterLifecycleDelegate;

public class NucleusDialogFragment<P extends Presenter> extends RxDialogFragment {

  /**
   * getClass() gives the concrete subclass, since the initializer runs on the actual instance.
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only a recreated fragment has saved state; on first creation this branch is skipped.
    if (savedInstanceState != null) {
      presenterDelegate.a(
          savedInstanceState.getBundle(PRESENTER_STATE_KEY));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Uses the same key that onCreate reads back.
    outState.putBundle(PRESENTER_STATE_KEY, presenterDelegate.c());
  }

  @Override
  public void onResume() {
    super.onResume();
    // Called after super.onResume(), and matched by the call in onPause.
    presenterDelegate.a(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    presenterDelegate.d();
  }
}
