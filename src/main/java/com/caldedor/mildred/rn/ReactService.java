/*
 * Connects native Android code to a React Native JavaScript runtime. checkInit fetches the
 * instance manager from the host on the UI thread, and the ReactContext is published through a
 * replaying subject that getReactContext reads. invoke emits a device event tagged with a random
 * requestId and parks a SingleSubject in mRequests. The JavaScript side answers through
 * completeInvocation or completeInvocationError, which remove that subject and resolve it.
 * setModule must run before any invocation or completion, because those calls pass mModule != null
 * to Preconditions.b.
 */
package com.caldedor.mildred.rn;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntDef;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fernandocejas.arrow.checks.Preconditions;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.SingleSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ReactService implements ReactInstanceManager.ReactInstanceEventListener {
  /**
   * invokeWithTimeout reads this value as seconds, so a call waits up to 1000 seconds (about 16.7
   * minutes).
   */
  static final int TIMEOUT = 1000;
  private ReactNativeHost mHost;
  private ReactInstanceManager mReactInstanceManager;
  HPYNativeModule mModule;

  /**
   * Each pending invocation has one entry, keyed by its requestId; an entry leaves the map only
   * through one of the two completion methods.
   */
  final Map<String, SingleSubject<?>> mRequests = new ConcurrentHashMap<>();

  /**
   * Late subscribers receive the most recent context at once; before initialization they wait for
   * the first one.
   */
  BehaviorSubject<ReactContext> mReactContext = BehaviorSubject.create();

  public ReactService(ReactNativeHost host) {
    mHost = host;
  }

  private boolean mFirstLoad = true;
  private ReloadListener mOnReloadListener;

  /**
   * This does anything only while the host has no instance, and only on the UI thread; otherwise
   * it throws. When no context exists yet, onReactContextInitialized publishes it later.
   * mReactInstanceManager is assigned only here, so reloadJs, showDevMenu and onBackPressed depend
   * on this having run.
   */
  private void checkInit() {
    if (!mHost.hasInstance()) {
      if (UiThreadUtil.isOnUiThread()) {
        mReactInstanceManager = mHost.getReactInstanceManager();
        if (mHost.getReactInstanceManager().h() != null) {
          setReactContext(mHost.getReactInstanceManager().h());
        } else {
          mReactInstanceManager.a(this);
          if (mReactInstanceManager.h() == null) {
            mReactInstanceManager.c();
          }
        }
      } else {
        throw new IllegalStateException(
            "React not initialized and not on main thread so can't initialize it, did you launch InitializeReactActivity first?");
      }
    }
  }

  public boolean checkOverlayPermission(Activity activity) {
    return ReactNativeUtil.checkForOverlayPermission(mHost, activity);
  }

  public void attachActivityForDebug(Activity activity, DefaultHardwareBackBtnHandler handler) {
    // Below API 23 no overlay grant is checked; from API 23 on, nothing happens until the overlay
    // permission is granted.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
      checkInit();
      mReactInstanceManager.a(activity, handler);
    }
  }

  public boolean checkActivityResult(int requestCode, Context context) {
    return ReactNativeUtil.checkActivityResultForOverlayPermission(requestCode, context);
  }

  public void reloadJs() {
    mReactInstanceManager.b().j();
  }

  public void showDevMenu() {
    mReactInstanceManager.b().b();
  }

  /**
   * take(1) followed by singleOrError yields the current context, or the first one to arrive, and
   * then completes.
   */
  public Single<ReactContext> getReactContext() {
    checkInit();
    return mReactContext
        .take(1L)
        .singleOrError();
  }

  private void setReactContext(ReactContext reactContext) {
    mReactContext.onNext(reactContext);
  }

  public void setModule(HPYNativeModule module) {
    this.mModule = module;
  }

  /**
   * Only the first initialization counts as the initial load; every later one is reported to the
   * listener as a reload.
   */
  @Override public void onReactContextInitialized(ReactContext context) {
    setReactContext(context);
    if (!mFirstLoad && mOnReloadListener != null) {
      mOnReloadListener.onReload();
    }
    mFirstLoad = false;
  }

  public void onBackPressed() {
    mReactInstanceManager.e();
  }

  /**
   * Every subscription makes a new request with a fresh UUID. The subject is registered before the
   * event is emitted, so a reply can find it. The event carries the params with requestId added,
   * replacing any key of that name. params must be non-null because toString is called on it.
   */
  public <T> Single<T> invoke(final String methodName, final Bundle params) {
    return getReactContext()
        .flatMap(
            new Function<ReactContext, SingleSource<T>>() {
              @Override public SingleSource<T> apply(final ReactContext reactContext) {
                Preconditions.b(mModule != null);
                SingleSubject<T> result = SingleSubject.create();
                String requestId = UUID.randomUUID().toString();
                final WritableMap jsParam = Arguments.fromBundle(params);
                mRequests.put(requestId, result);
                jsParam.putString("requestId", requestId);
                Timber.i("Method: [%s] RequestId: [%s] Params: [%s]", methodName, requestId,
                    params.toString());
                return result.doOnSubscribe(disposable -> reactContext
                    .getJSModule(
                        DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(methodName, jsParam)
                );
              }
            });
  }

  public <T> Single<T> invokeWithTimeout(final String methodName, final Bundle params) {
    return this.<T>invoke(methodName, params)
        .timeout(TIMEOUT, TimeUnit.SECONDS);
  }

  /**
   * An unknown or already completed id throws, and each id can be resolved only once. The cast to
   * T is unchecked, so a wrong result type fails later, at the subscriber.
   */
  public <T> void completeInvocation(String requestId, T t) {
    Timber.i("CompleteInvocation RequestId: [%s] Result: [%s]", requestId, t);
    Preconditions.b(mModule != null);
    SingleSubject<T> v = (SingleSubject<T>) mRequests.remove(requestId);
    if (v == null) {
      throw new RuntimeException("Invalid requestId");
    }
    v.onSuccess(t);
  }

  public void completeInvocationError(String id, ReadableMap map) {
    Timber.i("CompleteInvocationError RequestId: [%s] Error: [%s]", id, map);
    Preconditions.b(mModule != null);
    // containsKey, get and remove run as one block under the map's lock.
    synchronized (mRequests) {
      if (!mRequests.containsKey(id)) {
        throw new RuntimeException("Invalid requestId");
      }
      mRequests.get(id).onError(createReactException(map));
      mRequests.remove(id);
    }
  }

  public void logError(ReadableMap map, Boolean fatal) {
    // Fatal errors are logged at info level and non-fatal ones at debug.
    if (fatal) {
      Timber.i(createReactException(map), "RN FATAL ERROR");
    } else {
      Timber.d(createReactException(map), "RN ERROR");
    }
  }

  /**
   * Missing keys fall back to defaults. For example, {message:"x"} gives code 0 and the message
   * "Code [0]: MESSAGE=[x] CAUSE=[undefined]".
   */
  private ReactException createReactException(ReadableMap map) {
    int code = map.hasKey("code") ? map.getInt("code") : 0;
    String message = map.hasKey("message") ? map.getString("message") : "UNKNOWN MESSAGE";
    String cause = map.hasKey("cause") ? map.getString("cause") : "undefined";
    String msg = String.format("MESSAGE=[%s] CAUSE=[%s]", message, cause);
    return new ReactException(code, msg);
  }

  public void onHotReload() {
    if (mOnReloadListener != null) {
      mOnReloadListener.onHotReload();
    }
  }

  public void setOnReloadListener(ReloadListener onReloadListener) {
    mOnReloadListener = onReloadListener;
  }

  public static class ReactException extends Throwable {
    /**
     * These constants are checked only at source level, so nothing at runtime limits a code coming
     * from JavaScript to 0–7.
     */
    @IntDef({
        Code.CODE_UNKNOWN,
        Code.CODE_REPOSITORY,
        Code.CODE_NATIVE_MODULES,
        Code.CODE_EVALUATOR,
        Code.CODE_PERMISSION_SERVICE,
        Code.CODE_SERVER,
        Code.CODE_INCOMPATIBLE_POLICY,
        Code.CODE_INCOMPATIBLE_VERSION
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {
      int CODE_UNKNOWN = 0;
      int CODE_REPOSITORY = 1;
      int CODE_NATIVE_MODULES = 2;
      int CODE_EVALUATOR = 3;
      int CODE_PERMISSION_SERVICE = 4;
      int CODE_SERVER = 5;
      int CODE_INCOMPATIBLE_POLICY = 6;
      int CODE_INCOMPATIBLE_VERSION = 7;
    }

    @Code private final int mCode;

    public ReactException(@Code int code, String msg) {
      super("Code [" + code + "]: " + msg);
      mCode = code;
    }

    public @Code int getCode() {
      return mCode;
    }
  }

  public interface ReloadListener {
    void onReload();
    void onHotReload();
  }
}
