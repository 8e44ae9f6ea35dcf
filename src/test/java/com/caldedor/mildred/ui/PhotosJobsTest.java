/*
 * Robolectric tests of an item's photos in the inspection editor, run against a local ApiServer
 * seeded from a JSON file. In the seed, the first item of inspection i1 already has one photo, and
 * the cache holds file p1 with its thumbnail p1th. The setup signs in, fixes folder f1, pulls the
 * folders, the folder and i1's photos, then runs the start screen. The tests step the editor and
 * HPYCameraActivity through ActivityControllers by hand, because Robolectric does not pass a
 * camera result back by itself. Results are checked through the presenter's photo list, files
 * under the cache's "photos" directory, and the server store after an upload sync. Two tests call
 * the photo content provider directly.
 */
package com.caldedor.mildred.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.TestApp;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.ItemPhotosDialogFragment;
import com.caldedor.mildred.ui.dialog.PhotoDialogFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

import uk.co.senab.photoview.PhotoView;

/** An item's photos, from the editor: the camera, the item-photos dialog and the photo provider. */
@RunWith(RobolectricTestRunner.class)
public class PhotosJobsTest {

    /**
     * The seeded server, stopped after each test so that every test starts again from the seed.
     */
    private ApiServer mServer;
    private Account mAccount;
    /**
     * The application context, used for the cache directory, preferences, strings and the content
     * resolver.
     */
    private Context mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mServer = TestApp.startServer("src/test/resources/photos/seed.json");
        mAccount = TestApp.signIn("ann@example.test", "u1", "token-u1");
        // The folder is fixed before the pulls, so the syncs and the editor all work in f1.
        AccountManager.get(mApp).setUserData(mAccount, "folder_id", "f1");
        TestApp.pull(mAccount, HpyUriProvider.getFoldersUri().toString());
        TestApp.pull(mAccount, HpyUriProvider.getFolderUri("f1").toString());
        // The photo sync the editor asks for when it opens the inspection.
        TestApp.pull(mAccount, HpyUriProvider.getInspectionPhotosUri("f1", "i1").toString());
        // The launcher readies the app (permissions engine) and shows the inspections list.
        Screens.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), 300);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** The editor as the inspections list opens it, once the inspection's rows are shown. */
    private static ActivityController<InspectionDetailActivity> openEditor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionDetailActivity.class)
                .putExtra(InspectionDetailActivity.EXTRA_INSPECTION_ID, "i1")
                .putExtra(InspectionDetailActivity.EXTRA_ASSET_ID, "a1");
        ActivityController<InspectionDetailActivity> editor = Robolectric.buildActivity(InspectionDetailActivity.class, intent).setup();
        // Both conditions are needed: the helpers read the loaded inspection and click the item's
        // photo button.
        Screens.waitUntil(() -> editor.get().getPresenter().isInspectionLoaded()
                && editor.get().findViewById(R.id.section_item_photos) != null, 5000);
        return editor;
    }

    /** Waits while the clock runs too: Picasso hands its results over after a delay. */
    private static void waitTicking(BooleanSupplier condition, long timeoutMs) {
        Screens.waitUntil(() -> {
            // Each poll advances the main looper clock by 50 ms, so delayed posts get to run; a
            // plain wait would not move the clock.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    private static List<String> sinkPhotos(InspectionDetailActivity editor) {
        // The photo id list of the first section's first item, which is the item every test acts
        // on.
        return editor.getPresenter().getInspection().getSections().get(0).getItems().get(0).getPhotos();
    }

    /** A long press on the item's photo button opens the camera; the editor is paused behind it. */
    private static ShadowActivity.IntentForResult longPressPhotos(ActivityController<InspectionDetailActivity> editor) {
        editor.get().findViewById(R.id.section_item_photos).performLongClick();
        // Taking the started intent together with its request code lets backToEditor hand the
        // result back to the same request.
        ShadowActivity.IntentForResult toCamera = shadowOf(editor.get()).getNextStartedActivityForResult();
        assertEquals(HPYCameraActivity.class.getName(), toCamera.intent.getComponent().getClassName());
        // The editor is paused, as it would be behind a camera covering it.
        editor.pause();
        return toCamera;
    }

    private static void shoot(HPYCameraActivity camera) {
        camera.findViewById(R.id.takePhoto).performClick();
        // The shutter turns enabled again once a shot is processed; at the photo limit the camera
        // finishes instead, which also ends the wait.
        Screens.waitUntil(() -> camera.findViewById(R.id.takePhoto).isEnabled() || camera.isFinishing(), 3000);
    }

    /** The camera has finished: its result goes back to the editor, which comes to the front again. */
    private static void backToEditor(ActivityController<InspectionDetailActivity> editor, ShadowActivity.IntentForResult toCamera,
            ActivityController<HPYCameraActivity> camera) {
        // A precondition: the result is only read once the camera has finished itself.
        assertTrue(camera.get().isFinishing());
        camera.pause();
        // receiveResult matches the saved intent to its request code and runs the editor's
        // onActivityResult with the camera's code and data.
        shadowOf(editor.get()).receiveResult(toCamera.intent, shadowOf(camera.get()).getResultCode(), shadowOf(camera.get()).getResultIntent());
        // The editor was stopped, so it must be restarted before it is resumed.
        editor.restart().resume();
        // The camera is torn down only after its result has been read.
        camera.stop().destroy();
    }

    /** Opens the camera from the item, takes photos and closes it with the toolbar's close button. */
    private static void takePhotos(ActivityController<InspectionDetailActivity> editor, int count) {
        ShadowActivity.IntentForResult toCamera = longPressPhotos(editor);
        ActivityController<HPYCameraActivity> camera = Robolectric.buildActivity(HPYCameraActivity.class, toCamera.intent).setup();
        // The editor is stopped only once the camera is set up, the order in which one screen
        // covers another.
        editor.stop();
        for (int i = 0; i < count; i++) {
            shoot(camera.get());
        }
        Toolbar toolbar = camera.get().findViewById(R.id.toolbar);
        // Every ImageButton in the toolbar is clicked; the close button is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        backToEditor(editor, toCamera, camera);
    }

    private void uploadLocalChanges() {
        Bundle upload = new Bundle();
        upload.putBoolean("upload", true);
        // The upload flag makes the sync push local changes, including queued photos.
        TestApp.sync(mAccount, upload);
    }

    @Test
    public void cameraPhotosAreResizedSavedWithThumbnailsAttachedAndUploaded() {
        ActivityController<InspectionDetailActivity> editor = openEditor();
        // The item starts with one photo, so two shots make 1 + 2 = 3.
        takePhotos(editor, 2);
        Screens.waitUntil(() -> sinkPhotos(editor.get()).size() == 3, 3000);
        // The gallery setting is switched on only after the first two shots; commit writes it at
        // once, before the camera is opened again.
        mApp.getSharedPreferences("preferences", Context.MODE_PRIVATE).edit()
                .putBoolean(mApp.getString(R.string.pref_save_to_gallery_key), true).commit();
        takePhotos(editor, 1);
        Screens.waitUntil(() -> sinkPhotos(editor.get()).size() == 4, 3000);
        // the copies are made in the background; each photo's thumbnail is made last
        Screens.waitUntil(() -> sinkPhotos(editor.get()).subList(1, 4).stream()
                .allMatch(id -> new File(mApp.getCacheDir(), "photos/" + id + "th").isFile()), 3000);
        // The item's photo counter shows the new total.
        assertEquals("4", ((TextView) editor.get().findViewById(R.id.section_item_photos_number)).getText().toString());

        List<String> photos = sinkPhotos(editor.get());
        // The public Pictures directory, in a folder named after the app.
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), mApp.getString(R.string.app_name));
        // Indexes 1 to 3 are the three new photos; index 0 is the seeded one.
        for (String id : photos.subList(1, 4)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the size is read and no pixels are decoded.
            BitmapFactory.decodeFile(new File(mApp.getCacheDir(), "photos/" + id).getPath(), bounds);
            // The inspection asks for small photos: 640 x 640.
            assertEquals(640, bounds.outWidth);
            assertEquals(640, bounds.outHeight);
            assertTrue(new File(mApp.getCacheDir(), "photos/" + id + "th").isFile());
            // Only the photo taken once the gallery setting was on goes to the gallery.
            assertEquals(id.equals(photos.get(3)), new File(gallery, id + ".jpg").isFile());
        }

        // The upload the editor asks for sends each new photo to the server.
        uploadLocalChanges();
        for (String id : photos.subList(1, 4)) {
            // The id is passed as the message so a failure names the missing photo.
            assertNotNull(id, mServer.store().file("folders/f1/inspections/i1/photos/" + id));
        }
    }

    @Test
    public void itemPhotosDialogShowsOpensAndDeletesThePhotos() {
        InspectionDetailActivity editor = openEditor().get();
        editor.findViewById(R.id.section_item_photos).performClick();
        Screens.waitUntil(() -> editor.getSupportFragmentManager().findFragmentByTag("item_photos") != null, 2000);
        ItemPhotosDialogFragment dialog = (ItemPhotosDialogFragment) editor.getSupportFragmentManager().findFragmentByTag("item_photos");
        RecyclerView grid = dialog.getView().findViewById(R.id.photos);
        grid.measure(0, 0);
        // Only a measured and laid-out RecyclerView creates its child views.
        grid.layout(0, 0, 1080, 1920);
        // The single cell counts only once its image view has a drawable, which Picasso sets after
        // a delay.
        waitTicking(() -> grid.getChildCount() == 1 && ((ImageView) grid.getChildAt(0).findViewById(R.id.dm)).getDrawable() != null, 3000);

        // A tap opens the photo full size.
        grid.getChildAt(0).performClick();
        Screens.waitUntil(() -> !dialog.getChildFragmentManager().getFragments().isEmpty(), 2000);
        // The full-size photo is the first child fragment the dialog adds.
        PhotoDialogFragment full = (PhotoDialogFragment) dialog.getChildFragmentManager().getFragments().get(0);
        // mImageView is private to the fragment, so it is read through ReflectionHelpers.
        PhotoView photo = org.robolectric.util.ReflectionHelpers.getField(full, "mImageView");
        waitTicking(() -> photo.getDrawable() != null, 3000);
        full.dismiss();

        // A long press selects it; delete takes it off the item and out of the dialog.
        grid.getChildAt(0).performLongClick();
        Toolbar actionMode = dialog.getView().findViewById(R.id.toolbar_action_mode);
        // performIdentifierAction returns true only if the menu has an item with that id and the
        // click was handled.
        assertTrue(actionMode.getMenu().performIdentifierAction(1, 0));
        // The photo must leave both the item's list and the dialog's adapter.
        Screens.waitUntil(() -> sinkPhotos(editor).isEmpty() && grid.getAdapter().getItemCount() == 0, 2000);
    }

    @Test
    public void providerServesAPhotoAndBuildsItsThumbnailOnDemand() throws Exception {
        ContentResolver resolver = mApp.getContentResolver();
        // The pulled photo's thumbnail is gone (the system trims the cache).
        File thumbnail = new File(mApp.getCacheDir(), "photos/p1th");
        // The delete must succeed; otherwise the later check could not show that the thumbnail was
        // rebuilt.
        assertTrue(thumbnail.delete());
        try (Cursor cursor = resolver.query(HpyUriProvider.getPhotoUri("p1"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("p1", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // SIZE is expected to equal the byte length of the cached full photo.
            assertEquals(new File(mApp.getCacheDir(), "photos/p1").length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Opening the "th" name is what makes the provider rebuild the deleted thumbnail.
        try (InputStream in = resolver.openInputStream(HpyUriProvider.getPhotoUri("p1th"))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // The rebuilt thumbnail is a square with the thumbnail_height dimension as its side.
        int size = mApp.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
        assertTrue(thumbnail.isFile());
        assertEquals(size, bounds.outWidth);
        assertEquals(size, bounds.outHeight);
    }

    @Test
    public void cameraStopsAtSixteenPhotosAndHandsTheGalleryToTheEditor() {
        ActivityController<InspectionDetailActivity> editor = openEditor();
        // With 15 photos on the item, the 16th closes the camera.
        ShadowActivity.IntentForResult toCamera = longPressPhotos(editor);
        // Fifteen copies of one id are passed only as the camera's current photos extra; the item
        // itself keeps its single photo.
        String[] fifteen = new String[15];
        Arrays.fill(fifteen, "p1");
        Intent full = new Intent(toCamera.intent).putExtra(HPYCameraActivity.EXTRA_CURRENT_PHOTOS, fifteen);
        ActivityController<HPYCameraActivity> camera = Robolectric.buildActivity(HPYCameraActivity.class, full).setup();
        assertEquals("15", ((TextView) camera.get().findViewById(R.id.photoCount)).getText().toString());
        // One shot makes 16, so the camera finishes, which shoot treats as done.
        shoot(camera.get());
        backToEditor(editor, toCamera, camera);
        // 2 = the seeded photo plus the one new shot; the fifteen extras never reach the item.
        Screens.waitUntil(() -> sinkPhotos(editor.get()).size() == 2, 3000);

        // The camera's gallery button leaves it for the picker, for the same item.
        toCamera = longPressPhotos(editor);
        camera = Robolectric.buildActivity(HPYCameraActivity.class, toCamera.intent).setup();
        camera.get().findViewById(R.id.gallery).performClick();
        // The gallery button finishes the camera with its own result code instead of returning
        // photos.
        assertEquals(HPYCameraActivity.RESULT_SHOW_GALLERY, shadowOf(camera.get()).getResultCode());
        backToEditor(editor, toCamera, camera);
        // On that code the editor starts a chooser wrapping a GET_CONTENT intent.
        Intent chooser = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void discardingTheChangesTakesBackThePhotoUploads() {
        ActivityController<InspectionDetailActivity> editor = openEditor();
        takePhotos(editor, 1);
        Screens.waitUntil(() -> sinkPhotos(editor.get()).size() == 2, 3000);
        String taken = sinkPhotos(editor.get()).get(1);
        shadowOf(editor.get()).clickMenuItem(R.id.action_discard_changes);
        // The discard action finishes the editor.
        Screens.waitUntil(() -> editor.get().isFinishing(), 2000);
        uploadLocalChanges();
        // The upload after discarding must not send the photo that was taken.
        assertNull(mServer.store().file("folders/f1/inspections/i1/photos/" + taken));
    }

    @Test
    public void providerRefusesMissingPhotosAndWrites() throws Exception {
        ContentResolver resolver = mApp.getContentResolver();
        // A missing photo, and a thumbnail request with no photo to build it from, must both fail.
        for (String name : new String[]{"nothing", "nothingth"}) {
            try {
                // openInputStream must throw FileNotFoundException here; if it returns, the test
                // fails with the name.
                resolver.openInputStream(HpyUriProvider.getPhotoUri(name)).close();
                fail(name);
            } catch (FileNotFoundException expected) {
                // neither the photo nor a photo to build the thumbnail from
            }
        }
        try {
            // Opening a photo in write mode must throw IllegalArgumentException.
            resolver.openFileDescriptor(HpyUriProvider.getPhotoUri("p1"), "w");
            fail();
        } catch (IllegalArgumentException expected) {
            // photos are read-only
        }
    }
}
