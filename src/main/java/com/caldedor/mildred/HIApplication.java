/*
 * Sets up process-wide state when the app starts. onCreate first sets up crash reporting,
 * analytics and file logging, then builds the Dagger components. init() then injects this object
 * and brings up the database, event buses, lifecycle logging, report assets and the startup
 * migrations. The built components sit in static fields, so getInjector() and
 * getCustomContentInjector() can hand injectors to code that cannot use constructor injection.
 * VERBOSE_LOGGING is a static flag computed in init() and recomputed by onSharedPreferenceChanged,
 * and it gates the presenter, activity and memory log calls.
 */
package com.caldedor.mildred;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.bugsnag.android.BeforeSend;
import com.bugsnag.android.Bugsnag;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.impl.infrastructure.database.HIDatabase;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.OpenHelperImpl;
import com.caldedor.core.model.Inspection;
import com.caldedor.mildred.api.ApiHelpers;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.BooleanPreference;
import com.caldedor.mildred.prefs.IntPreference;
import com.caldedor.mildred.prefs.SingleInspectionTokenPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.prefs.UserId;
import com.caldedor.mildred.prefs.VerboseLoggingPreference;
import com.caldedor.mildred.prefs.VersionCodePreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.ContentModule;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.HPYNativeHost;
import com.caldedor.mildred.sync.RxBus;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.util.FileLoggingTree;
import com.caldedor.mildred.util.HostnameUtils;
import com.caldedor.mildred.util.IntercomUtil;
import com.caldedor.mildred.util.PRNGFixes;
import com.heapanalytics.android.Heap;
import com.jakewharton.threetenabp.AndroidThreeTen;
import com.microsoft.codepush.react.CodePush;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import nucleus5.presenter.Presenter;

import timber.log.Timber;

/**
 * Base class for maintaining global application state.
 */
public class HIApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener, ReactApplication {
    /**
     * Process-wide switch that nothing in this class changes except setAnimationsEnabled; it
     * defaults to on.
     */
    private static boolean ANIMATIONS_ENABLED = true;

    // set to true during testing, so the injection components are not built on startup
    private static boolean TEST_MODE = false;

    /**
     * Only has effect if called before onCreate runs, because onCreate reads TEST_MODE once to
     * decide whether to build the components and call init().
     */
    public static void setTestMode(boolean testMode) {
        TEST_MODE = testMode;
    }

    /**
     * Injected in init(), so it is null before then; setupBugsnagError checks for that because the
     * crash report hooks are registered before injection.
     */
    @Inject HttpWrapper mEndpoint;
    @Inject SharedPreferences mSharedPreferences;
    @Inject AccountManager mAccountManager;
    /**
     * Checked for null before account user data is read, both in setupBugsnagError and in the
     * single inspection migration.
     */
    @Inject Account mAccount;

    /**
     * Holds the version code stored by the last migrate(). The single inspection migration
     * compares it with 1080200 before it is overwritten.
     */
    @Inject @VersionCodePreference IntPreference mVersionCodePref;
    @Inject HPYNativeHost mReactNativeHost;

    /**
     * Starts false, so the log helpers below stay silent until init() computes the real value.
     */
    public static boolean VERBOSE_LOGGING = false;

    /**
     * Both stay null until onCreate builds them or a test calls setComponents, so getInjector()
     * returns null before that.
     */
    protected static AppContentComponent CONTENT_COMPONENT = null;
    protected static AppComponent APP_COMPONENT = null;

    /**
     * Lets tests supply prebuilt components when TEST_MODE stops onCreate from building them.
     * appComponent becomes the parent that getCustomContentInjector builds from.
     */
    public static void setComponents(AppComponent appComponent, AppContentComponent contentComponent) {
        APP_COMPONENT = appComponent;
        CONTENT_COMPONENT = contentComponent;
    }

    /**
     * Even though we generally follow the pattern of constructor injection, there is
     * some code we can't do that with. For those special cases we'll use member injection.
     */
    public static AppContentComponent getInjector() {
        return CONTENT_COMPONENT;
    }

