/*
 * Robolectric tests that drive the inspections list, and the screens it leads to, against a local
 * ApiServer seeded from a JSON file. Before each test the setup signs Ann in, pulls the folder
 * list and runs one sync per folder, and the server is stopped after each test. Each test enters
 * through StartActivity via openList and acts through the list's chips, bottom sheets, drawer rows
 * and dialogs. It then checks row order, read from the list adapter's cursor, or the server's
 * store after an upload sync. The helpers poll with Screens.waitUntil because loads land later,
 * and they read private screen fields by reflection where a count or a permission map is not shown
 * on screen.
 */
package com.caldedor.mildred.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Section;
import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.adapter.CursorRecyclerAdapter;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The inspections list and what hangs off it (filters, folders, new inspections, deleting,
 * templates), each reached from the program's start with Ann signed in and her two folders synced.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionsListJobsTest {

    /**
     * The seeded server for this test: tests write to its store to stand in for other users and
     * read the store back after upload syncs.
     */
    private ApiServer mServer;
    /**
     * The signed-in account; its "folder_id" user data picks the folder that syncs and the list
     * work on.
     */
    private Account mAccount;

    @Before
    public void signInAndSync() throws Exception {
        // Every folder, inspection, template and permission the assertions expect comes from this
        // seed file.
        mServer = TestApp.startServer("src/test/resources/list/seed.json");
        mAccount = TestApp.signIn("ann@example.test", "u1", "token-u1");
        // The folder list is pulled first so both folders exist locally before the per-folder
        // syncs below.
        TestApp.pull(mAccount, HpyUriProvider.getFoldersUri().toString());
        // A full sync covers the account's folder; Alpha is the one she works in.
        for (String folderId : new String[]{"f2", "f1"}) {
            // Order matters: "f1" is written last, so it is the folder_id left in place when each
            // test opens the list.
            AccountManager.get(RuntimeEnvironment.getApplication()).setUserData(mAccount, "folder_id", folderId);
            // An empty Bundle gives a plain sync with neither a pull_url nor the upload flag.
            TestApp.sync(mAccount, new Bundle());
        }
    }

    @After
    public void stopServer() {
        // A fresh server is started from the seed for every test, so writes from one test never
        // reach another.
        mServer.stop();
    }

    @Test
    public void sheetsFilterAndOrderTheListTheCountsFollowAndPullToRefreshSyncs() throws Exception {
        InspectionsActivity list = openList();
        // The seeded order of folder f1; every later order in this test is checked against these
        // four ids.
        showsInOrder(list, "i4", "i2", "i3", "i1");

        // Bob's new inspection comes in with the sync the pull asks for, and the counts follow it.
        mServer.store().put("folders/f1/assets/a1/inspections/i5", json(
                "{'status':'scheduled','templateId':'t2','templateName':'Annual check','templateEdition':2,"
                        + "'inspectorId':'u2','assignedToId':'u2','asset':{'id':'a1','type':'Property'},"
                        + "'userStartedAt':'2024-06-01T09:00:00Z','sections':[],'ratingGroups':{},"
                        + "'headerFields':[],'footerFields':[]}"));
        ((SwipeRefreshLayout.OnRefreshListener) list).onRefresh();
        // onRefresh does not sync by itself here; it requests a sync, and the extras it asked for
        // are read from the shadow's recorded status.
        Bundle requested = ShadowContentResolver.getStatus(mAccount, HpyUriProvider.CONTENT_AUTHORITY).syncExtras;
        assertEquals(HpyUriProvider.getInspectionsUri("f1").toString(), requested.getString("pull_url"));
        // Running the sync with exactly the requested extras is what brings i5 into the local
        // list.
        TestApp.sync(mAccount, requested);
        showsInOrder(list, "i5", "i4", "i2", "i3", "i1");
        // mScheduledCount is private and updates after the reload, so it is polled; 2 matches the
        // Scheduled badge checked below.
        Screens.waitUntil(() -> (int) field(list, "mScheduledCount") == 2, 4000);

        list.findViewById(R.id.status_chip).performClick();
        // sheet() idles the looper first, because the sheet fragment is only attached once pending
        // posts run.
        View sheet = sheet(list, "status_sheet");
        assertEquals(Arrays.asList("All statuses", "Complete", "Draft", "Scheduled"), Arrays.asList(
                text(sheet, R.id.text_view_all_inspections), text(sheet, R.id.text_view_completed),
                text(sheet, R.id.text_view_draft), text(sheet, R.id.text_view_scheduled)));
        // The All badge is the sum of the others: 1 complete + 2 draft + 2 scheduled = 5.
        assertEquals("5", text(sheet, R.id.text_view_all_inspections_badge));
        assertEquals("1", text(sheet, R.id.text_view_completed_badge));
        assertEquals("2", text(sheet, R.id.text_view_draft_badge));
        assertEquals("2", text(sheet, R.id.text_view_scheduled_badge));
        // Picking Draft keeps the current date order, so i4 still comes before i2.
        sheet.findViewById(R.id.rl_draft).performClick();
        showsInOrder(list, "i4", "i2");

        // Of the drafts, one is Ann's.
        Screens.waitUntil(() -> (int) field(list, "mAssignToMeCount") == 1, 4000);
        list.findViewById(R.id.assigned_to_chip).performClick();
        sheet = sheet(list, "assign_sheet");
        // Anyone counts the two drafts the status filter leaves; Me counts only Ann's one.
        assertEquals("2", text(sheet, R.id.anyone_badge));
        assertEquals("1", text(sheet, R.id.me_badge));
        // Both filters now apply together: draft and assigned to Ann leaves only i4.
        sheet.findViewById(R.id.button_assign_me).performClick();
        showsInOrder(list, "i4");

        list.findViewById(R.id.status_chip).performClick();
        // Resetting the status to All keeps the assignee filter, so Ann's three inspections
        // remain.
        sheet(list, "status_sheet").findViewById(R.id.rl_all_inspections).performClick();
        showsInOrder(list, "i4", "i3", "i1");

        // A new sort key keeps the direction; the same key again turns it round.
        list.findViewById(R.id.sort_by_chip).performClick();
        sheet = sheet(list, "sort_sheet");
        assertEquals(Arrays.asList("Date", "Status", "Type"),
                Arrays.asList(text(sheet, R.id.text_date), text(sheet, R.id.text_status), text(sheet, R.id.text_type)));
        // Status is a new key, so the current direction is kept and the order becomes i1, i4, i3.
        sheet.findViewById(R.id.relative_layout_status).performClick();
        showsInOrder(list, "i1", "i4", "i3");
        list.findViewById(R.id.sort_by_chip).performClick();
        // Choosing Status a second time reverses the order: i1, i4, i3 becomes i3, i4, i1.
        sheet(list, "sort_sheet").findViewById(R.id.relative_layout_status).performClick();
        showsInOrder(list, "i3", "i4", "i1");
    }

    @Test
    public void choosingAnotherFolderSwitchesTheList() throws Exception {
        InspectionsActivity list = openList();
        showsInOrder(list, "i4", "i2", "i3", "i1");

        ViewGroup drawerTop = list.findViewById(R.id.navdrawer_items_top);
        // NAVDRAWER_ITEM_FOLDER is used as a child index into the drawer's top item group.
        drawerTop.getChildAt(BaseDrawerActivity.NAVDRAWER_ITEM_FOLDER).performClick();
        // The looper clock is advanced so the folder dialog posted by the drawer gets shown.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag(BaseDrawerActivity.SELECT_FOLDER_TAG);
        // tapRow clicks the whole row whose views contain this text, not the text view itself.
        tapRow(dialog.getView().findViewById(R.id.folder_list), "Beta folder");

        // j1 is the only inspection in folder f2.
        showsInOrder(list, "j1");
        // The choice is stored in the account's user data, replacing the "f1" left there by the
        // setup.
        assertEquals("f2", AccountManager.get(list).getUserData(mAccount, "folder_id"));
    }

    @Test
    public void startingAnInspectionOfAnAssetMakesItFromTheTemplateAndOpensIt() throws Exception {
        AssetDetailActivity asset = openAsset(openList());
        // Move-in check is template t1, which the assertions on the new inspection expect.
        DialogFragment add = addInspection(asset, R.id.menu_item_start_inspection, "Move-in check");

        // peekNextStartedActivity reads the intent without removing it from the shadow's queue.
        Screens.waitUntil(() -> Shadows.shadowOf(asset).peekNextStartedActivity() != null, 4000);
        String newId = Shadows.shadowOf(asset).peekNextStartedActivity()
                .getStringExtra(InspectionDetailActivity.EXTRA_INSPECTION_ID);
        Activity opened = Screens.follow(asset, 2000);
        assertTrue(opened.getClass().getName(), opened instanceof InspectionDetailActivity);
        // The add dialog is removed once the inspection has been made and opened.
        assertFalse(add.isAdded());

        // The new inspection is read back from the local content store, not from the server.
        Inspection made = asset.getPresenter().getContentManager()
                .single(HpyUriProvider.getInspectionUri("f1", newId), Inspection.class, true);
        assertEquals("t1", made.getTemplateId());
        assertEquals("a1", made.getAssetId());
        List<String> items = new ArrayList<>();
        for (Section section : made.getSections()) {
            section.getItems().forEach(item -> items.add(section.getName() + "/" + item.getName()));
        }
        // Sections and items are flattened as "section/item" in their stored order, so this checks
        // both the copy and its order.
        assertEquals(Arrays.asList("Kitchen/Sink", "Kitchen/Oven", "Bath/Tub"), items);
    }

    @Test
    public void selectedInspectionsAreDeletedAndTheirDeletionIsSynced() throws Exception {
        InspectionsActivity list = openList();
        RecyclerView rows = showsInOrder(list, "i4", "i2", "i3", "i1");
        // Selection and delete are only checked once the delete permission has loaded.
        Screens.waitUntil(() -> list.getPresenter().hasDeleteInspectionPermission(), 4000);

        // The long press on row 1 (i2) starts selection, and the tap on row 3 (i1) adds to it.
        row(rows, 1).performLongClick();
        row(rows, 3).performClick();
        // The action mode callback is called directly, with a null mode and a fake menu item.
        list.onActionItemClicked(null, new RoboMenuItem(R.id.action_delete));
        ShadowLooper.idleMainLooper();
        // The most recently added DialogFragment is taken to be the delete confirmation.
        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).reduce((a, b) -> b).get();
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // i2 and i1 leave the local list as soon as the deletion is confirmed.
        showsInOrder(list, "i4", "i3");

        // The server still holds i2 at this point: the deletion stays local until an upload sync.
        assertNotNull(mServer.store().get("folders/f1/assets/a1/inspections/i2"));
        TestApp.sync(mAccount, upload());
        assertNull(mServer.store().get("folders/f1/assets/a1/inspections/i2"));
        assertNull(mServer.store().get("folders/f1/assets/a1/inspections/i1"));
        // i3 was never selected, so the upload leaves it on the server.
        assertNotNull(mServer.store().get("folders/f1/assets/a1/inspections/i3"));
    }

    @Test
    public void templatesScreenListsTheFolderTemplatesWithTheirPermissions() throws Exception {
        InspectionsActivity list = openList();
        ViewGroup drawerTop = list.findViewById(R.id.navdrawer_items_top);
        // Same drawer group as the folder item, at the templates index.
        drawerTop.getChildAt(BaseDrawerActivity.NAVDRAWER_ITEM_TEMPLATES).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TemplatesActivity templates = (TemplatesActivity) Screens.follow(list, 2000);

        RecyclerView rows = templates.findViewById(R.id.recyclerView);
        // Folder f1 has two templates, t1 and t2, so two rows are expected.
        Screens.waitUntil(() -> rows.getChildCount() == 2, 4000);
        assertEquals("Annual check", text(row(rows, 0), R.id.template_name));
        assertEquals("Move-in check", text(row(rows, 1), R.id.template_name));
        // The granted permissions map is private and fills in after the rows, so its size is
        // polled.
        Screens.waitUntil(() -> templatePermissions(templates).size() == 2, 4000);
        // Keys are template ids; each one maps to a set of permission strings.
        assertTrue(templatePermissions(templates).get("t1").contains("inspect:template.access"));
        assertTrue(templatePermissions(templates).get("t2").contains("inspect:template.access"));
    }

    // ---------------------------------------------------------------------------------------------
    // Rules the jobs rest on

    /**
     * A scheduled inspection is only the plan: it keeps the picked time, stays closed and is sent at
     * once; its upload is accepted, and later pulls of the folder's inspections still come in.
     */
    @Test
    public void schedulingAnInspectionKeepsThePickedTimeAndQueuesItWithoutOpeningIt() throws Exception {
        InspectionsActivity list = openList();
        AssetDetailActivity asset = openAsset(list);
        DialogFragment add = addInspection(asset, R.id.menu_item_schedule_inspection, "Annual check");
        View page = add.getView();
        ((DatePicker) page.findViewById(R.id.date)).updateDate(2025, 2, 14);
        page.findViewById(R.id.next).performClick();
        // The idle lets the time page appear before its picker is set.
        ShadowLooper.idleMainLooper();
        ((TimePicker) page.findViewById(R.id.time)).setCurrentHour(10);
        ((TimePicker) page.findViewById(R.id.time)).setCurrentMinute(30);
        page.findViewById(R.id.next).performClick();
        // The dialog closing, with no activity started, shows that a scheduled inspection is
        // queued but not opened.
        Screens.waitUntil(() -> !add.isAdded(), 4000);
        assertNull(Shadows.shadowOf(asset).peekNextStartedActivity());

        TestApp.sync(mAccount, upload());
        List<JsonObject> scheduled = new ArrayList<>();
        // Only the server copies made from template t2 with status "scheduled" are kept; exactly
        // one must be found.
        for (JsonObject inspection : mServer.store().children("folders/f1/assets/a1/inspections")) {
            if ("t2".equals(inspection.get("templateId").getAsString())
                    && "scheduled".equals(inspection.get("status").getAsString())) {
                scheduled.add(inspection);
            }
        }
        assertEquals(1, scheduled.size());
        // The picked wall-clock time is turned into an instant using the device's default zone,
        // then compared as an ISO string.
        assertEquals(LocalDateTime.of(2025, 3, 14, 10, 30).atZone(ZoneId.systemDefault()).toInstant().toString(),
                scheduled.get(0).get("userStartedAt").getAsString());

        // The id given to the new inspection is taken from its uploaded copy.
        String newId = scheduled.get(0).get("id").getAsString();
        // i6 plays an inspection added on the server by someone else, so the pull below must still
        // bring it in.
        mServer.store().put("folders/f1/assets/a1/inspections/i6", json(
                "{'status':'incomplete','templateId':'t2','templateName':'Annual check','templateEdition':2,"
                        + "'inspectorId':'u2','assignedToId':'u2','asset':{'id':'a1','type':'Property'},"
                        + "'startedAt':'2024-06-01T09:00:00Z','sections':[],'ratingGroups':{},"
                        + "'headerFields':[],'footerFields':[]}"));
        TestApp.pull(mAccount, HpyUriProvider.getInspectionsUri("f1").toString());
        // The new scheduled inspection sorts first, ahead of the pulled i6 and the seeded rows.
        RecyclerView rows = showsInOrder(list, newId, "i6", "i4", "i2", "i3", "i1");
        // Row 0's sync status view is hidden, since that row's upload has already been made.
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.inspection_sync_status).getVisibility());
    }

    // ---------------------------------------------------------------------------------------------

    private static InspectionsActivity openList() throws Exception {
        // The start screen is launched with an empty Intent and followed within 2000 ms to the
        // list it opens.
        return (InspectionsActivity) Screens.follow(Screens.start(StartActivity.class, new Intent()), 2000);
    }

    /** The list's add button leads to the assets (creating needs one); the first asset opens. */
    private static AssetDetailActivity openAsset(InspectionsActivity list) throws Exception {
        list.findViewById(R.id.fab_add_inspection).performClick();
        Activity assets = Screens.follow(list, 2000);
        row(assets.findViewById(R.id.recyclerView), 0).performClick();
        AssetDetailActivity asset = (AssetDetailActivity) Screens.follow(assets, 2000);
        // The asset loads after the screen opens, so callers only receive the screen once mAsset
        // is set.
        Screens.waitUntil(() -> asset.mAsset != null, 4000);
        return asset;
    }

    /** Opens the asset's add dialog from its speed dial and picks the template and the default outline. */
    private static DialogFragment addInspection(AssetDetailActivity asset, int menuItem, String template) {
        ViewGroup speedDial = asset.findViewById(R.id.add_inspection_menu);
        // The speed dial's last child is clicked first so that the menu item below can be clicked.
        speedDial.getChildAt(speedDial.getChildCount() - 1).performClick();
        asset.findViewById(menuItem).performClick();
        // The looper is idled so the fragment tagged "add_inspection" is attached before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment add = (DialogFragment) asset.getSupportFragmentManager().findFragmentByTag("add_inspection");
        tapRow(add.getView().findViewById(R.id.templates), template);
        // The first outline row leaves the outline to the asset's floor plan.
        RecyclerView outlines = add.getView().findViewById(R.id.template_outlines);
        // The outline rows for the chosen template are only laid out after pending posts run.
        ShadowLooper.idleMainLooper();
        outlines.getChildAt(0).performClick();
        return add;
    }

    private static Bundle upload() {
        // The "upload" flag makes TestApp.sync push local changes to the server.
        Bundle upload = new Bundle();
        upload.putBoolean("upload", true);
        return upload;
    }

    private static JsonObject json(String text) {
        // Single quotes become double quotes so the JSON can be written without escapes; any
        // apostrophe inside a value would be changed too.
        return new JsonParser().parse(text.replace('\'', '"')).getAsJsonObject();
    }

    /** Waits until the list holds the inspections with these ids in this order, and returns it. */
    private static RecyclerView showsInOrder(InspectionsActivity activity, String... ids) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        List<String> expected = Arrays.asList(ids);
        try {
            // waitUntil throws AssertionError on timeout; the order is then asserted again so the
            // failure shows expected against actual ids.
            Screens.waitUntil(() -> expected.equals(ids(rows)), 4000);
        } catch (AssertionError timedOut) {
            assertEquals(expected, ids(rows));
            // This line is reached only if the order matched in the instant after the timeout; the
            // original timeout is still reported.
            throw timedOut;
        }
        return rows;
    }

    private static List<String> ids(RecyclerView rows) {
        List<String> ids = new ArrayList<>();
        // The ids are read from the adapter's cursor rather than from views, so rows scrolled off
        // screen still count.
        Cursor cursor = ((CursorRecyclerAdapter<?>) rows.getAdapter()).getCursor();
        if (cursor != null && !cursor.isClosed()) {
            // moveToPosition returns false past the end, which ends the loop; an empty, null or
            // closed cursor gives an empty list.
            for (int i = 0; cursor.moveToPosition(i); i++) {
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow("hi_id")));
            }
        }
        return ids;
    }

    /** The row at this position once it shows its model (rows stay hidden until it has loaded). */
    private static View row(RecyclerView rows, int position) {
        // A view holder exists only for bound positions, so the list is scrolled there first.
        rows.scrollToPosition(position);
        Screens.waitUntil(() -> {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
            return holder != null && ((ModelViewHolder<?>) holder).getModelObject() != null
                    && holder.itemView.getVisibility() == View.VISIBLE;
        }, 4000);
        // The holder is looked up again after the wait because the lambda's result is only a
        // boolean.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapRow(RecyclerView rows, String text) {
        // A one-element array lets the lambda pass out the matching row.
        View[] found = new View[1];
        Screens.waitUntil(() -> {
            // The scan stops at the first row with a match, and every poll starts again from the
            // top.
            for (int i = 0; i < rows.getChildCount() && found[0] == null; i++) {
                ArrayList<View> views = new ArrayList<>();
                // FIND_VIEWS_WITH_TEXT matches text that contains the given string, ignoring case,
                // so a shorter string can also match a longer label.
                rows.getChildAt(i).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
                found[0] = views.isEmpty() ? null : rows.getChildAt(i);
            }
            return found[0] != null;
        }, 4000);
        found[0].performClick();
    }

    private static View sheet(FragmentActivity activity, String tag) {
        // Idling first lets a sheet just requested by a click get attached.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Set<String>> templatePermissions(TemplatesActivity activity) {
        // The map is private to the presenter and keyed by template id.
        return (Map<String, Set<String>>) field(activity.getPresenter(), "mGrantedTemplatePermissions");
    }

    /** A value a screen keeps to itself, such as the counts it hands its sheets. */
    private static Object field(Object owner, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, not its superclasses.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionError, so callers, including waitUntil lambdas,
            // need no checked exception handling.
            throw new AssertionError(e);
        }
    }
}
