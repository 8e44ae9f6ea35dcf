package com.caldedor.mildred.sync;

import android.accounts.Account;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one event stream per account. init must run first, and calling it again drops every stream
 * built so far.
 */
public class RxSyncBus {
  private static RxSyncBus INSTANCE;

  private RxSyncBus() {

  }

  public static void init() {
    INSTANCE = new RxSyncBus();
  }

  public static RxSyncBus getInstance() {
    return INSTANCE;
  }

  /**
   * Creates the account's stream if it does not exist yet, so an event sent before anyone
   * subscribes is kept as the latest value.
   */
  public static void send(Account account, SyncEvent o) {
    INSTANCE.getBus(account).onNext(o);
  }

  /**
   * New subscribers get the latest event for the account straight away, then every later one.
   */
  public static Observable<SyncEvent> getObservable(Account account) {
    return INSTANCE.getBus(account).hide();
  }

  /**
   * Checks the map and then puts into it while holding this bus's lock, so concurrent first use for
   * the same account builds only one stream.
   */
  private synchronized Subject<SyncEvent> getBus(Account key) {
    Subject<SyncEvent> result;
    if (_busMap.containsKey(key)) {
      result = _busMap.get(key);
    } else {
      result = BehaviorSubject.<SyncEvent>create().toSerialized();
      _busMap.put(key, result);
    }
    return result;
  }

  /**
   * Creates the account's stream as a side effect if it does not already exist.
   */
  public boolean hasObservers(Account key) {
    return getBus(key).hasObservers();
  }

  private final Map<Account, Subject<SyncEvent>> _busMap = new HashMap<>();
}