    /**
     * Builds a new content subcomponent from APP_COMPONENT with the given module instead of
     * reusing CONTENT_COMPONENT; the migration uses it to inject objects built for a specific
     * token. Throws NullPointerException if APP_COMPONENT has not been set yet.
     */
    public static AppContentComponent getCustomContentInjector(ContentModule contentModule) {
        return APP_COMPONENT
                .contentComponentBuilder()
                .contentModule(contentModule)
                .build();
    }

    public static boolean isAnimationsEnabled() {
        return ANIMATIONS_ENABLED;
    }

    public static void setAnimationsEnabled(boolean enabled) {
        ANIMATIONS_ENABLED = enabled;
    }

    /**
     * Set in init() from Settings.Secure.ANDROID_ID; null until init() runs.
     */
    private static String UUID;

    public static String getUuid() {
        return UUID;
    }


    public static int getThumbnailQuality()
    {
        return 50;
    }

    /**
     * Each presenter log line carries the class's simple name and its identity hash code, so
     * separate instances of the same presenter can be told apart across save, create, view and
     * destroy events.
     */
    public static void logPresenterOnSave(Presenter<?> presenter, Bundle bundle) {
        if(VERBOSE_LOGGING) {
            Timber.v("Presenter:[%s][%s] onSave:[%s]", presenter.getClass().getSimpleName(), System.identityHashCode(presenter), bundle);
        }
    }

    public static void logPresenterOnCreate(Presenter<?> presenter, Bundle bundle) {
        if(VERBOSE_LOGGING) {
            Timber.v("Presenter:[%s][%s] onCreate:[%s]", presenter.getClass().getSimpleName(), System.identityHashCode(presenter), bundle);
        }
    }

    public static void logPresenterOnDestroy(Presenter<?> presenter) {
        if(VERBOSE_LOGGING) {
            Timber.v("Presenter:[%s][%s] onDestroy", presenter.getClass().getSimpleName(), System.identityHashCode(presenter));
        }
    }


    public static void logPresenterOnTakeView(Presenter<?> presenter, Object view) {
        if(VERBOSE_LOGGING) {
            Object v = view;
            Timber.v("Presenter:[%s][%s] onTakeView View:[%s][%s]", presenter.getClass().getSimpleName(), System.identityHashCode(presenter), v.getClass().getSimpleName(), System.identityHashCode(v));
        }
    }

    public static void logPresenterOnDropView(Presenter<?> presenter) {
        if(VERBOSE_LOGGING) {
            Timber.v("Presenter:[%s][%s] onDropView", presenter.getClass().getSimpleName(), System.identityHashCode(presenter));
        }
    }


    /**
     * Builds a text report of total and available memory, then up to the last 2000 lines of the
     * app log. Dividing by 1048576 (1024 × 1024) turns bytes into whole megabytes, truncating, so
     * 3,221,225,472 bytes becomes 3072. The log header is appended before the file is read, so if
     * reading fails the report ends with that header and no log lines.
     */
    public static String generateAppLogs(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);

        StringBuilder builder = new StringBuilder();
        builder.append("Memory Stats (MB) - ")
                .append("Total: ")
                .append(mi.totalMem / 1048576L)
                .append(" Available: ")
                .append(mi.availMem / 1048576L)
                .append("\n");

        // Reads logs/app.log in the internal files folder, which is where migrate() moves logs
        // from external storage.
        final File logFile = new File(context.getFilesDir(), "logs" + File.separator + "app.log");

        try {
            builder.append("Last 2000 Lines from Log:\n")
                    .append(getLastLinesOfFile(logFile, 2000));
        } catch (IOException e) {
            Timber.d(e, "Error generating app logs.");
        }

