// Stand-in for React Native 0.59's ReactInstanceManager (short names as the app calls them): no JS runtime;
// a context holding the packages' native modules, whose JS side is bridge.StandInJsBundle.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private final List<ReactInstanceEventListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile ReactContext mCurrentContext;
    private DefaultHardwareBackBtnHandler mBackHandler;

    private final DevSupportManager mDevSupportManager = new DevSupportManager() {
        @Override public void j() {
            createContext();
        }

        @Override public void b() {
        }
    };

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    /** getCurrentReactContext(). */
    public ReactContext h() {
        return mCurrentContext;
    }

    /** addReactInstanceEventListener(listener). */
    public void a(ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    /** createReactContextInBackground(): the stand-in builds the context at once, on the calling thread. */
    public void c() {
        createContext();
    }

    /** onHostResume(activity, backHandler). */
    public void a(Activity activity, DefaultHardwareBackBtnHandler backHandler) {
        // Unlike React Native, the activity is ignored and the context is never told the host
        // resumed.
        mBackHandler = backHandler;
    }

    /** getDevSupportManager(). */
    public DevSupportManager b() {
        return mDevSupportManager;
    }

    /** onBackPressed(): no JS screen handles back, so the default back runs. */
    public void e() {
        if (mBackHandler != null) {
            mBackHandler.invokeDefaultOnBackPressed();
        }
    }

    private void createContext() {
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.addNativeModule(module);
            }
        }
        mCurrentContext = context;
        for (ReactInstanceEventListener listener : mListeners) {
            listener.onReactContextInitialized(context);
        }
    }
}
