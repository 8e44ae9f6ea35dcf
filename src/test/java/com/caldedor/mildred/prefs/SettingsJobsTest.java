/*
 * Drives the settings screen under Robolectric. Each test gets an account for user u1 from TestApp
 * before it runs, opens HIPreferencesActivity through Screens and works its preferences by clicks.
 * Only the troubleshooting test starts the ApiServer: it pulls the folders once and then reads the
 * uploaded zip back from the server's Store. The PIN test builds new Dagger components and reruns
 * the app's init to act as a second start, then unlocks through StartActivity. The @After step
 * stops the server only when a test started one.
 */
package com.caldedor.mildred.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;

import com.caldedor.mildred.AppComponent;
import com.caldedor.mildred.AppModule;
import com.caldedor.mildred.DaggerAppComponent;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.provider.ContentModule;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.HIPreferencesActivity;
import com.caldedor.mildred.ui.InspectionsActivity;
import com.caldedor.mildred.ui.StartActivity;

import java.io.ByteArrayInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.Store;
import timber.log.Timber;

/** The settings screen from the drawer: settings, PIN lock, troubleshooting upload, diagnostics. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Set only by tests that need the server and null in the others, which is why stop() checks it
     * before stopping.
     */
    private ApiServer mServer;

    /**
     * The account signIn adds, used as the target of the folders pull.
     */
    private Account mAccount;

    @Before
    public void signIn() {
        // Runs before every test, so each screen opens with the account, token, device id and
        // current user id already stored, as after a real sign-in.
        mAccount = TestApp.signIn("ann@example.test", "u1", "token-u1");
    }

    @After
    public void stop() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    private HpyPreferenceFragment openSettings() {
        HIPreferencesActivity activity = Screens.start(HIPreferencesActivity.class, null);
        // The fragment is attached some time after the activity starts, so the lookup is polled
        // for up to 3000 ms and then read once more for the result.
        Screens.waitUntil(() -> findFragment(activity) != null, 3000);
        return findFragment(activity);
    }

    /**
     * Returns the first HpyPreferenceFragment among the support fragment manager's fragments, or
     * null while none is attached.
     */
    private static HpyPreferenceFragment findFragment(HIPreferencesActivity activity) {
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HpyPreferenceFragment) {
                return (HpyPreferenceFragment) f;
            }
        }
        return null;
    }

    @Test
    public void settingsAreStoredAndVerboseLoggingTakesEffectAtOnce() {
        HpyPreferenceFragment settings = openSettings();
        Context app = RuntimeEnvironment.getApplication();
        CheckBoxPreference verbose = (CheckBoxPreference) settings.findPreference(app.getString(R.string.verbose_logging_key));
        // The static flag starts false, so seeing it true right after the click proves the change
        // took effect without a restart.
        assertFalse(HIApplication.VERBOSE_LOGGING);

        // One click turns the unchecked box on and stores the new value.
        verbose.performClick();

        // Read from the "preferences" file in private mode, with false as the fallback, so a value
        // that was never written fails the assert.
        assertTrue(app.getSharedPreferences("preferences", Context.MODE_PRIVATE)
                .getBoolean(app.getString(R.string.verbose_logging_key), false));
        assertTrue(HIApplication.VERBOSE_LOGGING);
        CheckBoxPreference exitWarning = (CheckBoxPreference) settings.findPreference(app.getString(R.string.pref_signature_exit_warning_key));
        // Checked with no click at all, so this setting is on from the start.
        assertTrue(exitWarning.isChecked());
    }

    @Test
    public void troubleshootingUploadSendsTheLogsFilesAndDatabaseZipped() throws Exception {
        mServer = TestApp.startServer(TestApp.SEED);
        // One pull of the folders puts synced data into the database before it is zipped.
        TestApp.pull(mAccount, HpyUriProvider.getFoldersUri().toString());
        HpyPreferenceFragment settings = openSettings();
        // Gives the log at least one fresh entry to go into the upload.
        Timber.i("troubleshooting marker");
        Preference upload = settings.findPreference(RuntimeEnvironment.getApplication().getString(R.string.prefs_upload_data));

        upload.performClick();
        // The click shows a confirmation dialog first, and the upload only starts from its
        // positive button.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 2000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Store store = mServer.store();
        // The upload runs off the test thread, so the server's troubleshoot/upload collection is
        // polled for up to 10 s until a file arrives.
        Screens.waitUntil(() -> !store.fileIds("troubleshoot/upload").isEmpty(), 10000);
        String name = store.fileIds("troubleshoot/upload").get(0);
        // The name carries the user id from signIn, e.g. it must look like android-u1-….zip; the
        // name itself is the assert message.
        assertTrue(name, name.startsWith("android-u1-") && name.endsWith(".zip"));
        // Each flag is ORed over all entries, so entry order does not matter and a missing entry
        // fails the assert named after it.
        boolean log = false;
        boolean db = false;
        boolean deviceInfo = false;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(store.file("troubleshoot/upload/" + name).bytes))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                log |= entry.getName().equals("app.log");
                db |= entry.getName().equals("db.sqlite");
                // The device info entry only has to contain "deviceinfo" in its name, while the
                // other two must match exactly.
                deviceInfo |= entry.getName().contains("deviceinfo");
            }
        }
        assertTrue("app.log", log);
        assertTrue("db.sqlite", db);
        assertTrue("deviceinfo", deviceInfo);
    }

    @Test
    public void diagnosticsGiveTheMemoryLineAndTheTailOfTheLog() {
        Timber.i("diagnostics marker");

        String logs = HIApplication.generateAppLogs(RuntimeEnvironment.getApplication());

        assertTrue(logs, logs.startsWith("Memory Stats (MB) - Total: "));
        assertTrue(logs, logs.contains("Last 2000 Lines from Log:\n"));
        assertTrue(logs, logs.contains("diagnostics marker"));
        assertNotNull(logs);
        // Searching for the header from the marker's position on finds nothing (-1), so no header
        // comes after the marker: the marker sits in the log tail that follows the header.
        assertEquals(-1, logs.indexOf("Last 2000 Lines from Log:", logs.indexOf("diagnostics marker")));
    }

    @Test
    public void aPinEncryptsTheDatabaseAndTheNextStartAsksForIt() throws Exception {
        HpyPreferenceFragment settings = openSettings();
        ((CheckBoxPreference) settings.findPreference(settings.getString(R.string.pref_encryption_enabled))).performClick();
        // The checkbox click starts HPYPinActivity; started() skips other queued screens to find
        // its intent, and Screens.start runs it.
        HPYPinActivity pin = Screens.start(HPYPinActivity.class, started(settings.getActivity(), HPYPinActivity.class));
        // The same PIN is typed twice, once to choose it and once to confirm it.
        type(pin, "123456");
        type(pin, "123456");
        Screens.waitUntil(pin::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(pin).getResultCode());
        // The PIN screen records in the default shared preferences that the key was stored in the
        // key store.
        assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(pin)
                .getBoolean(HPYPinActivity.STORED_IN_KEY_STORE, false));

        HIApplication app = (HIApplication) RuntimeEnvironment.getApplication();
        // A new AppComponent and content component, set into HIApplication and followed by init(),
        // make the app start again with the PIN setting already stored.
        AppComponent restarted = DaggerAppComponent.builder().appModule(new AppModule(app)).build();
        HIApplication.setComponents(restarted, restarted.contentComponentBuilder().contentModule(new ContentModule()).build());
        app.init();
        // Empties the pin screen's queue of started intents, so none of them is taken for a screen
        // of the new start.
        while (Shadows.shadowOf(pin).getNextStartedActivity() != null) {
            // the screens started before the restart went with it
        }
        // Following StartActivity for up to 8 s has to end on the PIN screen now that the database
        // is encrypted.
        Activity unlock = Screens.follow(Screens.start(StartActivity.class, null), 8000);
        assertTrue(unlock instanceof HPYPinActivity);

        // A wrong PIN changes the title to the text of step 4, and the screen stays open.
        type(unlock, "654321");
        Screens.waitUntil(() -> ((TextView) unlock.findViewById(R.id.textview_title)).getText()
                .equals(((HPYPinActivity) unlock).getStepText(4)), 5000);
        assertFalse(unlock.isFinishing());
        type(unlock, "123456");
        // The PIN chosen earlier unlocks the app and leads on to InspectionsActivity.
        assertTrue(Screens.follow(unlock, 5000) instanceof InspectionsActivity);
    }

    /** The first screen of the given type started so far; the ones before it are passed over. */
    private static Intent started(Activity from, Class<?> type) {
        // Takes intents off the queue one at a time; the ones for other screens are used up and
        // dropped, and null comes back when the queue runs out with no match.
        Intent next;
        do {
            next = Shadows.shadowOf(from).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(type.getName()));
        return next;
    }

    private static void type(Activity pin, String digits) {
        for (char digit : digits.toCharArray()) {
            // Looks up each button's id by name at runtime, e.g. "12" clicks pin_code_button_1 and
            // then pin_code_button_2.
            pin.findViewById(pin.getResources().getIdentifier("pin_code_button_" + digit, "id", pin.getPackageName())).performClick();
        }
    }
}
