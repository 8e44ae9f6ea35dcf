/*
 * Robolectric tests that drive the app's report screens the way a user would, against a local
 * ApiServer seeded from a JSON file. Before each test, setUp starts the server, signs an account
 * in, sets its folder to f1 and pulls that folder's data. The tests then click through dialogs,
 * answer the report builder WebView's script callbacks by hand, and read the report.js that the
 * preview writes. Afterwards they check the local content provider, run an upload sync and inspect
 * the server's store to see what arrived.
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
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.caldedor.core.model.Report;
import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.AddSignatoriesDialogFragment;
import com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragment;
import com.caldedor.mildred.ui.dialog.InspectionReportsDialogFragment;
import com.caldedor.mildred.ui.dialog.SelectReportPresetDialogFragment;
import com.caldedor.mildred.ui.dialog.SendReportDialogFragment;
import com.caldedor.mildred.ui.misc.WarningDialogFragment;
import com.caldedor.mildred.ui.view.ContactsCompletionView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.simplify.ink.InkView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.ApiServer;

/** Reports of an inspection: add, preview, signatures and sending, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class ReportsJobsTest {

    /**
     * Server for the current test; tests read what uploads sent through store(), and tearDown
     * stops it.
     */
    private ApiServer mServer;
    /**
     * The signed-in account that every pull, sync and sync-status check in these tests uses.
     */
    private Account mAccount;

    @Before
    public void setUp() throws Exception {
        // The tests refer to objects from this seed, such as report r1, inspection i1, asset a1,
        // workflow w1 and presets p1 and p2.
        mServer = TestApp.startServer("src/test/resources/reports/seed.json");
        mAccount = TestApp.signIn("ann@example.test", "u1", "token-u1");
        // The URIs in these tests all name folder f1, so the account's folder_id user data is set
        // to it before anything is pulled.
        AccountManager.get(RuntimeEnvironment.getApplication()).setUserData(mAccount, "folder_id", "f1");
        // Pulls the folder list first and then folder f1 itself, so local rows exist before any
        // screen opens.
        TestApp.pull(mAccount, HpyUriProvider.getFoldersUri().toString());
        TestApp.pull(mAccount, HpyUriProvider.getFolderUri("f1").toString());
    }

    @After
    public void tearDown() {
        // Without this stop, the next test's setUp would start a second server beside this one.
        mServer.stop();
    }

    /** Sends the queued changes to the server, as the sync after a local change does. */
    private void upload() {
        // The "upload" flag is what makes this sync send queued local changes; tests call it
        // before they read the server's store.
        Bundle extras = new Bundle();
        extras.putBoolean("upload", true);
        TestApp.sync(mAccount, extras);
    }

    /**
     * Counts all rows the provider returns for the URI, with no projection or selection;
     * try-with-resources closes the cursor even when an assertion polls this many times.
     */
    private static int count(Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Opens a screen of the app; a first screen goes through the launcher's start-up first. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // The cast is unchecked because follow returns a general activity; the caller's class must
        // match the screen that follow ends on.
        return (T) Screens.follow(Screens.start(type, intent), 3000);
    }

    /** Opens a row of the inspection's report menu (the speed dial's button, then the row). */
    private static void openReportMenu(InspectionDetailActivity activity, int itemId) {
        ViewGroup dial = activity.findViewById(R.id.report_inspection_detail_menu);
        // Takes the dial's last child as the button that opens it, so a layout change that
        // reorders its children breaks every menu step.
        dial.getChildAt(dial.getChildCount() - 1).performClick();
        // The row is looked up only after the dial has been opened by the click above.
        activity.findViewById(itemId).performClick();
    }

    private static RecyclerView list(Fragment fragment, int id) {
        // Returns null while the fragment is absent or has no view yet, so a waitUntil can keep
        // polling until the dialog is built.
        return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(id);
    }

    /** Opens the inspection in the editor and adds a report of the folder's report type. */
    private static InspectionDetailActivity addReportFromTheEditor() throws Exception {
        // Inspection i1 and asset a1 come from the seed data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionDetailActivity.class)
                .putExtra(InspectionDetailActivity.EXTRA_INSPECTION_ID, "i1")
                .putExtra(InspectionDetailActivity.EXTRA_ASSET_ID, "a1");
        InspectionDetailActivity activity = open(InspectionDetailActivity.class, intent);
        // The report menu is used only once the inspection has loaded, the user may create reports
        // and the workflow generates reports.
        Screens.waitUntil(() -> activity.getPresenter().getInspection() != null
                && activity.getPresenter().hasCreateReportPermission()
                && activity.getPresenter().getReportWorkflow().getGenerateReports(), 5000);

        openReportMenu(activity, R.id.menu_item_add_report);
        // A header, the single-inspection category and the folder's one report type.
        Screens.waitUntil(() -> {
            RecyclerView types = list(activity.getSupportFragmentManager().findFragmentByTag("add_report"),
                    R.id.report_type_view);
            // Counting exactly 3 rows waits until the list is fully bound, not just until it is
            // created.
            return types != null && types.getChildCount() == 3;
        }, 5000);
        // Index 2 is the third row, the report type itself; rows 0 and 1 are the header and the
        // category.
        list(activity.getSupportFragmentManager().findFragmentByTag("add_report"), R.id.report_type_view)
                .getChildAt(2).findViewById(R.id.report_type_layout).performClick();
        return activity;
    }

    @Test
    public void addedReportIsStoredQueuedAndListed() throws Exception {
        InspectionDetailActivity activity = addReportFromTheEditor();

        // The builder script runs with the workflow's default preset; the WebView answers with
        // the report it built.
        ShadowWebView web = Shadows.shadowOf((WebView) activity.findViewById(R.id.web_view));
        // The builder script has run once its callback is recorded; the test then reads that
        // script and answers it.
        Screens.waitUntil(() -> web.getLastEvaluatedJavascriptCallback() != null, 5000);
        String script = web.getLastEvaluatedJavascript();
        // The default preset's settings and the report type must both be written into the script.
        assertTrue(script.contains("var settings ={\"landScapeLayout\":true};"));
        assertTrue(script.contains("\"type\":\"standard\""));
        // Answering the callback plays the WebView's part: the app receives this JSON as the built
        // report and stores it.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("{\"title\":\"Kitchen\"}");
        // Two rows for inspection i1 means the new report sits beside the one already seeded.
        Screens.waitUntil(() -> count(HpyUriProvider.getReportsUri("f1", "i1")) == 2, 5000);

        openReportMenu(activity, R.id.menu_item_view_reports);
        Screens.waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof InspectionReportsDialogFragment) {
                    Toolbar toolbar = fragment.getView().findViewById(R.id.inspection_report_toolbar);
                    // Both the toolbar count and the number of bound rows must read 2 before the
                    // dialog counts as updated.
                    return "Reports (2)".contentEquals(toolbar.getTitle())
                            && list(fragment, R.id.inspection_report_recycler).getChildCount() == 2;
                }
            }
            return false;
        }, 5000);

        upload();
        // Only after the upload does the server hold the new report; its data, settings and name
        // are then checked.
        JsonObject sent = newReportOnTheServer();
        assertEquals("Kitchen", sent.getAsJsonObject("data").get("title").getAsString());
        assertEquals(true, sent.getAsJsonObject("settings").get("landScapeLayout").getAsBoolean());
        // Only the start of the name is checked; the name may continue after the street text.
        assertTrue(sent.get("name").getAsString().startsWith("1 Example Street"));
    }

    /** The report the server holds beside the seeded r1. */
    private JsonObject newReportOnTheServer() {
        JsonObject sent = null;
        // Keeps the last report whose id is not r1, so with several new reports the last one
        // listed wins, and with none the result is null.
        for (JsonObject report : mServer.store().children("folders/f1/reports")) {
            if (!report.get("id").getAsString().equals("r1")) {
                sent = report;
            }
        }
        return sent;
    }

    /** The report script the preview wrote beside the report page. */
    private static String reportJs() {
        // The preview writes this file under the app's files directory, beside the mobile.html
        // page it loads.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "reports/5/report.js");
        try {
            // The IOException is rethrown unchecked so that waitUntil lambdas, which cannot throw
            // checked exceptions, can call this method.
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The settings row that shows the given title. */
    private static View settingRow(ReportPreviewActivity activity, String title) {
        ViewGroup rows = activity.findViewById(R.id.settings_content);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each child of settings_content is cast to ViewGroup, so a plain view placed there
            // would throw ClassCastException.
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // Only a row's direct children are searched, and contentEquals compares the text
                // even when it is a styled CharSequence rather than a String.
                if (row.getChildAt(j) instanceof TextView
                        && title.contentEquals(((TextView) row.getChildAt(j)).getText())) {
                    return row;
                }
            }
        }
        // An AssertionError that names the missing title fails the test at this point.
        throw new AssertionError("no setting " + title);
    }

    /** Answers the builder's next run with the report it built, as the WebView does; returns its script. */
    private static String build(ShadowWebView builder, ValueCallback<String> answered, String report) {
        // Waits for a callback different from the one already answered, so a stale run is never
        // answered twice; passing null accepts the first run, as the first build does.
        Screens.waitUntil(() -> builder.getLastEvaluatedJavascriptCallback() != null
                && builder.getLastEvaluatedJavascriptCallback() != answered, 5000);
        String script = builder.getLastEvaluatedJavascript();
        // The script is read before answering, because answering can start the next run and
        // replace the last evaluated script.
        builder.getLastEvaluatedJavascriptCallback().onReceiveValue(report);
        return script;
    }

    /** Types a name into the latest dialog's text field and confirms. */
    private static void answerText(String text) {
        // Takes the newest dialog, which must be the support AlertDialog that asks for a name, for
        // example "Scored".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.findView(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The row of the preset list that shows the given name. */
    private static View presetRow(RecyclerView presets, String name) {
        // RecyclerView children are only the rows laid out, so a preset that has not been laid out
        // yet is not found and this throws.
        Screens.waitUntil(() -> presets.getChildCount() > 0, 3000);
        for (int i = 0; i < presets.getChildCount(); i++) {
            if (name.contentEquals(((TextView) presets.getChildAt(i).findViewById(R.id.text)).getText())) {
                return presets.getChildAt(i);
            }
        }
        throw new AssertionError("no preset " + name);
    }

    @Test
    public void previewOfAWorkflowBuildsTheReportWithItsSettingsAndPresetsAndSavesIt() throws Exception {
        // The seeded workflow is changed on the server only; the pull below brings the change into
        // the app.
        JsonObject workflow = mServer.store().get("folders/f1/report_workflows/w1");
        // The workflow now previews reports; its own revision field tells the app it changed.
        workflow.addProperty("preview_reports", true);
        // The revision is set together with the flag so the app treats the workflow as changed.
        workflow.addProperty("revision", 1);
        mServer.store().put("folders/f1/report_workflows/w1", workflow);
        TestApp.pull(mAccount, HpyUriProvider.getReportWorkflowsUri("f1").toString());
        // With preview_reports on, adding a report now leads on to ReportPreviewActivity, which
        // follow returns.
        ReportPreviewActivity activity = (ReportPreviewActivity) Screens.follow(addReportFromTheEditor(), 3000);
        // mBuilderWebView runs the builder script; mWebView, checked below, shows the built page.
        ShadowWebView builder = Shadows.shadowOf(activity.mBuilderWebView);
        // The workflow's default preset "Landlord" builds it first.
        String script = build(builder, null, "{\"title\":\"Kitchen\"}");
        assertTrue(script.contains("\"type\":\"standard\""));
        assertTrue(script.contains("\"inspections\":[{"));
        assertTrue(script.contains("var settings ={\"landScapeLayout\":true};"));
        // The stored script holds the builder's answer under data, and signatories is still empty.
        assertEquals("var report = {\"data\":{\"title\":\"Kitchen\"},\"signatories\":{}}", reportJs());
        assertEquals("file://" + RuntimeEnvironment.getApplication().getFilesDir() + "/reports/5/mobile.html",
                Shadows.shadowOf(activity.mWebView).getLastLoadedUrl());

        // A changed setting builds again and is kept as a new preset.
        Screens.waitUntil(() -> activity.getPresenter().hasUpdateSettingsPermission(), 5000);
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_report_settings);
        // The run already answered is remembered so the next build waits for a fresh one.
        ValueCallback<String> answered = builder.getLastEvaluatedJavascriptCallback();
        settingRow(activity, "Show Item Score").performClick();
        // Toggling the setting starts another build whose script carries showItemScore, and
        // report.js then holds that answer.
        assertTrue(build(builder, answered, "{\"title\":\"Kitchen\",\"scores\":true}").contains("\"showItemScore\":true"));
        assertTrue(reportJs().contains("\"scores\":true"));
        answered = builder.getLastEvaluatedJavascriptCallback();
        // The save-preset row asks for a name in a dialog; confirming it with "Scored" builds once
        // more.
        settingRow(activity, activity.getString(R.string.save_preset_to)).performClick();
        answerText("Scored");
        build(builder, answered, "{\"title\":\"Kitchen\",\"scores\":true}");
        // Leaving the app now saves the screen's state, "Scored" settings with it.
        activity.getPresenter().save(new Bundle());

        // The preset list: "Landlord" is deleted, "Plain" chosen.
        settingRow(activity, "Scored").performClick();
        // The settings row now shows the current preset's name, "Scored", and clicking it opens
        // the preset list.
        RecyclerView presets = shown(activity, SelectReportPresetDialogFragment.class).getView()
                .findViewById(R.id.report_preset_list);
        // A long click selects "Landlord" so that the toolbar's delete action applies to it.
        presetRow(presets, "Landlord").performLongClick();
        Toolbar toolbar = find(activity, SelectReportPresetDialogFragment.class).getView()
                .findViewById(R.id.toolbar_preset_list_actionbar);
        // The confirmation is a platform android.app.AlertDialog, unlike the support dialogs
        // elsewhere, so the cast that follows uses that class.
        toolbar.getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Two rows remain once the delete has gone through.
        Screens.waitUntil(() -> presets.getChildCount() == 2, 3000);
        answered = builder.getLastEvaluatedJavascriptCallback();
        presetRow(presets, "Plain").performClick();
        // Choosing "Plain" builds with its landScapeLayout false.
        assertTrue(build(builder, answered, "{\"title\":\"Plain kitchen\"}").contains("var settings ={\"landScapeLayout\":false};"));
        // No preset builds with the defaults, not with the settings saved before; then "Plain" again.
        answered = builder.getLastEvaluatedJavascriptCallback();
        settingRow(activity, "Plain").performClick();
        ((Toolbar) shown(activity, SelectReportPresetDialogFragment.class).getView().findViewById(R.id.toolbar_preset_list_actionbar))
                .getMenu().performIdentifierAction(R.id.action_done, 0);
        // The default settings are written with a space after the colon, unlike the preset
        // scripts, so this check depends on that exact text.
        assertTrue(build(builder, answered, "{\"title\":\"Plain kitchen\"}").contains("var settings ={\"landScapeLayout\": false};"));
        answered = builder.getLastEvaluatedJavascriptCallback();
        // With no preset chosen the row reads "Create Preset"; clicking it opens the list again,
        // and "Plain" is chosen once more.
        settingRow(activity, "Create Preset").performClick();
        presetRow(shown(activity, SelectReportPresetDialogFragment.class).getView().findViewById(R.id.report_preset_list), "Plain").performClick();
        build(builder, answered, "{\"title\":\"Plain kitchen\"}");

        // The save menu stores the report; its toast is the signal that the save has finished.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_report_save);
        String saved = activity.getString(R.string.report_preview_saved);
        Screens.waitUntil(() -> saved.equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Signatures of the new report: a signatory signs now.
        addSignatory(activity, "Bob Owner");
        drawAndSave(activity);
        // Once the signature is saved, report.js holds an image id for the signatory.
        Screens.waitUntil(() -> reportJs().contains("\"image\":\""), 5000);
        // The leading greedy match makes this pick the last image id in the file, which with a
        // single signatory is the only one.
        String imageId = reportJs().replaceAll("(?s).*\"image\":\"([^\"]+)\".*", "$1");

        upload();
        JsonObject type = mServer.store().get("folders/f1/report_types/rt1_standard");
        // A deleted preset is sent as null.
        assertTrue(type.getAsJsonObject("presets").get("p2").isJsonNull());
        JsonObject scored = null;
        // The new preset's id is neither p1 nor p2; if several ids qualify, the last one in key
        // order is kept.
        for (String id : type.getAsJsonObject("presets").keySet()) {
            if (!id.equals("p1") && !id.equals("p2")) {
                scored = type.getAsJsonObject("presets").getAsJsonObject(id);
            }
        }
        assertEquals("Scored", scored.get("name").getAsString());
        assertTrue(scored.getAsJsonObject("data").get("showItemScore").getAsBoolean());
        JsonObject sent = newReportOnTheServer();
        assertEquals("Plain kitchen", sent.getAsJsonObject("data").get("title").getAsString());
        assertFalse(sent.getAsJsonObject("settings").get("landScapeLayout").getAsBoolean());
        // The drawn signature's image is uploaded under the new report's signature_images.
        assertNotNull(mServer.store().file("folders/f1/reports/" + sent.get("id").getAsString() + "/signature_images/" + imageId));
    }

    /** The dialog of the given kind once it shows. */
    private static <T extends DialogFragment> T shown(ReportPreviewActivity activity, Class<T> type) {
        // Waits for the dialog to show and then looks it up again, since a waitUntil lambda cannot
        // return the value it found.
        Screens.waitUntil(() -> find(activity, type) != null, 3000);
        return find(activity, type);
    }

    private static <T extends DialogFragment> T find(ReportPreviewActivity activity, Class<T> type) {
        // A fragment counts only while it is added, not being removed and its dialog is showing,
        // so a dismissed dialog of the same class is skipped; the first match in the manager's
        // list is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isRemoving()
                    && ((DialogFragment) fragment).getDialog() != null && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** A stroke across the signature pad, as a finger draws it. */
    private static void drawStroke(DrawSignaturesDialogFragment draw) {
        InkView ink = draw.getView().findViewById(R.id.view_signature_draw);
        // Down, move and up share a down time of 0, with event times 0, 40 and 80, running from
        // (10,10) through (60,30) to (120,50).
        ink.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 60, 30, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 120, 50, 0));
    }

    /** In the signature dialog once it shows: a stroke, Save, and yes to the warning that follows. */
    private static void drawAndSave(ReportPreviewActivity activity) {
        // The signature dialog must be showing before a stroke is drawn; Save then brings up a
        // warning that is answered yes.
        DrawSignaturesDialogFragment sign = shown(activity, DrawSignaturesDialogFragment.class);
        drawStroke(sign);
        ((Toolbar) sign.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        ((AlertDialog) shown(activity, WarningDialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Signatures, then a new signatory of the given name; signing follows. */
    private static void addSignatory(ReportPreviewActivity activity, String name) {
        // Opens the signatures dialog from the menu, types the name and adds it; the caller then
        // handles the draw dialog that follows.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_report_signatures);
        AddSignatoriesDialogFragment add = shown(activity, AddSignatoriesDialogFragment.class);
        ((EditText) add.getView().findViewById(R.id.fragment_simple_dialog_text_field)).setText(name);
        add.getView().findViewById(R.id.add_signatory_button).performClick();
    }

    private static void pressNavigation(Fragment dialog) {
        // The first ImageButton inside the toolbar is clicked as its navigation button.
        Screens.findView(dialog.getView().findViewById(R.id.toolbar), ImageButton.class).performClick();
    }

    /** Each signatory of a report's signatories as "name=image", sorted. */
    private static List<String> signed(String signatories) {
        List<String> signed = new ArrayList<>();
        // Each value must be an object with a name; a missing or JSON-null image yields "null", so
        // {"s":{"name":"Owen Price"}} becomes "Owen Price=null".
        for (Map.Entry<String, JsonElement> signatory : new JsonParser().parse(signatories).getAsJsonObject().entrySet()) {
            JsonElement image = signatory.getValue().getAsJsonObject().get("image");
            signed.add(signatory.getValue().getAsJsonObject().get("name").getAsString() + "="
                    + (image == null || image.isJsonNull() ? null : image.getAsString()));
        }
        // Sorting makes the list independent of the order of the JSON keys, so local and server
        // signatories can be compared with equals.
        Collections.sort(signed);
        return signed;
    }

    @Test
    public void signatoryIsAddedAndTheDrawnSignatureSavedAndAttached() throws Exception {
        // Opens the seeded report r1 directly in the preview.
        ReportPreviewActivity activity = open(ReportPreviewActivity.class,
                ReportPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), "r1"));
        // Signatories are added only once the report has loaded and the addSignatory permission is
        // granted.
        Screens.waitUntil(() -> activity.mReport != null
                && activity.getPresenter().getGrantedPermissions().contains("inspect:report.addSignatory"), 5000);
        addSignatory(activity, "Bob Owner");

        // Leaving a drawn, unsaved signature warns while the setting is on; "don't show this
        // again" turns it off.
        DrawSignaturesDialogFragment draw = shown(activity, DrawSignaturesDialogFragment.class);
        drawStroke(draw);
        pressNavigation(draw);
        WarningDialogFragment warning = shown(activity, WarningDialogFragment.class);
        // Ticking the dialog's checkbox before confirming turns off the exit warning that
        // mSignatureShowExitWarning holds.
        Screens.findView(warning.getDialog().getWindow().getDecorView(), CheckBox.class).setChecked(true);
        ((AlertDialog) warning.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Either state shows that the draw dialog is leaving.
        Screens.waitUntil(() -> draw.isRemoving() || !draw.isAdded(), 3000);
        assertFalse(activity.mSignatureShowExitWarning.get());
        // The signatory is stored even though it left without signing, and so no image is recorded
        // yet.
        assertTrue(reportJs().contains("\"name\":\"Bob Owner\""));
        assertFalse(reportJs().contains("\"image\":\""));

        // Signing later from the signatory list: leaving no longer warns; saving still does.
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_report_signatures);
        RecyclerView signatories = shown(activity, AddSignatoriesDialogFragment.class).getView()
                .findViewById(R.id.added_signatory_list);
        // The list holds exactly the one signatory added so far; clicking it opens the draw dialog
        // again.
        Screens.waitUntil(() -> signatories.getChildCount() == 1, 3000);
        signatories.getChildAt(0).performClick();
        drawAndSave(activity);
        Screens.waitUntil(() -> reportJs().contains("\"image\":\""), 5000);

        String imageId = reportJs().replaceAll("(?s).*\"image\":\"([^\"]+)\".*", "$1");
        // The saved signature is written under Pictures/upload, named by the same id that
        // report.js records.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Pictures/upload/" + imageId).isFile());

        // A second signatory signs at once.
        addSignatory(activity, "Owen Price");
        drawAndSave(activity);
        // Splitting on the image key gives 3 parts once two image entries exist.
        Screens.waitUntil(() -> reportJs().split("\"image\":\"").length == 3, 5000);

        // Opened again, the saved report shows both signed; an upload, with no send, brings both
        // to the server.
        ReportPreviewActivity again = open(ReportPreviewActivity.class,
                ReportPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), "r1"));
        Screens.waitUntil(() -> again.mReport != null, 5000);
        List<String> kept = signed(again.getPresenter().getCurrentSignatures());
        assertEquals(2, kept.size());
        // The list text is the failure message, so a mismatch shows every signatory.
        assertTrue(kept.toString(), kept.contains("Bob Owner=" + imageId) && !kept.contains("Owen Price=null"));
        upload();
        // The upload alone carries both signatures to the server, with nothing sent by share.
        assertEquals(kept, signed(mServer.store().get("folders/f1/reports/r1").get("signatories").toString()));
        assertNotNull(mServer.store().file("folders/f1/reports/r1/signature_images/" + imageId));

        // A signature image that arrives reloads the report.
        Report before = again.mReport;
        // A change on the signature image's photo URI is what makes the screen reload its report.
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(HpyUriProvider.getPhotoUri(imageId), null, false);
        // The screen counts as reloaded once mReport holds a different object from the one saved
        // before.
        Screens.waitUntil(() -> again.mReport != before, 5000);

        // A signature that cannot be written leaves its signatory unsigned and says so.
        File uploads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Pictures/upload");
        // The folder exists here because earlier signatures were written to it.
        for (File file : uploads.listFiles()) {
            file.delete();
        }
        uploads.delete();
        // A plain file put where the upload folder was makes writing the next signature image
        // fail.
        uploads.createNewFile();
        addSignatory(again, "Cara Lee");
        drawAndSave(again);
        String failed = again.getString(R.string.report_preview_signature_error);
        Screens.waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The failed signatory is still kept, without an image.
        assertTrue(signed(again.getPresenter().getCurrentSignatures()).contains("Cara Lee=null"));

        // A report that the app does not hold yet is asked of the server, and shows once it is here.
        JsonObject other = mServer.store().get("folders/f1/reports/r1");
        other.addProperty("id", "r2");
        other.addProperty("name", "2 Example Street");
        mServer.store().put("folders/f1/reports/r2", other);
        open(ReportPreviewActivity.class, ReportPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), "r2"));
        String pullUrl = HpyUriProvider.getReportUri("f1", "r2").toString();
        // Waits until the app has asked for a sync whose pull_url names r2.
        Screens.waitUntil(() -> ShadowContentResolver.getStatus(mAccount, HpyUriProvider.CONTENT_AUTHORITY) != null
                && pullUrl.equals(ShadowContentResolver.getStatus(mAccount, HpyUriProvider.CONTENT_AUTHORITY).syncExtras.getString("pull_url")), 5000);
        // The test pulls that URL itself, as the requested sync is only recorded, not run.
        TestApp.pull(mAccount, pullUrl);
        // A new screen for r2 then reads the report that is now held locally.
        ReportPreviewActivity synced = open(ReportPreviewActivity.class,
                ReportPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), "r2"));
        Screens.waitUntil(() -> synced.mReport != null && "2 Example Street".equals(synced.mReport.getName()), 5000);
    }

    /** Types into a field one key at a time. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            // The cursor is moved to the end before each key, so every character is appended in
            // order and text watchers see each key as typing would produce it.
            field.setSelection(field.length());
            field.getText().insert(field.length(), String.valueOf(c));
        }
    }

    @Test
    public void sentReportShareIsStoredAndQueuedWithoutTheMalformedAddress() throws Exception {
        // Sharing starts from the seeded report r1 once the share permission is present.
        ReportPreviewActivity activity = open(ReportPreviewActivity.class,
                ReportPreviewActivity.createIntent(RuntimeEnvironment.getApplication(), "r1"));
        Screens.waitUntil(() -> activity.mReport != null && activity.getPresenter().hasSharePermission(), 5000);
        Shadows.shadowOf(activity).clickMenuItem(R.id.action_report_share);
        SendReportDialogFragment send = shown(activity, SendReportDialogFragment.class);
        ContactsCompletionView to = send.getView().findViewById(R.id.to);
        // The commas split the text into two addresses, and the second one is malformed.
        type(to, "bob@example.test,not-an-address");
        ((EditText) send.getView().findViewById(R.id.subject)).setText("Kitchen report");
        Toolbar toolbar = send.getView().findViewById(R.id.toolbar);
        // The toolbar's first menu item is taken as the send action.
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        String sent = activity.getString(R.string.report_preview_sent);
        Screens.waitUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()), 5000);

        // Before the upload the server has no share, so the share is only stored and queued
        // locally.
        assertNull(mServer.store().get("folders/f1/reports/r1/share"));
        upload();
        JsonObject share = mServer.store().get("folders/f1/reports/r1/share");
        // Only the well-formed address reaches the server, and fromEmail is the signed-in user's
        // address.
        assertEquals("[\"bob@example.test\"]", share.get("toEmails").toString());
        assertEquals("Kitchen report", share.get("subject").getAsString());
        assertEquals("ann@example.test", share.get("fromEmail").getAsString());
        // The body ends with the @reportlink@ placeholder text.
        assertTrue(share.get("body").getAsString().endsWith("@reportlink@"));
    }
}