        return builder.toString();
    }

    /**
     * Memory-maps the whole file and walks it byte by byte from the end, turning each byte into
     * one char with no charset decoding. An empty file gives an empty string. A missing file
     * throws an IOException, which generateAppLogs catches.
     */
    private static String getLastLinesOfFile(File file, int numLines) throws IOException {

        ArrayList<String> lines;
        lines = new ArrayList<String>(numLines);

        int linesFound = 0;

        FileInputStream fileInputStream = new FileInputStream(file);
        FileChannel fileChannel = fileInputStream.getChannel();
        MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
        buffer.position((int) fileChannel.size());

        StringBuilder sb = new StringBuilder();

        // read the file backwards, collecting complete lines until enough are found
        for (long i = fileChannel.size() - 1; i >= 0; i--) {

            char c = (char) buffer.get((int) i);

            // Only a newline flushes sb, so numLines counts newline characters. Characters before
            // the first newline in the file are never added.
            if (c == '\n') {
                linesFound++;
                // sb holds the chars since the last newline in reverse order; reversing restores
                // forward order, and the final list reverse puts the pieces back in file order.
                sb.reverse();
                sb.append(c);
                lines.add(sb.toString());
                sb.setLength(0);

                if (linesFound >= numLines)
                    break;
            } else {
                sb.append(c);
            }

        }

        fileChannel.close();

        Collections.reverse(lines);

        final StringBuilder builder = new StringBuilder();
        for (String line : lines) {
            builder.append(line);
        }

        return builder.toString();
    }

    /**
     * Recurses into subdirectories first, then deletes this folder only if no plain file sits
     * directly in it; the first plain file ends the scan. File.delete() returns false on a folder
     * that is not empty, so a parent whose subfolders kept their files stays in place.
     */
    private static void deleteFolderOnEmpty(File file) {
        if(file != null && file.exists()) {
            final File[] files = file.listFiles();
            boolean empty = true;
            if(files != null) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteFolderOnEmpty(child);
                    } else {
                        empty = false;
                        break;
                    }
                }
            }

            if (empty) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
    }

    /**
     * Runs for each crash report from both hooks registered in onCreate. It adds the user id, the
     * app log report, and the account's folder and business ids, using "N/A" when an id is
     * missing.
     */
    private void setupBugsnagError(final com.bugsnag.android.Error error) {
        // Tags reports with the host of the endpoint currently in use. This depends on mEndpoint,
        // so it is skipped until init() has injected members.
        if (mEndpoint != null) {
            Bugsnag.setReleaseStage(HostnameUtils.friendlyHostname(mEndpoint.getEndpoint().url().toString()));
        }

        // mUserId is injected in init() as well; until then it is null and no user id is set.
        String userId = mUserId;
        if(userId != null) {
            error.setUserId(userId);
        }

        final String folderId;
        final String businessId;
        // Before injection both mAccount and mAccountManager are null, so this check also keeps
        // the account manager from being used too early.
        if(mAccount != null) {
            folderId = mAccountManager.getUserData(mAccount, "folder_id");
            businessId = mAccountManager.getUserData(mAccount, "business_id");
        } else {
            folderId = null;
            businessId = null;
        }
        // Each report reads up to 2000 log lines from disk on the calling thread.
        error.addToTab("Logs", "logs", generateAppLogs(this));
        error.addToTab("Folder", "folderId", folderId == null ? "N/A" : folderId);
        error.addToTab("Folder", "businessId", businessId == null ? "N/A" : businessId);
    }
    /**
     * Error reporting, analytics and the file logger are set up before the components are built.
     * That way, failures while building them or inside init() are logged and reported. In test
     * mode the components and init() are skipped, and tests must supply them through
     * setComponents.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        com.bugsnag.android.Configuration config = new com.bugsnag.android.Configuration("YOUR_BUGSNAG_API_KEY");
        // Returning true from both callbacks lets every report be sent once setupBugsnagError has
        // added its data.
        config.beforeSend((BeforeSend) report -> {
            setupBugsnagError(report.getError());
            return true;
        });
        Bugsnag.init(this, config);
        Bugsnag.beforeNotify(error -> {
            setupBugsnagError(error);
            return true;
        });

        Heap.init(getApplicationContext(), getResources().getString(R.string.heap_io_id));

        // Planted before the first Timber call, so "Application Starting" and everything after it
        // go through the file logger.
        Timber.plant(new FileLoggingTree(this));

        Timber.i("Application Starting");

        // Installed before the components are built, so an uncaught error during setup is logged
        // before the earlier default handler receives it.
        registerExceptionHandler();

        if (!TEST_MODE) {
            // order of instantiation is important here.
            APP_COMPONENT = DaggerAppComponent.builder().appModule(
                    new AppModule(this)).build();
            // CONTENT_COMPONENT is built from APP_COMPONENT, so the app component has to exist
            // first; init() then injects from CONTENT_COMPONENT.
            CONTENT_COMPONENT = APP_COMPONENT
                    .contentComponentBuilder()
                    .contentModule(new ContentModule())
                    .build();

            this.init();
        }
    }


    /**
     * Needs CONTENT_COMPONENT to be set. Injection must come first because the later steps read
     * mReactNativeHost, mEndpoint, mSharedPreferences, mVerboseLoggingPreference and
     * mVersionCodePref, which are null until then. onCreate skips this method in test mode.
     */
    public void init() {
        // the order of initialization matters here.

        // member components necessary for startup logic is injected at this point. the rest
        // can be injected accordingly using MembersInjector<T> interfaces.
        CONTENT_COMPONENT.inject(this);
        CodePush.a(mReactNativeHost);
        // initialize the db flow library with a custom open helper.
        FlowManager.a(new FlowConfig.Builder(this)
                .a(new DatabaseConfig.Builder(HIDatabase.class)
                        .a(OpenHelperImpl::new)
                        .a())
                .a());

        RxSyncBus.init();
        RxBus.init();
        IntercomUtil.initialize(this);


        // Verbose logging is always on for staging, dev and custom endpoints; for any other
        // endpoint it follows the user's preference. onSharedPreferenceChanged repeats this
        // expression, so the two must be kept the same.
        VERBOSE_LOGGING = ApiHelpers.isStaging(mEndpoint.getEndpoint())
                || ApiHelpers.isDev(mEndpoint.getEndpoint())
                || ApiHelpers.isCustom(mEndpoint.getEndpoint())
                || mVerboseLoggingPreference.get();

        // Each registered callback reads VERBOSE_LOGGING when it fires, so later preference
        // changes take effect without registering again.
        addLoggingCallbacks();

        // Lets onSharedPreferenceChanged recompute VERBOSE_LOGGING when the verbose logging key
        // changes.
        mSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // ContentResolver.call runs synchronously, so the provider's "init" finishes before
        // migrate() later queries inspection URIs through the content manager.
        getContentResolver().call(HpyUriProvider.CONTENT_URI, "init", null, null);
        UUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        PRNGFixes.apply();

        AndroidThreeTen.init(this);

        // A failure copying report assets is only logged, and startup still goes on to migrate().
        try {
            copyReportFiles();
        } catch (IOException e) {
            Timber.i(e, "Error copying reports assets to data directory");
        }

        // Runs on every start. The moves and folder pruning only act when there is something to
        // move, and the preference migration is gated by the stored version code.
        migrate();
    }


    /**
     * Copies the file into directory under the same name with a channel transfer, then deletes the
     * source. An existing file of that name is overwritten because FileOutputStream truncates it.
     * The delete result is ignored, so a source that cannot be deleted stays next to its copy.
     */
    private void moveFile(File fileToMove, File directory) throws IOException {
        File destination = new File(directory, fileToMove.getName());
        FileChannel outChannel = null;
        FileChannel inChannel = null;

        try {
            outChannel = new FileOutputStream(destination).getChannel();
            inChannel = new FileInputStream(fileToMove).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
            inChannel.close();
            boolean wasDeleted = fileToMove.delete();
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * Moves photos from the external cache to the internal cache and logs from external files to
     * internal files. Each move happens only when both the source and target folders already
     * exist.
     */
    private void migrate() {
        final File photoCache = new File(getExternalCacheDir(), "photos");
        final File internalCache = new File(getCacheDir(), "photos");
        if (photoCache.exists() && internalCache.exists()) {
            for (File file : photoCache.listFiles()) {
                try {
                    moveFile(file, internalCache);
                } catch (IOException e) {
                    Timber.d(e, "Photos cache could not be moved.");
                }
            }
        }

        // getExternalFilesDir can return null when external storage is unavailable, hence the null
        // check here.
        final File logCache = getExternalFilesDir("logs");
        final File internalLogCache = new File(getFilesDir(), "logs");
        if ((logCache != null && logCache.exists()) && internalLogCache.exists()) {
            for (File file : logCache.listFiles()) {
                try {
                    moveFile(file, internalLogCache);
                } catch (IOException e) {
                    Timber.d(e, "Logs could not be moved.");
                }
            }
        }

        // Pruning runs after the moves, so folders they emptied can be removed;
        // getExternalFilesDir(null) is the root above the external logs folder.
        deleteFolderOnEmpty(getExternalCacheDir());
        deleteFolderOnEmpty(getExternalFilesDir(null));

        // The migration sees the previously stored code before it is overwritten. After 2110500 is
        // stored, the next start passes 2110500, which is above 1080200, so the single inspection
        // branch does not run again.
        int prevVersionCode = mVersionCodePref.get();
        new MigrateSingleInspectionPreferences(prevVersionCode).run();
        mVersionCodePref.set(2110500);
    }

    /**
     * Registers activity lifecycle callbacks and memory/configuration callbacks on the
     * application. Each of them logs only while VERBOSE_LOGGING is true at the moment it fires.
     */
    private void addLoggingCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, @Nullable Bundle bundle) {
                if (VERBOSE_LOGGING) {
                    Timber.v("Activity:[%s][%s] onCreate savedInstanceState:[%s] Intent:[%s]", activity.getLocalClassName(), System.identityHashCode(activity), bundle, activity.getIntent());

                    // Fragment callbacks are attached only if verbose logging is on when the
                    // activity is created. Once attached they log unconditionally for as long as
                    // that fragment manager lives. The true argument extends them to child
                    // fragments.
                    if (activity instanceof FragmentActivity) {
                        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
                                super.onFragmentPreAttached(fm, f, context);
                                Timber.v("onFragmentPreAttached Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                                super.onFragmentAttached(fm, f, context);
                                Timber.v("onFragmentAttached Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentCreated(FragmentManager fm, Fragment f, @Nullable Bundle savedInstanceState) {
                                super.onFragmentCreated(fm, f, savedInstanceState);
                                Timber.v("onFragmentCreated Fragment:[%s][%s] savedInstanceState: [%s]", f.toString(), System.identityHashCode(f), savedInstanceState);
                            }

                            @Override
                            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, @Nullable Bundle savedInstanceState) {
                                super.onFragmentActivityCreated(fm, f, savedInstanceState);
                                Timber.v("onFragmentActivityCreated Fragment:[%s][%s] savedInstanceState: [%s]", f.toString(), System.identityHashCode(f), savedInstanceState);
                            }

                            @Override
                            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, @Nullable Bundle savedInstanceState) {
                                super.onFragmentViewCreated(fm, f, v, savedInstanceState);
                                Timber.v("onFragmentViewCreated Fragment:[%s][%s] View: %s savedInstanceState: [%s]", f.toString(), System.identityHashCode(f), v.toString(), savedInstanceState);
                            }

                            @Override
                            public void onFragmentStarted(FragmentManager fm, Fragment f) {
                                super.onFragmentStarted(fm, f);
                                Timber.v("onFragmentStarted Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                                super.onFragmentResumed(fm, f);
                                Timber.v("onFragmentResumed Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentPaused(FragmentManager fm, Fragment f) {
                                super.onFragmentPaused(fm, f);
                                Timber.v("onFragmentPaused Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentStopped(FragmentManager fm, Fragment f) {
                                super.onFragmentStopped(fm, f);
                                Timber.v("onFragmentStopped Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
                                super.onFragmentSaveInstanceState(fm, f, outState);
                                Timber.v("onFragmentSaveInstanceState Fragment:[%s][%s] outState: [%s]", f.toString(), System.identityHashCode(f), outState);
                            }

                            @Override
                            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                                super.onFragmentViewDestroyed(fm, f);
                                Timber.v("onFragmentViewDestroyed Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                super.onFragmentDestroyed(fm, f);
                                Timber.v("onFragmentDestroyed Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }

                            @Override
                            public void onFragmentDetached(FragmentManager fm, Fragment f) {
                                super.onFragmentDetached(fm, f);
                                Timber.v("onFragmentDetached Fragment:[%s][%s]", f.toString(), System.identityHashCode(f));
                            }
                        }, true);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (VERBOSE_LOGGING) {
                    Timber.v("Activity:[%s][%s] onStarted", activity.getLocalClassName(), System.identityHashCode(activity));
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (VERBOSE_LOGGING) {
                    Timber.v("Activity:[%s][%s] onResumed", activity.getLocalClassName(), System.identityHashCode(activity));
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (VERBOSE_LOGGING) {
                    Timber.v("Activity:[%s][%s] onPaused isFinishing:[%b]", activity.getLocalClassName(), System.identityHashCode(activity), activity.isFinishing());
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (VERBOSE_LOGGING) {
                    Timber.v("Activity:[%s][%s] onStopped isFinishing:[%b]", activity.getLocalClassName(), System.identityHashCode(activity), activity.isFinishing());
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (VERBOSE_LOGGING) {
                    Timber.v("Activity:[%s][%s] onSaveInstanceState outState: [%s]", activity.getLocalClassName(), System.identityHashCode(activity), outState);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (VERBOSE_LOGGING) {
                    Timber.v("Activity:[%s][%s] onDestroyed isFinishing:[%b]", activity.getLocalClassName(), System.identityHashCode(activity), activity.isFinishing());
                }
            }
        });

        registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                if (VERBOSE_LOGGING) {
                    Timber.v("onTrimMemory level:[%d]", level);
                }
            }

            @Override
            public void onConfigurationChanged(android.content.res.Configuration newConfig) {
                if (VERBOSE_LOGGING) {
                    Timber.v("onConfigurationChanged:[%s]", newConfig.toString());
                }
            }

            @Override
            public void onLowMemory() {
                if (VERBOSE_LOGGING) {
                    Timber.v("onLowMemory");
                }
            }
        });
    }

    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * during startup.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * RxJava errors that reach the global hook are only logged. The earlier default handler is
     * captured first and called after logging, so an uncaught crash still reaches whatever handler
     * was installed before this one.
     */
    private void registerExceptionHandler()
    {
        RxJavaPlugins.setErrorHandler(t -> Timber.d(t, "Application level error"));

        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            Timber.d(ex, "UncaughtException");
            handler.uncaughtException(thread, ex);
        });
    }


    /**
     * Keeps files/reports in line with the reports assets using a VERSION file. With no copied
     * VERSION file the assets are copied. Otherwise the first lines of the copied file and the
     * asset file are compared: for example, a stored "3" against an asset "4" triggers a fresh
     * copy, while "4" against "4" skips it.
     */
    private void copyReportFiles() throws IOException {
        final File filesDir = getFilesDir();
        final File destinationDir = new File(filesDir.getPath() + File.separator + "reports");
        boolean filesWereMade = destinationDir.mkdirs();
        final File versionFile = new File(destinationDir + File.separator + "VERSION");
        if (!versionFile.exists()) {
            copyReportFilesFromAssets(destinationDir);
        } else {
            final BufferedReader currentVersionReader = new BufferedReader(new FileReader(versionFile));
            final String currentVersionString = currentVersionReader.readLine();
            currentVersionReader.close();

            final BufferedReader assetsVersionReader = new BufferedReader(new InputStreamReader(getAssets().open("reports/VERSION")));
            final String assetsVersionString = assetsVersionReader.readLine();
            assetsVersionReader.close();

            // A VERSION file with no lines reads as null here and is re-copied.
            if (currentVersionString == null || !currentVersionString.equals(assetsVersionString)) {
                // File.delete() only removes an empty folder. If the folder still holds files they
                // stay in place, and the copy below overwrites those that have asset counterparts.
                boolean deleted = destinationDir.delete();
                boolean remade = destinationDir.mkdirs();
                copyReportFilesFromAssets(destinationDir);
            }
        }
    }

    /**
     * The boolean result is ignored; copy failures only surface as an IOException thrown to
     * copyReportFiles.
     */
    private void copyReportFilesFromAssets(File destinationDir) throws IOException {
        boolean copied = copyAssetFolder(getAssets(), "reports", destinationDir.getAbsolutePath());
    }

    // Recursively copy the asset folder to the given destination
    private static boolean copyAssetFolder(AssetManager assetManager,
                                           String fromAssetPath, String toPath) throws IOException {
        // An asset path whose list() is empty is copied as a file, and any other path is recursed
        // into as a folder. copyAsset always returns true, so res stays true and failures only
        // show up as IOException.
        String[] files = assetManager.list(fromAssetPath);
        new File(toPath).mkdirs();
        boolean res = true;

        for (String file : files)
            if (assetManager.list(fromAssetPath + "/" + file).length == 0) {
                res &= copyAsset(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
            } else {
                res &= copyAssetFolder(assetManager, fromAssetPath + "/" + file, toPath + "/" + file);
            }
        return res;
    }

    // Copy the asset file from srcPath to destPath
    private static boolean copyAsset(AssetManager assetManager,
                                     String srcPath,
                                     String destPath) throws IOException {
        // Parent folders are created first, and FileOutputStream truncates any existing file, so a
        // re-copy replaces older contents.
        InputStream in = assetManager.open(srcPath);
        new File(destPath).getParentFile().mkdirs();
        boolean created = new File(destPath).createNewFile();
        OutputStream out = new FileOutputStream(destPath);
        copyFile(in, out);
        in.close();
        out.flush();
        out.close();
        return true;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; the caller closes both streams.
     */
    private static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Only the verbose logging key triggers a recompute, and the null check guards against change
     * events the framework sends without a key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key != null && key.equals(getString(R.string.verbose_logging_key))) {
            VERBOSE_LOGGING = ApiHelpers.isStaging(mEndpoint.getEndpoint())
                    || ApiHelpers.isDev(mEndpoint.getEndpoint())
                    || ApiHelpers.isCustom(mEndpoint.getEndpoint())
                    || mVerboseLoggingPreference.get();
        }
    }


    /**
     * Filled by the same CONTENT_COMPONENT.inject(this) call in init() as the fields above.
     */
    @UserId
    @Inject String mUserId;

    @VerboseLoggingPreference @Inject
    BooleanPreference mVerboseLoggingPreference;


    /**
     * Returns the injected host, which is null until init() has run.
     */
    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /**
     * Logic to help migrate shared preferences to accounts manager user fields.
     * When upgrading from version code 1080200 or below, read the single inspection token from
     * shared preferences to see if this is a legacy install, then look up the single inspection
     * in the account's folder and store its id on the account.
     */
    public static class MigrateSingleInspectionPreferences {
        private int mPrevVersionCode;

        @Inject @SingleInspectionTokenPreference
        StringPreference mSingleInspectionTokenPreference;

        @Inject ContentManagerImpl mContentManager;
        @Inject AccountManager mAccountManager;
        @Inject Account mAccount;

        MigrateSingleInspectionPreferences(int prevVersionCode) {
            mPrevVersionCode = prevVersionCode;
        }

        /**
         * Injects itself twice. The first pass, from the shared component, supplies the token
         * preference and account. If a token is set, a second pass from a component built with
         * ContentModule(token) overwrites the injected fields, including mContentManager. The id
         * of the first inspection found in the account's folder is then stored on the account.
         * With a previous code of 1080200 the branch runs; with 1080201 it does not.
         */
        public void run() {
            HIApplication.getInjector().inject(this);
            if (mPrevVersionCode <= 1080200) {
                String token = mSingleInspectionTokenPreference.get();
                if (mSingleInspectionTokenPreference.isSet() && Strings.d(token) && mAccount != null) {
                    HIApplication.getCustomContentInjector(new ContentModule(token)).inject(this);
                    String folderId = mAccountManager.getUserData(mAccount, "folder_id");

                    final List<Inspection> inspections = mContentManager.queryList(HpyUriProvider.getInspectionsUri(folderId), Inspection.class, false);
                    Preconditions.b(inspections.size() == 1);
                    mAccountManager.setUserData(mAccount, "single_inspection_inspection_id", inspections.get(0).getId());
                }
            }
        }
    }
}
