/*
 * Each test starts an ApiServer from the seed file, signs in account u1 and drives the sync
 * adapter with either TestApp.pull or TestApp.sync. TestApp.pull is given a content URI to fetch,
 * and TestApp.sync is given extras in which upload true sends queued work. Local state is read
 * back through the content resolver and through the ContentManagerImpl taken from a new
 * HISyncAdapter; server state is read through mServer.store(). Saves and deletes through that
 * manager add RemoteOperation rows for u1, which queued() lists. Most tests start with pullFolder
 * so the folder's rows exist before they are read or edited.
 */
package com.caldedor.mildred.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.ReleaseFlag;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.SnapText;
import com.caldedor.core.model.Template;
import com.caldedor.core.model.User;
import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.core.model.network.RemoteOperation;
import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.auth.util.AuthConstants;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.BaseDrawerActivity;
import com.caldedor.mildred.ui.InspectionsActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Sync down and up through the app's sync adapter and provider against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest {

    /**
     * Relative to the working directory; also used to restart the server mid-test on its old port.
     */
    private static final String SEED = "src/test/resources/sync/seed.json";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private ApiServer mServer;
    private Account mAccount;
    private ContentManagerImpl mContent;

    @Before
    public void setUp() throws Exception {
        mServer = TestApp.startServer(SEED);
        mAccount = TestApp.signIn("ann@example.test", "u1", "token-u1");
        // The manager is taken from an adapter built here, so reads and writes go through the same
        // ContentManagerImpl type the adapter syncs with.
        mContent = new HISyncAdapter(mApp, true).mContentManager;
    }

    @After
    public void tearDown() {
        // One test stops and replaces mServer, so this stops whichever instance the field holds at
        // the end.
        mServer.stop();
    }

    @Test
    public void pullStoresWhatTheServerHoldsAndPhotosLandInTheCache() {
        List<SyncEvent> events = new ArrayList<>();
        // Subscribed before the first pull so events from every sync in this test are collected.
        RxSyncBus.getObservable(mAccount).subscribe(events::add);

        // a pull_url sync fetches just that part (and the release flags every pull brings)
        TestApp.pull(mAccount, HpyUriProvider.getSnapTextsUri("f1").toString());
        assertEquals(1, count(HpyUriProvider.getSnapTextsUri("f1")));
        assertEquals(1, count(HpyUriProvider.getBusinessReleaseFlagsUri()));
        // No assets yet: the snap-text pull did not fetch the rest of the folder.
        assertEquals(0, count(HpyUriProvider.getAssetsUri("f1")));

        pullFolder();
        assertEquals(1, count(HpyUriProvider.getFoldersUri()));
        assertEquals(1, count(HpyUriProvider.getUserUri("u1")));
        assertEquals(1, count(HpyUriProvider.getAssetsUri("f1")));
        assertEquals(1, count(HpyUriProvider.getTemplatesUri("f1")));
        // The seed holds two reports, r1 and r2, which other tests edit and delete.
        assertEquals(2, count(HpyUriProvider.getReportsUri("f1")));
        assertEquals(1, count(HpyUriProvider.getReportTypesUri("f1")));
        assertEquals("Clean and tidy", mContent.single(HpyUriProvider.getSnapTextsUri("f1"), SnapText.class, true).getText());
        assertEquals("f1", mContent.single(HpyUriProvider.getReportWorkflowsUri("f1"), ReportWorkflow.class, true).getFolderId());
        assertEquals("a1", mContent.single(HpyUriProvider.getInspectionUri("f1", "i1"), Inspection.class, true).getAssetId());

        // No helper builds the photos URI, so it is assembled from the authority and the path.
        TestApp.pull(mAccount, "content://" + HpyUriProvider.CONTENT_AUTHORITY + "/folders/f1/inspections/i1/photos");
        File cache = new File(mApp.getCacheDir(), "photos");
        // The cache may still be filling when pull returns, so the test polls until p1th has
        // content before comparing p1's size with the bytes the server stores.
        Screens.waitUntil(() -> new File(cache, "p1th").length() > 0, 3000);
        assertEquals(mServer.store().file("folders/f1/inspections/i1/photos/p1").bytes.length, new File(cache, "p1").length());

        // Broadcasts from all pulls in this test are recorded in order: the first must be the
        // started action naming the account, the last the finished one.
        List<Intent> sent = Shadows.shadowOf(mApp).getBroadcastIntents();
        assertEquals(HISyncAdapter.ACTION_SYNC_STARTED, sent.get(0).getAction());
        assertEquals("ann@example.test", sent.get(0).getStringExtra(HISyncAdapter.EXTRA_ACCOUNT));
        assertEquals(HISyncAdapter.ACTION_SYNC_FINISHED, sent.get(sent.size() - 1).getAction());
        // events.toString() is the failure message, so a miss prints every event received.
        assertTrue(events.toString(), has(events, Template.class, SyncEvent.SYNC_FINISHED));
        assertTrue(events.toString(), has(events, ReportWorkflow.class, SyncEvent.SYNC_FINISHED));
    }

    @Test
    public void changesMadeThroughTheContentManagerAreQueuedAndSentByTheNextSync() throws Exception {
        pullFolder();
        // A report workflow change is queued first; nothing sends one, and it holds back no other.
        mContent.save(mContent.single(HpyUriProvider.getReportWorkflowsUri("f1"), ReportWorkflow.class, true)).blockingGet();
        Inspection inspection = mContent.single(HpyUriProvider.getInspectionUri("f1", "i1"), Inspection.class, true);
        inspection.setInspectionStatus("started");
        mContent.save(inspection).blockingGet();
        editAssetNotes("Key under the mat");
        Report report = mContent.single(HpyUriProvider.getReportUri("f1", "r1"), Report.class, true);
        report.setName("Move-in report, final");
        mContent.save(report).blockingGet();
        mContent.delete(mContent.single(HpyUriProvider.getReportUri("f1", "r2"), Report.class, true)).blockingGet();
        // A three-byte file is written under files/uploads so the upload operation has a real
        // local path to send.
        File photo = new File(mApp.getFilesDir(), "uploads/p2.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        mContent.insertFileUploadOperation("p2", "f1", HPYContract.Path.getInspectionPhotoPath("f1", "i1", "p2"),
                photo.getPath(), "Photo for Inspection i1");
        // Six operations: the workflow, inspection, asset and report saves, the r2 delete and the
        // photo upload.
        assertEquals(6, queued().size());

        TestApp.sync(mAccount, upload());

        // Each kind of change is checked on the server's stored JSON after one upload sync.
        assertEquals("started", mServer.store().get("folders/f1/inspections/i1").get("status").getAsString());
        assertEquals("Key under the mat", mServer.store().get("folders/f1/assets/a1").get("notes").getAsString());
        assertEquals("Move-in report, final", mServer.store().get("folders/f1/reports/r1").get("name").getAsString());
        assertNull(mServer.store().get("folders/f1/reports/r2"));
        assertEquals(3, mServer.store().file("folders/f1/inspections/i1/photos/p2").bytes.length);
        // One of six is left, so the other five went through although an operation queued before
        // them stayed.
        assertEquals(1, queued().size());
        assertEquals(9, queued().get(0).getType());
    }

    @Test
    public void aFailedOperationStaysQueuedWithItsErrorAndThePendingSyncDialogRetriesIt() throws Exception {
        pullFolder();
        editAssetNotes("Key under the mat");
        // The port is read before stopping so the restarted server can listen where the app
        // already sends requests.
        int port = Uri.parse(mServer.baseUrl()).getPort();
        mServer.stop();

        // With the server down the upload fails and the operation stays queued with error code 2
        // and a network error text.
        TestApp.sync(mAccount, upload());
        assertEquals(1, queued().size());
        assertEquals(2, queued().get(0).getError());
        assertTrue(queued().get(0).getErrorText(), queued().get(0).getErrorText().startsWith("Error connecting to network"));

        // The restarted server starts from the seed again, so its asset notes show the edit only
        // after the retry uploads it.
        mServer = new ApiServer();
        mServer.start(Paths.get(SEED), port);
        // the drawer's cloud item on the screen a signed-in user starts on
        BaseDrawerActivity shown = Screens.start(InspectionsActivity.class, new Intent(mApp, InspectionsActivity.class));
        shown.showSyncStatusDialog();
        // rows() is null until the dialog's view exists, so the lambda checks it before counting
        // rows.
        Screens.waitUntil(() -> rows(shown) != null && rows(shown).getChildCount() == 1, 3000);
        View row = rows(shown).getChildAt(0);
        // The row is labelled with the asset's address from the seed.
        assertEquals("1 Example Street, Springfield 12345", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.findViewById(R.id.retry).performClick();

        // the sync the retry asks the system for, run as the system runs it
        TestApp.sync(mAccount, ShadowContentResolver.getStatus(mAccount, HpyUriProvider.CONTENT_AUTHORITY).syncExtras);
        assertEquals("Key under the mat", mServer.store().get("folders/f1/assets/a1").get("notes").getAsString());
        // A successful retry leaves the dialog's list empty.
        Screens.waitUntil(() -> rows(shown).getChildCount() == 0, 3000);

        // With sync off, the dialog's Sync offers to turn it on and upload, and doing so uploads.
        ContentResolver.setMasterSyncAutomatically(false);
        editAssetNotes("Key with the neighbour");
        Fragment dialog = shown.getSupportFragmentManager().findFragmentByTag(BaseDrawerActivity.SYNC_TAG);
        ((Toolbar) dialog.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's positive button is checked by its label before it is tapped.
        assertEquals(mApp.getString(R.string.pending_sync_enable), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Tapping it turns master sync back on, which the test waits for before running the sync
        // that was requested.
        Screens.waitUntil(ContentResolver::getMasterSyncAutomatically, 3000);
        TestApp.sync(mAccount, ShadowContentResolver.getStatus(mAccount, HpyUriProvider.CONTENT_AUTHORITY).syncExtras);
        assertEquals("Key with the neighbour", mServer.store().get("folders/f1/assets/a1").get("notes").getAsString());
    }

    @Test
    public void pullKeepsUnsentEditsTakesServerChangesAndDropsWhatTheServerNoLongerHolds() {
        pullFolder();
        // An unsent local edit of a1 is set against a server edit of the same field.
        editAssetNotes("local edit");
        JsonObject asset = mServer.store().get("folders/f1/assets/a1");
        asset.addProperty("notes", "server edit");
        mServer.store().put("folders/f1/assets/a1", asset);
        JsonObject template = mServer.store().get("folders/f1/templates/t1");
        template.addProperty("name", "Move-out check");
        mServer.store().put("folders/f1/templates/t1", template);
        // The server drops snap text st1, which the pull should remove locally.
        mServer.store().delete("folders/f1/snap_text/st1");

        TestApp.pull(mAccount, HpyUriProvider.getFolderUri("f1").toString());

        // The queued local notes win over the server's; the template, with no local edit, takes
        // the server's name.
        assertEquals("local edit", mContent.single(HpyUriProvider.getAssetUri("f1", "a1"), Asset.class, true).getNotes());
        assertEquals("Move-out check", mContent.single(HpyUriProvider.getTemplateUri("f1", "t1"), Template.class, true).getName());
        assertEquals(0, count(HpyUriProvider.getSnapTextsUri("f1")));

        // A user who shared the device is listed while signed in on it, and dropped once not.
        mServer.store().addUser(new JsonParser().parse("{\"id\": \"u2\", \"email\": \"bob@example.test\"}").getAsJsonObject());
        // u2 gets a session on device d1, and u1's token is swapped for a new u1 session on that
        // same device before pulling users.
        mServer.store().newSession("u2", "d1", null);
        AccountManager.get(mApp).setAuthToken(mAccount, AuthConstants.AUTH_TOKEN_TYPE, mServer.store().newSession("u1", "d1", null).token);
        TestApp.pull(mAccount, HpyUriProvider.getUsersUri().toString());
        assertEquals(1, count(HpyUriProvider.getUserUri("u2")));
        // Back on token-u1, the users pull is expected to drop u2 and keep u1.
        AccountManager.get(mApp).setAuthToken(mAccount, AuthConstants.AUTH_TOKEN_TYPE, "token-u1");
        TestApp.pull(mAccount, HpyUriProvider.getUsersUri().toString());
        assertEquals(0, count(HpyUriProvider.getUserUri("u2")));
        assertEquals(1, count(HpyUriProvider.getUserUri("u1")));
    }

    @Test
    public void aServerRejectionIsKeptOnTheOperationAndAnOfflinePullIsReportedPerPart() {
        pullFolder();
        // Deleting r1 on both sides makes the server reject the queued delete.
        mContent.delete(mContent.single(HpyUriProvider.getReportUri("f1", "r1"), Report.class, true)).blockingGet();
        mServer.store().delete("folders/f1/reports/r1");
        TestApp.sync(mAccount, upload());
        assertEquals(1, queued().size());
        // The operation stays queued with the server's message as its error text.
        assertEquals("Nothing at folders/f1/reports/r1", queued().get(0).getErrorText());

        List<SyncEvent> events = new ArrayList<>();
        // Subscribed only now so the checks below see only events from the offline pulls.
        RxSyncBus.getObservable(mAccount).subscribe(events::add);
        mServer.stop();
        TestApp.pull(mAccount, HpyUriProvider.getFolderUri("f1").toString());
        assertTrue(events.toString(), has(events, Inspection.class, SyncEvent.SYNC_ERROR));
        assertTrue(events.toString(), has(events, Asset.class, SyncEvent.SYNC_ERROR));
        // A failed pull removes nothing: the asset pulled earlier is still there.
        assertEquals(1, count(HpyUriProvider.getAssetsUri("f1")));
        // Users and folders, which the folder picker waits on, and release flags end with an error too.
        TestApp.pull(mAccount, HpyUriProvider.getFoldersUri().toString());
        assertTrue(events.toString(), has(events, ReleaseFlag.class, SyncEvent.SYNC_ERROR));
        assertTrue(events.toString(), has(events, User.class, SyncEvent.SYNC_ERROR));
        assertTrue(events.toString(), has(events, Folder.class, SyncEvent.SYNC_ERROR));
    }

    /** The folder as the app holds it after sign-in and picking the folder. */
    private void pullFolder() {
        // The folder list comes first, then folder_id is set on the account as a folder pick would
        // set it, then the folder itself is pulled.
        TestApp.pull(mAccount, HpyUriProvider.getFoldersUri().toString());
        AccountManager.get(mApp).setUserData(mAccount, "folder_id", "f1");
        TestApp.pull(mAccount, HpyUriProvider.getFolderUri("f1").toString());
    }

    private void editAssetNotes(String notes) {
        Asset asset = mContent.single(HpyUriProvider.getAssetUri("f1", "a1"), Asset.class, true);
        asset.setNotes(notes);
        // blockingGet waits for the save, so the queued operation exists when the call returns.
        mContent.save(asset).blockingGet();
    }

    /** The extras SyncHelper.requestLocalSync asks for. */
    private static Bundle upload() {
        Bundle extras = new Bundle();
        extras.putBoolean("upload", true);
        return extras;
    }

    private List<RemoteOperation> queued() {
        // Only operations whose user_id is u1 are listed.
        return mContent.queryRemoteOperationsList("user_id=?", new String[]{"u1"});
    }

    private int count(Uri uri) {
        // Expects a non-null cursor; try-with-resources closes it after counting.
        try (Cursor c = mApp.getContentResolver().query(uri, null, null, null, null)) {
            return c.getCount();
        }
    }

    private static boolean has(List<SyncEvent> events, Class<?> type, int kind) {
        for (SyncEvent event : events) {
            // The class is matched by identity, so a subclass of the type does not count; an empty
            // list gives false.
            if (event.getClazz() == type && event.getType() == kind) {
                return true;
            }
        }
        return false;
    }

    private static RecyclerView rows(BaseDrawerActivity activity) {
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(BaseDrawerActivity.SYNC_TAG);
        // Null while the dialog is not shown or its view is not yet created, which lets callers
        // poll.
        return dialog == null || dialog.getView() == null ? null : dialog.getView().findViewById(R.id.recycler_view);
    }
}
