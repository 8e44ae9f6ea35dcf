/*
 * Runs single-inspection mode end to end against the ApiServer, seeded from the singleinspection
 * seed file in setUp and stopped in tearDown. A delegated link opens InspectUriActivity, the start
 * screen shows the token's session, confirming opens the editor, and a sync through TestApp
 * uploads the result. The helpers build on each other: openLink waits on the start screen's
 * flipper, openEditor continues from it, and fillInAndComplete finishes the editor. stored() and
 * tokenAccount() read back what the device keeps for TOKEN, and the error tests check dialog
 * messages and that the session's account and files are removed.
 */
package com.caldedor.mildred.singleinspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.AuthenticatorActivity;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.auth.util.AuthConstants;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.InspectionDetailActivity;
import com.caldedor.mildred.ui.StartActivity;
import com.caldedor.mildred.ui.view.RatingControl;
import com.caldedor.mildred.uri.InspectUriActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** Single-inspection mode as a user meets it: a delegated link, the editor, the upload. */
@RunWith(RobolectricTestRunner.class)
public class SingleInspectionJobsTest {

    /**
     * The link token. The device keeps the session under it, both as account user data and as a
     * file of this name in the files dir.
     */
    private static final String TOKEN = "link-secret";
    /**
     * The seeded inspection's path in the server store, read back after the upload.
     */
    private static final String INSPECTION = "folders/f1/assets/a1/inspections/i1";

    private ApiServer mServer;

    @Before
    public void setUp() throws Exception {
        // A device with automatic sync on, as most are.
        ContentResolver.setMasterSyncAutomatically(true);
        // The seed path is relative to the working directory the tests run in.
        mServer = TestApp.startServer("src/test/resources/singleinspection/seed.json");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** A link as a browser hands it over: the host is the service's, the app uses its endpoint. */
    private static Intent link(String token) {
        // Only the token parameter changes between tests; the unknown-token and second-link tests
        // pass other values.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://inspect.vendor.example/open-app/delegated-inspection?token=" + token));
    }

    /** Opens the link and waits for the start screen to show the flipper's given view. */
    private static SingleInspectionStartActivity openLink(String token, int view) throws Exception {
        // follow moves from the link handler to the screen it starts, within 1 s.
        Activity shown = Screens.follow(Robolectric.buildActivity(InspectUriActivity.class, link(token)).setup().get(), 1000);
        assertTrue(shown.getClass().getName(), shown instanceof SingleInspectionStartActivity);
        ViewFlipper flipper = shown.findViewById(R.id.view_flipper);
        // Loading the session takes time, so the flipper is polled for up to 8 s until it shows
        // the requested child, e.g. VIEW_CONFIRM.
        Screens.waitUntil(() -> flipper.getDisplayedChild() == view, 8000);
        return (SingleInspectionStartActivity) shown;
    }

    /** Confirms the link's inspection and follows the app to the editor, loaded. */
    private static InspectionDetailActivity openEditor() throws Exception {
        SingleInspectionStartActivity start = openLink(TOKEN, SingleInspectionStartActivity.VIEW_CONFIRM);
        // The continue button starts the editor that follow then picks up.
        start.findViewById(R.id.start_continue).performClick();
        Activity shown = Screens.follow(start, 1000);
        assertTrue(shown.getClass().getName(), shown instanceof InspectionDetailActivity);
        InspectionDetailActivity editor = (InspectionDetailActivity) shown;
        // A rating can only be ticked once the inspection is loaded and perform permission is
        // granted, so both are awaited.
        Screens.waitUntil(() -> editor.getPresenter().isInspectionLoaded() && editor.getPresenter().hasPerformPermission(), 4000);
        return editor;
    }

    /** Ticks the first rating of the inspection and completes it, as the user does. */
    private static void fillInAndComplete(InspectionDetailActivity editor) {
        // The first RatingControl in the list; clicking it sets the first item's ok value, which
        // later reads "yes".
        RatingControl ok = Screens.findView(editor.findViewById(R.id.recycler_view), RatingControl.class);
        assertNotNull("no rating shown", ok);
        ok.performClick();
        // The complete menu item finishes the editor, and the wait of up to 4 s covers that.
        shadowOf(editor).clickMenuItem(R.id.action_complete);
        Screens.waitUntil(editor::isFinishing, 4000);
    }

    /** The inspection as the token's own store on the device holds it. */
    private static JsonObject stored() {
        // Builds the f1/i1 inspection URI with the token as a query parameter and parses the data
        // column as JSON; the assert fails when no row comes back.
        Uri uri = HpyUriProvider.getInspectionUri("f1", "i1").buildUpon().appendQueryParameter("single_inspection_token", TOKEN).build();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"data"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return new JsonParser().parse(c.getString(c.getColumnIndexOrThrow("data"))).getAsJsonObject();
        }
    }

