/*
 * Robolectric creates the HIApplication before each test, so the first test inspects what start-up
 * left behind and then reruns init. The other tests build StartActivity, hand it to Screens.follow
 * and check which activity the chain of launches ends on. The signed-in cases use a test server, a
 * signed-in account and a pulled folder list.
 */
package com.caldedor.mildred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.caldedor.mildred.auth.AuthenticatorActivity;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.InspectionsActivity;
import com.caldedor.mildred.ui.StartActivity;
import com.caldedor.mildred.ui.TemplatesActivity;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/** The program starts and its launcher routes to the screen the install is ready for. */
@RunWith(RobolectricTestRunner.class)
public class HIApplicationTest {

    @Test
    public void applicationOpensTheDatabaseInitialisesTheProviderAndCopiesReports() throws Exception {
        HIApplication app = (HIApplication) RuntimeEnvironment.getApplication();
        File reports = new File(app.getFilesDir(), "reports");
        // Start-up has already copied the report files into files/reports by the time the test
        // body runs, both the VERSION marker and nested pages.
        assertTrue(new File(reports, "VERSION").isFile());
        assertTrue(new File(reports, "5/mobile.html").isFile());
        // an empty VERSION, as an interrupted copy leaves it, is copied again at the next start
        new FileWriter(new File(reports, "VERSION")).close();
        // init is called directly to rerun the start-up steps on the same application.
        app.init();
        // A non-empty VERSION shows the copy ran again rather than the empty file being kept.
        assertTrue(new File(reports, "VERSION").length() > 0);
        // With nothing synced the folders query still returns a cursor, with zero rows;
        // try-with-resources closes it.
        try (Cursor folders = app.getContentResolver().query(HpyUriProvider.getFoldersUri(), null, null, null, null)) {
            assertNotNull(folders);
            assertEquals(0, folders.getCount());
        }
    }

    @Test
    public void launcherSendsANewInstallToSignIn() throws Exception {
        // No account is added in this test, so the launcher is expected to end on sign-in.
        Activity shown = Screens.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), 4000);
        assertTrue(shown.getClass().getName(), shown instanceof AuthenticatorActivity);
    }

    @Test
    public void launcherSendsASignedInUserToTheInspectionsList() throws Exception {
        // The server is stopped in finally so it does not keep running when an assertion fails.
        ApiServer server = TestApp.startServer(TestApp.SEED);
        try {
            Account account = TestApp.signIn("ann@example.test", "u1", "token-u1");
            TestApp.pull(account, HpyUriProvider.getFoldersUri().toString());
            Activity shown = Screens.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), 4000);
            assertTrue(shown.getClass().getName(), shown instanceof InspectionsActivity);

            // The screen the launcher is handed is opened again when it is the app's own; another
            // app's is not opened with this app's identity.
            Intent own = new Intent(RuntimeEnvironment.getApplication(), TemplatesActivity.class);
            shown = Screens.follow(Screens.start(StartActivity.class, new Intent().putExtra(StartActivity.EXTRA_LAUNCH_INTENT, own)), 4000);
            assertTrue(shown.getClass().getName(), shown instanceof TemplatesActivity);
            // Started under this app's identity, the read-grant flag would give the other package
            // access to the folders URI of this app's provider.
            Intent outside = new Intent().setClassName("com.example.reader", "com.example.reader.ReadActivity")
                    .setData(HpyUriProvider.getFoldersUri()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shown = Screens.follow(Screens.start(StartActivity.class, new Intent().putExtra(StartActivity.EXTRA_LAUNCH_INTENT, outside)), 4000);
            assertTrue(shown.getClass().getName(), shown instanceof InspectionsActivity);
        } finally {
            server.stop();
        }
    }
}
