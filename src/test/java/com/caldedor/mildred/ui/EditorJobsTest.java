package com.caldedor.mildred.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.adapter.InspectionDetailAdapter;
import com.caldedor.mildred.ui.adapter.SectionAdapter;
import com.caldedor.mildred.ui.dialog.AddItemDialogFragment;
import com.caldedor.mildred.ui.dialog.AddSectionDialogFragment;
import com.caldedor.mildred.ui.dialog.CustomScoreDialogFragment;
import com.caldedor.mildred.ui.dialog.EditCommentsDialogFragment;
import com.caldedor.mildred.ui.dialog.EditSectionDialogFragment;
import com.caldedor.mildred.ui.dialog.ReorderSectionsDialogFragment;
import com.caldedor.mildred.ui.view.RatingControl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Filling in an inspection in the editor, as a user meets it. */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

    private ApiServer server;
    private Account account;
    private ActivityController<InspectionDetailActivity> editorScreen;

    @Before
    public void seed() throws Exception {
        server = TestApp.startServer("src/test/resources/editor/seed.json");
        account = TestApp.signIn("ann@example.test", "u1", "token-u1");
        TestApp.pull(account, HpyUriProvider.getFoldersUri().toString());
        AccountManager.get(RuntimeEnvironment.getApplication()).setUserData(account, "folder_id", "f1");
        TestApp.sync(account, new Bundle());
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Starts the app, which shows the inspections list, and taps the inspection there. */
    private InspectionDetailActivity open() throws Exception {
        Activity list = Screens.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), 1500);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        Screens.waitUntil(() -> rows.getChildCount() > 0, 4000);
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        editorScreen = Robolectric.buildActivity(InspectionDetailActivity.class, next).setup();
        InspectionDetailActivity editor = editorScreen.get();
        Screens.waitUntil(() -> editor.getPresenter().isInspectionLoaded()
                && editor.getPresenter().hasPerformPermission(), 4000);
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The view of the editor's row at an adapter position, scrolled into view. */
    private static View row(InspectionDetailActivity editor, int position) {
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        rows.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        assertNotNull("no row at " + position, holder);
        return holder.itemView;
    }

    /** Taps an action of the editor's toolbar, which must be offered. */
    private static void menu(InspectionDetailActivity editor, int id) {
        idle();
        Menu menu = ((Toolbar) editor.findViewById(R.id.toolbar_actionbar)).getMenu();
        assertTrue(editor.getResources().getResourceEntryName(id), menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
        idle();
    }

    private static <T extends Fragment> T dialog(InspectionDetailActivity editor, String tag) {
        idle();
        @SuppressWarnings("unchecked")
        T fragment = (T) editor.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        return fragment;
    }

    /** The inspection as the app stored it through the provider. */
    private static JsonObject stored() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                HpyUriProvider.getInspectionUri("f1", "i1"), new String[]{"data", "dirty"}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return new JsonParser().parse(c.getString(0)).getAsJsonObject();
        }
    }

    /**
     * Saves the inspection as the user does when leaving it, uploads what that queued and returns
     * the inspection as the server holds it.
     */
    private JsonObject saveAndUpload(InspectionDetailActivity editor) {
        return saveAndUpload(editor, R.id.action_save);
    }

    /** As above, leaving with the given action (Save or Complete). */
    private JsonObject saveAndUpload(InspectionDetailActivity editor, int action) {
        menu(editor, action);
        Screens.waitUntil(editor::isFinishing, 3000);
        Bundle extras = new Bundle();
        extras.putBoolean("upload", true);
        TestApp.sync(account, extras);
        return server.store().get("folders/f1/assets/a1/inspections/i1");
    }

    /** Waits for the editor's save to reach the provider. */
    private static <T> void assertSaved(T expected, Supplier<T> stored) {
        try {
            Screens.waitUntil(() -> expected.equals(stored.get()), 3000);
        } catch (AssertionError timedOut) {
            assertEquals(expected, stored.get());
        }
    }

    private static List<String> sectionNames(JsonObject inspection) {
        List<String> names = new ArrayList<>();
        for (JsonElement section : inspection.getAsJsonArray("sections")) {
            names.add(section.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /** In edit mode: drags the section at the given position above the first one. */
    private static void moveSectionToTheTop(InspectionDetailActivity editor, int position) {
        menu(editor, R.id.action_reorder_sections);
        ReorderSectionsDialogFragment reorder = dialog(editor, "reorder_sections");
        RecyclerView sections = reorder.getDialog().findViewById(R.id.recycler_view);
        idle();
        ((SectionAdapter) sections.getAdapter()).onItemMove(sections.findViewHolderForAdapterPosition(position),
                sections.findViewHolderForAdapterPosition(0));
        ((AlertDialog) reorder.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** In edit mode: deletes the section whose header is at the given row. */
    private static void deleteSection(InspectionDetailActivity editor, int row) {
        row(editor, row).findViewById(R.id.edit).performClick();
        EditSectionDialogFragment delete = dialog(editor, "edit_section");
        ((Toolbar) delete.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sectionsAreAddedRenamedReorderedCollapsedAndDeleted() throws Exception {
        InspectionDetailActivity editor = open();
        menu(editor, R.id.action_edit);

        // Kitchen's add row: a blank section named Laundry goes after it.
        row(editor, 3).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        chooser.getListView().performItemClick(null, 1, 1);
        AddSectionDialogFragment add = dialog(editor, "add_section");
        RecyclerView choices = add.getView().findViewById(R.id.select_section);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) add.getView().findViewById(R.id.section_name)).setText("Laundry");
        add.getView().findViewById(R.id.done).performClick();
        assertSaved(Arrays.asList("Kitchen", "Laundry", "Bathroom"), () -> sectionNames(stored()));

        // Rows: Kitchen 0-3, Laundry 4-5, Bathroom 6-9. Laundry is renamed Utility.
        row(editor, 4).findViewById(R.id.edit).performClick();
        EditSectionDialogFragment edit = dialog(editor, "edit_section");
        ((EditText) edit.getView().findViewById(R.id.section_name)).setText("Utility");
        edit.getDialog().cancel();
        assertSaved(Arrays.asList("Kitchen", "Utility", "Bathroom"), () -> sectionNames(stored()));

        // Utility is dragged above Kitchen.
        moveSectionToTheTop(editor, 1);
        assertSaved(Arrays.asList("Utility", "Kitchen", "Bathroom"), () -> sectionNames(stored()));

        // Kitchen (rows 2-5 now) is deleted.
        deleteSection(editor, 2);
        assertSaved(Arrays.asList("Utility", "Bathroom"), () -> sectionNames(stored()));

        // Bathroom's add row (5): a copy of Bathroom goes after it.
        row(editor, 5).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AddSectionDialogFragment copy = dialog(editor, "add_section");
        ((RecyclerView) copy.getView().findViewById(R.id.select_section)).findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSaved(Arrays.asList("Utility", "Bathroom", "Bathroom"), () -> sectionNames(stored()));

        // Out of edit mode, Bathroom (rows 2-5) collapses and expands.
        menu(editor, R.id.action_done);
        row(editor, 2).findViewById(R.id.expand_collapse).performClick();
        idle();
        assertEquals(View.GONE, row(editor, 3).findViewById(R.id.section_item).getVisibility());
        row(editor, 2).findViewById(R.id.expand_collapse).performClick();
        idle();
        assertEquals(View.VISIBLE, row(editor, 3).findViewById(R.id.section_item).getVisibility());

        JsonObject uploaded = saveAndUpload(editor);
        assertEquals(Arrays.asList("Utility", "Bathroom", "Bathroom"), sectionNames(uploaded));
        assertEquals(Arrays.asList("Tiles", "Shower"), itemNames(uploaded, 2));
    }

    private static List<String> itemNames(JsonObject inspection, int section) {
        List<String> names = new ArrayList<>();
        if (inspection.getAsJsonArray("sections").size() <= section) {
            return names;
        }
        for (JsonElement item : inspection.getAsJsonArray("sections").get(section).getAsJsonObject().getAsJsonArray("items")) {
            names.add(item.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    @Test
    public void itemsAreAddedAndDeleted() throws Exception {
        InspectionDetailActivity editor = open();
        menu(editor, R.id.action_edit);

        // Kitchen's add row: an item Fridge rated as Present.
        row(editor, 3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AddItemDialogFragment add = dialog(editor, "add_item");
        ((EditText) add.getView().findViewById(R.id.item_name)).setText("Fridge");
        add.getView().findViewById(R.id.next).performClick();
        idle();
        RadioGroup groups = add.getView().findViewById(R.id.item_rating);
        RadioButton present = null;
        for (int i = 0; i < groups.getChildCount(); i++) {
            if ("Present".contentEquals(((RadioButton) groups.getChildAt(i)).getText())) {
                present = (RadioButton) groups.getChildAt(i);
            }
        }
        present.performClick();
        add.getView().findViewById(R.id.next).performClick();
        assertSaved(Arrays.asList("Sink", "Oven", "Fridge"), () -> itemNames(stored(), 0));

        // Sink is swiped away.
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        InspectionDetailAdapter adapter = (InspectionDetailAdapter) rows.getAdapter();
        row(editor, 1);
        RecyclerView.ViewHolder sink = rows.findViewHolderForAdapterPosition(1);
        assertTrue(adapter.canSwipe(sink));
        // The editor's touch callback lets it be swiped sideways, the way a swipe removes a row.
        int swipeDirs = new InspectionDetailActivity.InspectionDetailTouchCallback(adapter).getMovementFlags(rows, sink) >> 8 & 0xff;
        assertEquals(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, swipeDirs);
        adapter.onItemSwipe(sink, ItemTouchHelper.START);
        assertSaved(Arrays.asList("Oven", "Fridge"), () -> itemNames(stored(), 0));

        // Complete is refused while Fridge and Tiles are empty. Fridge, the last in Kitchen (2), is
        // then dragged onto Kitchen's add row (3), to the top of Bathroom, where it counts once.
        menu(editor, R.id.action_done);
        menu(editor, R.id.action_complete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        menu(editor, R.id.action_edit);
        adapter.onItemMove(rows.getChildViewHolder(row(editor, 2)), rows.getChildViewHolder(row(editor, 3)));
        assertSaved(Arrays.asList("Fridge", "Tiles", "Shower"), () -> itemNames(stored(), 1));

        // Once Fridge (4) and Tiles (5) are filled, Complete saves the inspection.
        menu(editor, R.id.action_done);
        controls(row(editor, 4)).get(0).performClick();
        Screens.findView(row(editor, 5), Spinner.class).setSelection(1);
        JsonObject uploaded = saveAndUpload(editor, R.id.action_complete);
        assertEquals("complete", status(uploaded));
        assertEquals(Arrays.asList("Oven"), itemNames(uploaded, 0));
        assertEquals("present", item(uploaded, 1, 0).get("ratingGroupId").getAsString());
    }

    /** The round rating buttons of a row, in the order they are shown. */
    private static List<RatingControl> controls(View view) {
        List<RatingControl> found = new ArrayList<>();
        if (view instanceof RatingControl) {
            found.add((RatingControl) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(controls(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    private static int fill(View view) {
        return ((GradientDrawable) view.getBackground()).getColor().getDefaultColor();
    }

    private static int drawableRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static JsonObject item(JsonObject inspection, int section, int item) {
        return inspection.getAsJsonArray("sections").get(section).getAsJsonObject()
                .getAsJsonArray("items").get(item).getAsJsonObject();
    }

    private static String value(JsonObject inspection, int section, int item, String key) {
        JsonObject values = inspection.getAsJsonArray("sections").size() <= section ? null
                : item(inspection, section, item).getAsJsonObject("values");
        return values == null || !values.has(key) ? null : values.get(key).getAsString();
    }

    @Test
    public void itemsAreRatedWithEachKindShowingConditionsAndColours() throws Exception {
        InspectionDetailActivity editor = open();

        // Rows: Kitchen 0, Sink 1 (check box), Oven 2 (radio), add 3, Bathroom 4, Tiles 5
        // (select), Shower 6 (radio asking for a custom score), add 7.
        // Oven's info opens from the icon at the end of its name; its anchor and its bare address
        // are both links.
        TextView ovenName = row(editor, 2).findViewById(R.id.section_item_name);
        ovenName.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, ovenName.getRight() - 1, 1, 0));
        TextView info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_text);
        assertEquals(2, ((Spanned) info.getText()).getSpans(0, info.length(), URLSpan.class).length);
        controls(row(editor, 1)).get(0).performClick();
        assertSaved("yes", () -> value(stored(), 0, 0, "ok"));
        assertEquals(Color.parseColor("#4CAF50"), fill(controls(row(editor, 1)).get(0)));

        // Poor asks for a photo and a note: until they are given its bracket shows the condition
        // is unmet, the comments button asks for a note and the banner counts the item.
        controls(row(editor, 2)).get(1).performClick();
        assertSaved("poor", () -> value(stored(), 0, 1, "cond"));
        List<RatingControl> oven = controls(row(editor, 2));
        assertEquals(Color.parseColor("#D50000"), fill(oven.get(1)));
        assertEquals(R.drawable.bracket_unconfigured, drawableRes((View) oven.get(1).getParent()));
        assertEquals(R.drawable.insp_action_sheet_comments_comm_required,
                shadowOf(((ImageButton) row(editor, 2).findViewById(R.id.section_item_comments)).getDrawable()).getCreatedFromResId());
        assertEquals(editor.getResources().getQuantityString(R.plurals.inspection_incomplete_items, 1, 1),
                ((TextView) editor.findViewById(R.id.incomplete_items_text)).getText().toString());

        Spinner finish = Screens.findView(row(editor, 5), Spinner.class);
        finish.setSelection(1);
        assertSaved("clean", () -> value(stored(), 1, 0, "finish"));
        assertEquals(Color.parseColor("#2196F3"), fill((View) Screens.findView(row(editor, 5), Spinner.class).getParent()));

        // The custom option asks for the score before it is kept.
        controls(row(editor, 6)).get(0).performClick();
        CustomScoreDialogFragment score = dialog(editor, "custom_score");
        ((EditText) score.getView().findViewById(R.id.text_view)).setText("7");
        ((Toolbar) score.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertSaved("custom", () -> value(stored(), 1, 1, "mark"));
        // Tapped again, it offers the score given to be changed.
        controls(row(editor, 6)).get(0).performClick();
        score = dialog(editor, "custom_score");
        EditText points = score.getView().findViewById(R.id.text_view);
        assertEquals("7", points.getText().toString());
        points.setText("9");
        ((Toolbar) score.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        assertSaved(9.0, () -> item(stored(), 1, 1).getAsJsonObject("scores").get("mark").getAsDouble());

        JsonObject uploaded = saveAndUpload(editor);
        assertEquals("yes", value(uploaded, 0, 0, "ok"));
        assertEquals(1.0, item(uploaded, 0, 0).getAsJsonObject("scores").get("ok").getAsDouble(), 0);
        assertEquals("poor", value(uploaded, 0, 1, "cond"));
        assertEquals("clean", value(uploaded, 1, 0, "finish"));
        assertEquals(9.0, item(uploaded, 1, 1).getAsJsonObject("scores").get("mark").getAsDouble(), 0);
    }

    @Test
    public void commentsAreEditedWithTheItemsSnapTextsOffered() throws Exception {
        InspectionDetailActivity editor = open();

        row(editor, 2).findViewById(R.id.section_item_comments).performClick();
        EditCommentsDialogFragment comments = dialog(editor, "edit_comments");
        EditText notes = comments.getView().findViewById(R.id.notes_edit);
        notes.setText("Hinge loose");
        comments.getView().findViewById(R.id.snap_text).performClick();

        // The snap texts are grouped by tag; the group of the item (Oven) is open, the others
        // (Sink) closed: Oven 0, Door seal worn 1, Sink 2, Tap drips 3.
        RecyclerView texts = comments.getView().findViewById(R.id.recycler_view);
        Screens.waitUntil(() -> texts.getAdapter().getItemCount() == 4, 3000);
        idle();
        View seal = texts.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Door seal worn", ((TextView) seal.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(0, texts.findViewHolderForAdapterPosition(3).itemView.getLayoutParams().height);
        seal.performClick();
        assertEquals("Hinge loose\nDoor seal worn", notes.getText().toString());
        ((Toolbar) comments.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);

        assertSaved("Hinge loose\nDoor seal worn", () -> notes(stored(), 0, 1));
        assertEquals("Hinge loose\nDoor seal worn", notes(saveAndUpload(editor), 0, 1));
    }

    private static String notes(JsonObject inspection, int section, int item) {
        if (inspection.getAsJsonArray("sections").size() <= section) {
            return null;
        }
        JsonElement notes = item(inspection, section, item).get("notes");
        return notes == null || notes.isJsonNull() ? null : notes.getAsString();
    }

    private static String status(JsonObject inspection) {
        return inspection.get("status").getAsString();
    }

    private static List<String> headerValues(JsonObject inspection) {
        List<String> values = new ArrayList<>();
        for (JsonElement field : inspection.getAsJsonArray("headerFields")) {
            values.add(field.getAsJsonObject().get("value").getAsString());
        }
        return values;
    }

    @Test
    public void completingIsRefusedUntilRequiredItemsAreFilledAndJumpsToThem() throws Exception {
        JsonObject template = server.store().get("folders/f1/templates/t1");
        template.add("headerFields", new JsonParser().parse("[{'type':'text','label':'Tenant name'},{'type':'text','label':'Meter reading'}]"));
        server.store().put("folders/f1/templates/t1", template);
        TestApp.sync(account, new Bundle());
        InspectionDetailActivity editor = open();
        RecyclerView rows = editor.findViewById(R.id.recycler_view);
        LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();

        // Rows: Header 0, Tenant name 1, Meter reading 2, Kitchen 3, Sink 4, Oven 5, add 6,
        // Bathroom 7, Tiles 8, Shower 9, add 10.
        ((EditText) row(editor, 1).findViewById(android.R.id.text1)).setText("Jonas Berg");
        ((EditText) row(editor, 2).findViewById(android.R.id.text1)).setText("04512 kWh");
        assertSaved(Arrays.asList("Jonas Berg", "04512 kWh"), () -> headerValues(stored()));

        // Sink and Tiles are required and empty: completing is refused with the count.
        menu(editor, R.id.action_complete);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(editor.getResources().getQuantityString(R.plurals.inspection_incomplete_items, 2, 2),
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotEquals("complete", status(stored()));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.banner_incomplete_items).getVisibility());

        // From Sink at the top, the banner jumps on to the next required item, Tiles.
        layout.scrollToPositionWithOffset(4, 0);
        idle();
        editor.findViewById(R.id.incomplete_items_jump).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(8, layout.findFirstVisibleItemPosition());

        // Oven, the last in Kitchen, rated Poor needs a photo and a note.
        controls(row(editor, 5)).get(1).performClick();
        assertSaved("poor", () -> value(stored(), 0, 1, "cond"));

        // Bathroom is moved to the top and deleted, and Oven is swiped away: Sink is then the one
        // item left to fill.
        menu(editor, R.id.action_edit);
        moveSectionToTheTop(editor, 1);
        deleteSection(editor, 3);
        assertSaved(Arrays.asList("Kitchen"), () -> sectionNames(stored()));
        ((InspectionDetailAdapter) rows.getAdapter()).onItemSwipe(rows.getChildViewHolder(row(editor, 5)), ItemTouchHelper.START);
        assertSaved(Arrays.asList("Sink"), () -> itemNames(stored(), 0));
        menu(editor, R.id.action_done);
        controls(row(editor, 4)).get(0).performClick();
        assertSaved("yes", () -> value(stored(), 0, 0, "ok"));

        // An event the Meter reading row emitted before its view was bound to Tenant name (1) is
        // stale: it reaches neither field.
        editor.onHeaderFooterChanged(row(editor, 1), "04512 kWh");
        JsonObject uploaded = saveAndUpload(editor, R.id.action_complete);
        assertEquals("complete", status(uploaded));
        assertEquals(Arrays.asList("Jonas Berg", "04512 kWh"), headerValues(uploaded));
    }

    @Test
    public void anInspectionLeftOpenIsRecoveredWhenTheAppStartsAgain() throws Exception {
        InspectionDetailActivity editor = open();
        controls(row(editor, 1)).get(0).performClick();
        assertSaved("yes", () -> value(stored(), 0, 0, "ok"));

        // The app goes to the background with the inspection open and its process ends.
        editorScreen.pause().stop().destroy();
        idle();

        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent recovery = null;
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            if (InspectionDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
                recovery = next;
            }
        }
        assertNotNull("the editor is not reopened", recovery);
        assertTrue(recovery.getBooleanExtra(InspectionDetailActivity.EXTRA_RECOVERY, false));
        InspectionDetailActivity recovered = Robolectric.buildActivity(InspectionDetailActivity.class, recovery).setup().get();
        Screens.waitUntil(() -> recovered.getPresenter().isInspectionLoaded(), 4000);
        assertEquals("yes", recovered.getPresenter().getSections().get(0).getItems().get(0).getValue("ok"));
        assertTrue(recovered.getPresenter().hasUnsavedChanges());
        assertEquals("yes", value(saveAndUpload(recovered), 0, 0, "ok"));

        // Once saved there is nothing left to recover: the app starts on the list again.
        Activity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(InspectionsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