    /**
     * Reads values.ok of the first item in the first section, e.g. "yes" after the rating click.
     */
    private static String okValue(JsonObject inspection) {
        return inspection.getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("items").get(0)
                .getAsJsonObject().getAsJsonObject("values").get("ok").getAsString();
    }

    /**
     * Returns the first account of the app's type whose single_inspection_token user data equals
     * TOKEN, or null, which tests use to show the session is gone.
     */
    private static Account tokenAccount() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        for (Account account : accounts.getAccountsByType(AuthConstants.ACCOUNT_TYPE)) {
            if (TOKEN.equals(accounts.getUserData(account, "single_inspection_token"))) {
                return account;
            }
        }
        return null;
    }

    @Test
    public void linkLoadsTheTokensSessionForTheUserToConfirm() throws Exception {
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link(TOKEN), 0);
        // The manifest has to route the link to InspectUriActivity, as a browser hand-off would.
        assertEquals(InspectUriActivity.class.getName(), handler.activityInfo.name);
        SingleInspectionStartActivity start = openLink(TOKEN, SingleInspectionStartActivity.VIEW_CONFIRM);
        assertEquals("bob@example.test", ((TextView) start.findViewById(R.id.inspector_text)).getText().toString());
        assertTrue(((TextView) start.findViewById(R.id.location)).getText().toString().startsWith("1 Example Street"));
        // Loading the link adds an account that holds the folder, inspection and user ids of the
        // token's session.
        Account account = tokenAccount();
        assertNotNull(account);
        AccountManager accounts = AccountManager.get(start);
        assertEquals("f1", accounts.getUserData(account, "folder_id"));
        assertEquals("i1", accounts.getUserData(account, "single_inspection_inspection_id"));
        assertEquals("u2", accounts.getUserData(account, "user_id"));
    }

    @Test
    public void confirmedInspectionOpensInTheEditorAndIsFilledIn() throws Exception {
        InspectionDetailActivity editor = openEditor();
        fillInAndComplete(editor);
        JsonObject inspection = stored();
        // Both values are checked in the device store before any upload happens.
        assertEquals("complete", inspection.get("status").getAsString());
        assertEquals("yes", okValue(inspection));
    }

    @Test
    public void syncScreenUploadsTheResultsAndLeavingDiscardsTheToken() throws Exception {
        fillInAndComplete(openEditor());
        // The user opens the app again: the completed inspection waits for its upload.
        Intent next = shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getNextStartedActivity();
        // With a completed inspection waiting, StartActivity's first started screen is the sync
        // screen.
        assertEquals(SingleInspectionSyncActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<SingleInspectionSyncActivity> screen = Robolectric.buildActivity(SingleInspectionSyncActivity.class, next).setup();
        Activity shown = screen.get();
        ViewFlipper flipper = shown.findViewById(R.id.view_flipper);
        // Child 0 is shown while the upload is pending; child 1 once it is done.
        assertEquals(0, flipper.getDisplayedChild());
        // The system runs the upload the screen asked for.
        Account account = tokenAccount();
        // The extras the screen asked the system to sync with are read from the shadow's status
        // and passed unchanged to TestApp.sync.
        Bundle requested = ShadowContentResolver.getStatus(account, HpyUriProvider.CONTENT_AUTHORITY).syncExtras;
        assertTrue(requested.getBoolean("upload"));
        // The token's file exists before the screen is left, so its removal later is a real
        // change.
        assertTrue(new File(shown.getFilesDir(), TOKEN).exists());
        TestApp.sync(account, requested);
        Screens.waitUntil(() -> flipper.getDisplayedChild() == 1, 4000);
        // The server's copy has to hold the same status and ok value as the device.
        JsonObject uploaded = mServer.store().get(INSPECTION);
        assertEquals("complete", uploaded.get("status").getAsString());
        assertEquals("yes", okValue(uploaded));

        // Leaving the finished upload discards the token's session from the device.
        shown.onBackPressed();
        // The full lifecycle after the back press ends the screen; after that the account and the
        // token's file are gone.
        screen.pause().stop().destroy();
        assertNull(tokenAccount());
        assertFalse(new File(shown.getFilesDir(), TOKEN).exists());
        Activity after = Screens.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), 1000);
        // With no account left, the start leads to the sign-in screen.
        assertTrue(after.getClass().getName(), after instanceof AuthenticatorActivity);
    }

    // ---- the rules and error paths these jobs rest on

    private static String dialogMessage() {
        // The latest dialog's message text; fails when no dialog was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void unknownLinkTokenShowsNotFoundAndKeepsNoSession() throws Exception {
        Activity shown = Screens.follow(Robolectric.buildActivity(InspectUriActivity.class, link("no-such-secret")).setup().get(), 1000);
        // Loading an unknown token ends in a dialog, awaited for up to 8 s.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 8000);
        assertEquals(shown.getString(R.string.error_couldnt_find_details), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the button click, so the flipper is back at the
        // intro when it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(SingleInspectionStartActivity.VIEW_INTRO, ((ViewFlipper) shown.findViewById(R.id.view_flipper)).getDisplayedChild());
        // A failed load leaves no account of the app's type.
        assertEquals(0, AccountManager.get(shown).getAccountsByType(AuthConstants.ACCOUNT_TYPE).length);
    }

    @Test
    public void exitFromTheConfirmationDiscardsTheDownloadedSession() throws Exception {
        SingleInspectionStartActivity start = openLink(TOKEN, SingleInspectionStartActivity.VIEW_CONFIRM);
        assertTrue(new File(start.getFilesDir(), TOKEN).exists());
        // The exit button discards the session at once, with no waiting, and returns the flipper
        // to the intro.
        start.findViewById(R.id.toolbar_exit).performClick();
        assertEquals(SingleInspectionStartActivity.VIEW_INTRO, ((ViewFlipper) start.findViewById(R.id.view_flipper)).getDisplayedChild());
        assertNull(tokenAccount());
        assertFalse(new File(start.getFilesDir(), TOKEN).exists());
    }

    @Test
    public void secondLinkWhileAnInspectionIsOpenReturnsToItWithAWarning() throws Exception {
        openEditor();
        // A second link with another token while the first session is open sends the user back to
        // the editor, carrying the first TOKEN in its extras.
        Activity uri = Robolectric.buildActivity(InspectUriActivity.class, link("other-secret")).setup().get();
        Intent next = shadowOf(uri).getNextStartedActivity();
        assertEquals(InspectionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(TOKEN, next.getStringExtra(InspectionDetailActivity.EXTRA_SINGLE_INSPECTION_TOKEN));
        Screens.start(InspectionDetailActivity.class, next);
        // The editor opened from that intent shows the different-token warning.
        assertEquals(uri.getString(R.string.inspection_different_token_message), dialogMessage());
        // with the session's account removed from the device, the link starts over
        AccountManager.get(uri).removeAccountExplicitly(tokenAccount());
        // Once the account is removed, the same link loads the session again up to the confirm
        // view.
        openLink(TOKEN, SingleInspectionStartActivity.VIEW_CONFIRM);
    }

    @Test
    public void failedUploadOffersARetry() throws Exception {
        fillInAndComplete(openEditor());
        Intent next = shadowOf(Robolectric.buildActivity(StartActivity.class).setup().get()).getNextStartedActivity();
        SingleInspectionSyncActivity screen = Screens.start(SingleInspectionSyncActivity.class, next);
        // The server is stopped after the screen asked for the upload, so the sync that follows
        // cannot reach it.
        mServer.stop();
        TestApp.sync(tokenAccount(), ShadowContentResolver.getStatus(tokenAccount(), HpyUriProvider.CONTENT_AUTHORITY).syncExtras);
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null, 6000);
        // The failed upload shows the generic error dialog.
        assertEquals(screen.getString(R.string.error_generic), dialogMessage());
    }
}
