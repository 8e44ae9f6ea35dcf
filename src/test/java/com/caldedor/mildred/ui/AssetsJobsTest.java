/*
 * Drives the assets screens end to end under Robolectric against a local ApiServer seeded from a
 * JSON file. Before each test an account is signed in, given folder f1, and the folders list and
 * that folder are pulled into the provider; after each test the server stops. Each test starts at
 * StartActivity, goes through the drawer, acts through views and menus, and then waits on the
 * recycler's visible row texts. Uploads are checked by running an upload sync by hand and then
 * reading the server's store.
 */
package com.caldedor.mildred.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.auth.util.AuthConstants;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * The assets jobs, from the program's start with a signed-in account whose folder is synced: the
 * list (search, sort, pull-to-refresh), adding and editing an asset, and an asset's detail with
 * its inspections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class AssetsJobsTest {

    private ApiServer server;
    private Account account;

    @Before
    public void signInAndSync() throws Exception {
        server = TestApp.startServer("src/test/resources/assets/seed-assets.json");
        account = TestApp.signIn("ann@example.test", "u1", "token-u1");
        // Sets f1 as the account's folder before the two pulls below, which fetch the folders list
        // and then folder f1.
        AccountManager.get(RuntimeEnvironment.getApplication()).setUserData(account, AuthConstants.EXTRA_FOLDER_ID, "f1");
        TestApp.pull(account, HpyUriProvider.getFoldersUri().toString());
        TestApp.pull(account, HpyUriProvider.getFolderUri("f1").toString());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void assetsListIsSearchedSortedAndRefreshed() throws Exception {
        AssetsActivity assets = openAssets();
        showsTexts(assets, R.id.asset_address_street, "1 Example Street", "22 Birch Road", "7 Cedar Lane");
        // The title counts the rows, so three seeded assets give "3 properties".
        assertEquals("3 properties", assets.mActionBarToolbar.getTitle().toString());

        Menu menu = assets.mActionBarToolbar.getMenu();
        // The search item is expanded before its query is set; collapsing it at the next step
        // brings back the full list.
        menu.findItem(R.id.menu_search).expandActionView();
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("Birch", false);
        showsTexts(assets, R.id.asset_address_street, "22 Birch Road");
        menu.findItem(R.id.menu_search).collapseActionView();
        showsTexts(assets, R.id.asset_address_street, "1 Example Street", "22 Birch Road", "7 Cedar Lane");

        menu.performIdentifierAction(R.id.menu_sort_city, 0);
        showsTexts(assets, R.id.asset_address_street, "22 Birch Road", "7 Cedar Lane", "1 Example Street");
        // A second tap on the same sort item reverses the order: Birch, Cedar, Example becomes
        // Example, Cedar, Birch.
        menu.performIdentifierAction(R.id.menu_sort_city, 0);
        showsTexts(assets, R.id.asset_address_street, "1 Example Street", "7 Cedar Lane", "22 Birch Road");

        // The fourth asset exists only on the server, so the list can show it only after the
        // refresh sync below.
        server.store().put("folders/f1/assets/a4", new JsonParser().parse(
                "{\"type\": \"Property\", \"address\": {\"line1\": \"9 Dune Way\", \"locality\": \"Clayton\"}}").getAsJsonObject());
        assets.onRefresh();
        // The sync is run by hand with the extras that the resolver shadow recorded for the
        // request onRefresh made.
        TestApp.sync(account, ShadowContentResolver.getStatus(account, HpyUriProvider.CONTENT_AUTHORITY).syncExtras);
        // The new row lands second because the reversed city sort still holds; the title then
        // counts four.
        showsTexts(assets, R.id.asset_address_street, "1 Example Street", "9 Dune Way", "7 Cedar Lane", "22 Birch Road");
        assertEquals("4 properties", assets.mActionBarToolbar.getTitle().toString());
    }

    @Test
    public void addedAssetIsStoredUploadedAndEdited() throws Exception {
        AssetsActivity assets = openAssets();
        showsTexts(assets, R.id.asset_address_street, "1 Example Street", "22 Birch Road", "7 Cedar Lane");

        assets.findViewById(R.id.fab_add_asset).performClick();
        ShadowLooper.idleMainLooper();
        View form = dialog(assets, "add_asset").getView();
        ((EditText) form.findViewById(R.id.unit_detail_building_street)).setText("5 Elm Court");
        ((EditText) form.findViewById(R.id.unit_detail_building_locality)).setText("Dover");
        ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        // The new asset is sorted third of four, after 22 Birch Road, which is why child 2 is
        // tapped below.
        showsTexts(assets, R.id.asset_address_street, "1 Example Street", "22 Birch Road", "5 Elm Court", "7 Cedar Lane");
        JsonObject uploaded = uploadedAsset("5 Elm Court");
        assertEquals("Dover", uploaded.getAsJsonObject("address").get("locality").getAsString());
        // The upload must carry only the document's fields, not the model's mData.
        assertFalse("only the document's fields go up", uploaded.has("mData"));

        ((RecyclerView) assets.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        AssetDetailActivity detail = (AssetDetailActivity) Screens.follow(assets, 2000);
        // The detail loads asynchronously, so the test waits for the title rather than reading it
        // at once.
        Screens.waitUntil(() -> "5 Elm Court".contentEquals(detail.mActionBarToolbar.getTitle()), 3000);
        speedDial(detail, R.id.menu_item_edit_asset);
        form = dialog(detail, "edit_asset").getView();
        EditText street = form.findViewById(R.id.unit_detail_building_street);
        // The test waits until the edit form is prefilled with the current street before it types
        // over it.
        Screens.waitUntil(() -> "5 Elm Court".contentEquals(street.getText()), 3000);
        street.setText("6 Elm Court");
        ((Toolbar) form.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        Screens.waitUntil(() -> "6 Elm Court".contentEquals(detail.mActionBarToolbar.getTitle()), 3000);
        // An equal id shows that the edit updated the uploaded asset rather than creating a second
        // one.
        assertEquals(uploaded.get("id"), uploadedAsset("6 Elm Court").get("id"));
    }

    @Test
    public void assetDetailShowsAddressAndInspectionsAndSchedulesOne() throws Exception {
        AssetsActivity assets = openAssets();
        showsTexts(assets, R.id.asset_address_street, "1 Example Street", "22 Birch Road", "7 Cedar Lane");
        ((RecyclerView) assets.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        AssetDetailActivity detail = (AssetDetailActivity) Screens.follow(assets, 2000);
        showsTexts(detail, R.id.inspection_template_name, "Move-in check");
        assertEquals("1 Example Street", detail.mActionBarToolbar.getTitle().toString());
        // The locality line joins city, state and postcode, as in "Springfield, IL 12345".
        assertEquals("Springfield, IL 12345", ((TextView) detail.findViewById(R.id.address_locality)).getText().toString());
        assertEquals("Key with the neighbour", ((TextView) detail.findViewById(R.id.address_notes)).getText().toString());

        speedDial(detail, R.id.menu_item_schedule_inspection);
        View wizard = dialog(detail, "add_inspection").getView();
        // Templates load asynchronously, so the list is awaited before its first row is tapped.
        RecyclerView templates = wizard.findViewById(R.id.templates);
        Screens.waitUntil(() -> texts(templates, R.id.template_name).contains("Move-in check"), 3000);
        templates.getChildAt(0).performClick();
        // The looper is idled after each wizard tap so the next step's views exist before they are
        // used.
        ShadowLooper.idleMainLooper();
        ((RecyclerView) wizard.findViewById(R.id.template_outlines)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        wizard.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        wizard.findViewById(R.id.next).performClick();
        // The second "Move-in check" row is the inspection the wizard just scheduled.
        showsTexts(detail, R.id.inspection_template_name, "Move-in check", "Move-in check");

        try (Cursor inspections = RuntimeEnvironment.getApplication().getContentResolver()
                .query(HpyUriProvider.getInspectionsUri("f1", "a1"), null, null, null, null)) {
            // Asset a1 holds two inspections in the provider: the seeded one and the new one.
            assertEquals(2, inspections.getCount());
        }
    }

    private AssetsActivity openAssets() throws Exception {
        // For a signed-in account the start screen leads to the inspections list; the assertion
        // message names the class actually shown.
        Activity shown = Screens.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), 2000);
        assertTrue(shown.getClass().getName(), shown instanceof InspectionsActivity);
        ((ViewGroup) shown.findViewById(R.id.navdrawer_items_top)).getChildAt(BaseDrawerActivity.NAVDRAWER_ITEM_ASSETS).performClick();
        shown = Screens.follow(shown, 2000);
        assertTrue(shown.getClass().getName(), shown instanceof AssetsActivity);
        return (AssetsActivity) shown;
    }

    private static DialogFragment dialog(BaseActivity<?> screen, String tag) {
        // Fragment transactions run on the main looper, so it is idled first; otherwise
        // findFragmentByTag can return null.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Opens the speed-dial menu through child 1 of add_inspection_menu, then taps the item with
     * the given id.
     */
    private static void speedDial(Activity screen, int itemId) {
        ((ViewGroup) screen.findViewById(R.id.add_inspection_menu)).getChildAt(1).performClick();
        screen.findViewById(itemId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the upload the provider's change notice asks the system for, and returns the asset the server got. */
    private JsonObject uploadedAsset(String street) {
        Bundle upload = new Bundle();
        // Marks this sync as an upload, so the provider's queued local changes go to the server.
        upload.putBoolean(ContentResolver.SYNC_EXTRAS_UPLOAD, true);
        TestApp.sync(account, upload);
        // Assets are matched by address line1; if none matches, the AssertionError below ends the
        // test.
        for (JsonObject asset : server.store().children("folders/f1/assets")) {
            if (street.equals(asset.getAsJsonObject("address").get("line1").getAsString())) {
                return asset;
            }
        }
        throw new AssertionError("the server has no asset at " + street);
    }

    private static void showsTexts(Activity screen, int textId, String... expected) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        try {
            // waitUntil throws AssertionError on timeout; the catch repeats the check with
            // assertEquals so a failure shows the expected and the actual lists.
            Screens.waitUntil(() -> texts(list, textId).equals(Arrays.asList(expected)), 3000);
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), texts(list, textId));
        }
    }

    /**
     * Reads the children that are laid out, not the adapter, so only rows on screen count; the
     * h900dp qualifier leaves room for four rows.
     */
    private static List<String> texts(RecyclerView list, int textId) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Hidden children are skipped, so rows hidden by the view do not count.
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                result.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
            }
        }
        return result;
    }
}
