/*
 * Process-wide event stream over a PublishSubject: init() must run before any static method, and
 * subscribers receive only events sent after they subscribe.
 */
package com.caldedor.mildred.sync;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
  private static RxBus INSTANCE;

  private RxBus() {

  }

  public static void init() {
    INSTANCE = new RxBus();
  }

  public static RxBus getInstance() {
    return INSTANCE;
  }

  public static Observable<Event> getObservable() {
    return INSTANCE.mBus;
  }

  public static void send(Event o) {
    INSTANCE.mBus.onNext(o);
  }

  public boolean hasObservers(Class<?> key) {
    return mBus.hasObservers();
  }

  private final Subject<Event> mBus = PublishSubject.create();

  public interface Event {

  }

}
