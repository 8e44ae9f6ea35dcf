/*
 * Runs a full-screen camera screen that takes photos for one section item, counts them against a
 * minimum and a cap of 16, and then closes or returns a request to show the gallery. onCreate
 * reads the launch extras, builds the Fotoapparat instance on the layout's CameraView, attaches a
 * CameraRetainedFragment that each shutter press is handed to, and wires the shutter, lens switch,
 * zoom bar, toolbar flash menu and gallery thumbnail. Each capture result arrives in onPhotoReady,
 * which re-enables the shutter, animates the frozen frame into the gallery button and updates the
 * counter. Only mPhotosTaken survives recreation; the other settings are read from the intent
 * again.
 */
package com.caldedor.mildred.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.camera.BitmapWithRotation;
import com.caldedor.mildred.ui.camera.CameraRetainedFragment;
import com.caldedor.mildred.ui.util.PhotoSizeUtil;
import com.caldedor.mildred.util.ExifUtils;
import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Picasso;

import icepick.Icepick;
import icepick.State;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.selector.AspectRatioSelectorsKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.PreviewFpsRangeSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.selector.SensorSensitivitySelectorsKt;
import io.fotoapparat.view.CameraView;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implementing CameraRetainedFragment.Listener is what lets capture results come back to
 * onPhotoReady.
 */
public class HPYCameraActivity extends AppCompatActivity implements CameraRetainedFragment.Listener {

    static {
        // Runs once at class load, before this activity inflates any layout, so vector drawables
        // referenced from resources work through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Result code set by onGalleryClick; RESULT_FIRST_USER keeps it apart from the platform's OK
     * and canceled codes.
     */
    public static final int RESULT_SHOW_GALLERY = RESULT_FIRST_USER;
    public static final String RESULT_EXTRA_SECTION_INDEX = "section_index";
    public static final String RESULT_EXTRA_SECTION_ITEM_INDEX = "item_index";
    public static final String EXTRA_SAVE_FOLDER_PATH = "save_folder_path";
    public static final String EXTRA_TITLE = "title";
    /**
     * The launch extras for section and item index share their key strings with the result extras,
     * so a caller reads them back under the names it sent.
     */
    public static final String EXTRA_SECTION_INDEX = RESULT_EXTRA_SECTION_INDEX;
    public static final String EXTRA_ITEM_INDEX = RESULT_EXTRA_SECTION_ITEM_INDEX;
    public static final String EXTRA_CURRENT_PHOTOS = "current_photos";
    public static final String EXTRA_MINIMUM_PHOTOS = "minimum_photos";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_PHOTO_SIZE = "photo_size";
    private static final String TAG_RETAINED_FRAGMENT = "RetainedFragment";
    /**
     * Cap on existing plus new photos; onPhotoReady closes the screen once the sum reaches it.
     */
    private static final int MAX_PHOTOS = 16;
    @BindView(R.id.cameraSwitcher)
    ImageView cameraSwitch;

    @BindView(R.id.takePhoto)
    ImageView shutter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.blackout)
    View blackout;

    @BindView(R.id.photoCount)
    TextView photoCount;

    @BindView(R.id.gallery)
    ImageButton gallery;

    @BindView(R.id.freeze)
    ImageView freeze;

    @BindView(R.id.root)
    ConstraintLayout root;

    ContentManagerImpl mContentManager;

    /**
     * Chooses which of the two lens selectors onSwitchCameraClick applies; it starts true to match
     * the b() selector passed in createFotoapparat.
     */
    boolean activeCameraBack = true;
    private int mMinimumPhotos;
    /**
     * Latest capture of this instance, not saved in state, so it is still null when createGallery
     * runs from onCreate.
     */
    Uri mLastPhotoUri = null;
    /**
     * Restored by the generated Icepick class, so photos taken before a recreation still count
     * toward the minimum and the cap.
     */
    @State
    int mPhotosTaken = 0;
    MenuItem flashMenuItem;
    /**
     * Starts as an immutable empty list; getSupportedFlashModes replaces the whole list rather
     * than adding to it.
     */
    List<Flash> mSupportedFlashModes = Collections.emptyList();
    /**
     * Stays null until the camera reports its current mode, and updateFlash hides the flash item
     * while it is null.
     */
    Flash mSelectedFlashMode = null;
    String mSaveFolderPath;
    int mSectionIndex;
    int mItemIndex;
    CompositeDisposable mDisposable = new CompositeDisposable();
    int mPhotoSize;
    CameraRetainedFragment mRetainedFragment;
    /**
     * Paths of photos the item already has; their count plus mPhotosTaken drives the counter and
     * the cap.
     */
    private String[] mCurrentPhotos = new String[0];

    @Inject
    Picasso mPicasso;
    /**
     * Parsed from a string extra in onCreate; 0 when the extra is missing or not a number.
     */
    Long mDeviceId;
    Fotoapparat fotoapparat;
    private CameraView cameraView;
    private View capture;
    /**
     * Used only when switching lenses. Its flash group has four selectors, while createFotoapparat
     * passes five, so the candidates can differ after a switch.
     */
    private CameraConfiguration cameraConfiguration = CameraConfiguration.j()
            .e(AspectRatioSelectorsKt.a(ResolutionSelectorsKt.a()))
            .b(
                    SelectorsKt.a(
                            FocusModeSelectorsKt.d(),
                            FocusModeSelectorsKt.c(),
                            FocusModeSelectorsKt.a()
                    )
            )
            .a(
                    SelectorsKt.a(
                            FlashSelectorsKt.d(),
                            FlashSelectorsKt.c(),
                            FlashSelectorsKt.e(),
                            FlashSelectorsKt.a()
                    )
            )
            .c(
                    PreviewFpsRangeSelectorsKt.a()
            )
            .d(
                    SensorSensitivitySelectorsKt.a()
            )
            .a();

    /**
     * Wraps the bitmap in a drawable that rotates the canvas by angle around the bitmap's centre,
     * draws, then restores the canvas so the rotation does not carry into later drawing. Callers
     * pass 360 minus the stored rotation: a photo marked 90 degrees is drawn turned 270 degrees,
     * which is 90 degrees the other way.
     */
    static Drawable getRotateDrawable(final Bitmap b, final float angle, final Resources res) {
        final BitmapDrawable drawable = new BitmapDrawable(res, b) {
            @Override
            public void draw(final Canvas canvas) {
                canvas.save();
                // Width and height are halved in integer arithmetic, so an odd width such as 101
                // pivots at 50.
                canvas.rotate(angle, b.getWidth() / 2, b.getHeight() / 2);
                super.draw(canvas);
                canvas.restore();
            }
        };
        return drawable;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring before anything reads mPhotosTaken lets the final updatePhotoCountText
            // include photos taken before recreation.
            Icepick.restoreInstanceState(this, savedInstanceState);
        }

        HIApplication.getInjector()
                .inject(this);

        setContentView(R.layout.hpy_activity_camera);

        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        // cameraView must be found before createFotoapparat, which hands it to the builder.
        this.cameraView = findViewById(R.id.cameraView);
        this.capture = findViewById(R.id.takePhoto);

        cameraView.setVisibility(View.VISIBLE);

        mSaveFolderPath = getIntent()
                .getStringExtra(EXTRA_SAVE_FOLDER_PATH);
        mSectionIndex = getIntent()
                .getIntExtra(EXTRA_SECTION_INDEX, -1);
        mItemIndex = getIntent()
                .getIntExtra(EXTRA_ITEM_INDEX, -1);
        mCurrentPhotos = getIntent()
                .getStringArrayExtra(EXTRA_CURRENT_PHOTOS);
        mMinimumPhotos = getIntent()
                .getIntExtra(EXTRA_MINIMUM_PHOTOS, 0);
        // Defaults to 1; the value 4 makes updateConstraints use the standard preview aspect
        // ratio.
        mPhotoSize = getIntent()
                .getIntExtra(EXTRA_PHOTO_SIZE, 1);
        String deviceId = getIntent()
                .getStringExtra(EXTRA_DEVICE_ID);
        // Long.valueOf throws NumberFormatException for a null or non-numeric string such as
        // "abc", and both cases fall back to 0.
        try {
            mDeviceId = Long.valueOf(deviceId);
        } catch (NumberFormatException e) {
            mDeviceId = 0L;
        }

        fotoapparat = createFotoapparat();

        // The fragment has to exist before createGallery reads its thumbnail and before any
        // shutter press reaches takePicture.
        getRetainedFragment();

        takePictureOnClick();

        switchCameraOnClick();

        createToolbar();
        createGallery();

        zoomSeekBar();

        // The layout is set for the orientation at creation time. The counter starts from existing
        // plus restored photos; for example, 3 existing and 2 restored shows 5.
        updateConstraints(getResources().getConfiguration());
        updatePhotoCountText(mCurrentPhotos.length + mPhotosTaken);
    }

    /**
     * Builds the camera on cameraView with center-crop scaling and the initial lens, focus and
     * flash selector groups. Any camera error is shown as a long toast of its text.
     */
    private Fotoapparat createFotoapparat() {
        return Fotoapparat.a(this)
                .a(cameraView)
                .a(ScaleType.CenterCrop)
                .a(LensPositionSelectorsKt.b())
                .b(SelectorsKt.a(
                        FocusModeSelectorsKt.d(),
                        FocusModeSelectorsKt.c(),
                        FocusModeSelectorsKt.a()
                ))
                .c(
                        SelectorsKt.a(
                                FlashSelectorsKt.d(),
                                FlashSelectorsKt.c(),
                                FlashSelectorsKt.e(),
                                FlashSelectorsKt.b(),
                                FlashSelectorsKt.a()
                        )
                )
                .a(error -> {
                    Toast.makeText(this, error.toString(), Toast.LENGTH_LONG)
                            .show();
                })
                .a();
    }

    private void zoomSeekBar() {
        SeekBar seekBar = findViewById(R.id.zoomSeekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Sends the bar position as a fraction of its maximum; for example, progress 25 of
                // 100 gives 0.25. The float casts keep integer division from rounding it down to
                // 0.
                fotoapparat.a((float) progress / (float) seekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void switchCameraOnClick() {
        View btnSwitchCamera = findViewById(R.id.btnSwitchCamera);
        // Asks fotoapparat.a whether the selector used when activeCameraBack is false is
        // available. The button is shown and given a click handler only when it is, so a hidden
        // button never gets one.
        boolean canSwitchCameras = fotoapparat.a(LensPositionSelectorsKt.a());
        btnSwitchCamera.setVisibility(canSwitchCameras ? View.VISIBLE : View.GONE);
        if (canSwitchCameras) {
            switchCameraOnClick(btnSwitchCamera);
        }

    }

    private void switchCameraOnClick(View btnSwitchCamera) {
        btnSwitchCamera.setOnClickListener(v -> onSwitchCameraClick(v));
    }

    /**
     * Flips activeCameraBack and passes the matching lens selector together with
     * cameraConfiguration, so every switch reapplies that configuration's aspect ratio, focus,
     * flash, frame-rate and sensitivity selectors.
     */
    void onSwitchCameraClick(View view) {
        activeCameraBack = !activeCameraBack;
        fotoapparat.a(
                activeCameraBack
                        ? LensPositionSelectorsKt.b()
                        : LensPositionSelectorsKt.a(),
                cameraConfiguration
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        fotoapparat.a();
        // The flash list is fetched again on every start, after fotoapparat.a(), so the menu is
        // refreshed each time the screen becomes visible.
        getSupportedFlashModes();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fotoapparat.b();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases everything added to mDisposable once the activity is destroyed.
        mDisposable.dispose();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the @State fields (here only mPhotosTaken) into outState after the platform has
        // saved its own state.
        Icepick.saveInstanceState(this, outState);
    }

    private void takePictureOnClick() {
        capture.setOnClickListener(v -> onCaptureClick(v));
    }

    void onCaptureClick(View view) {
        takePicture();
    }

    private void takePicture() {
        // The fragment receives the fotoapparat.c() result along with the size, device id, folder
        // and indices from the launch intent.
        mRetainedFragment.takePicture(
                fotoapparat.c(),
                mPhotoSize,
                mDeviceId,
                mSaveFolderPath,
                mSectionIndex,
                mItemIndex
        );
        // The shutter stays disabled until onPhotoReady turns it back on, so a second tap cannot
        // start another capture in the meantime. When the cap is reached, the screen finishes
        // instead.
        shutter.setEnabled(false);
        // Visible blackout, for better visual feedback
        blackout.animate()
                .alpha(1f)
                .setDuration(100)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> blackout.animate()
                        .alpha(0f)
                        .setDuration(100)
                        .setInterpolator(new AccelerateInterpolator())
                        .start())
                .start();
    }

    /**
     * Pins the toolbar's top, start and end to the preview so it sits over it, and shows
     * R.id.textView, which the portrait branch hides.
     */
    private void showToolbarAsOverlay(final ConstraintSet constraintSet) {
        // 3. Overlay toolbar
        constraintSet.connect(R.id.toolbar, ConstraintSet.TOP, R.id.cameraView, ConstraintSet.TOP);
        constraintSet.connect(R.id.toolbar, ConstraintSet.START, R.id.cameraView, ConstraintSet.START);
        constraintSet.connect(R.id.toolbar, ConstraintSet.END, R.id.cameraView, ConstraintSet.END);
        constraintSet.setVisibility(R.id.textView, ConstraintSet.VISIBLE);
    }

    /**
     * Copies root's current constraints, edits the copy for orientation, screen width and photo
     * size, then applies it back, so nothing moves until applyTo. A target id of 0 in connect
     * means the parent layout.
     */
    private void updateConstraints(Configuration newConfig) {
        final ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(root);

        // photo size 4 uses the standard aspect ratio for the preview
        if (mPhotoSize == 4) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 1. Camera ratio for landscape
                constraintSet.setDimensionRatio(R.id.cameraView, PhotoSizeUtil.landscapeStandardAspectRatio);
            } else {
                // 2. Camera ratio for portrait
                constraintSet.setDimensionRatio(R.id.cameraView, PhotoSizeUtil.portraitStandardAspectRatio);
                // In portrait with size 4, the divider's bottom is cleared and reattached to the
                // preview's bottom, so the divider ends where the preview ends.
                constraintSet.clear(R.id.view2, ConstraintSet.BOTTOM);
                constraintSet.connect(
                        R.id.view2,
                        ConstraintSet.BOTTOM,
                        R.id.cameraView,
                        ConstraintSet.BOTTOM
                );
            }
        }

        // Landscape puts the controls in a column at the end edge, with gallery, shutter and
        // switch stacked top to bottom, and the photo count spans from the start edge up to the
        // shutter.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 1. Overlay toolbar on camera preview
            showToolbarAsOverlay(constraintSet);

            // 2. Show dividing line between two halves
            constraintSet.connect(
                    R.id.view2,
                    ConstraintSet.BOTTOM,
                    R.id.cameraView,
                    ConstraintSet.BOTTOM
            );

            // 3. Show photo count on the control panel
            constraintSet.setVisibility(R.id.photoCount, View.VISIBLE);
            constraintSet.connect(R.id.photoCount, ConstraintSet.TOP, 0, ConstraintSet.TOP);
            constraintSet.connect(R.id.photoCount, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.photoCount, ConstraintSet.START, 0, ConstraintSet.START);
            constraintSet.connect(
                    R.id.photoCount,
                    ConstraintSet.END,
                    R.id.takePhoto,
                    ConstraintSet.START
            );

            // The preview takes all four edges from photoCount, so both fill the area before the
            // control column. The elevation set below draws the count over the preview.
            constraintSet.connect(R.id.cameraView, ConstraintSet.TOP, R.id.photoCount, ConstraintSet.TOP);
            constraintSet.connect(
                    R.id.cameraView,
                    ConstraintSet.BOTTOM,
                    R.id.photoCount,
                    ConstraintSet.BOTTOM
            );
            constraintSet.connect(
                    R.id.cameraView,
                    ConstraintSet.START,
                    R.id.photoCount,
                    ConstraintSet.START
            );
            constraintSet.connect(R.id.cameraView, ConstraintSet.END, R.id.photoCount, ConstraintSet.END);

            // 4. Rearrange control panel components to accommodate
            // the photo count at left
            constraintSet.connect(R.id.btnSwitchCamera, ConstraintSet.TOP, R.id.takePhoto, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.btnSwitchCamera, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.btnSwitchCamera, ConstraintSet.END, 0, ConstraintSet.END);
            Resources resources = getResources();
            // This padding is set on the views themselves rather than in the constraint set, so it
            // stays in effect regardless of what applyTo does.
            cameraSwitch.setPadding(
                    resources.getDimensionPixelOffset(R.dimen.element_margin_x2),
                    0,
                    0,
                    0
            );

            constraintSet.connect(R.id.takePhoto, ConstraintSet.TOP, R.id.gallery, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.takePhoto, ConstraintSet.BOTTOM, R.id.btnSwitchCamera, ConstraintSet.TOP);
            constraintSet.connect(R.id.takePhoto, ConstraintSet.END, 0, ConstraintSet.END);

            shutter.setPadding(
                    resources.getDimensionPixelOffset(R.dimen.element_margin_x2),
                    0,
                    0,
                    0
            );

            constraintSet.connect(R.id.gallery, ConstraintSet.TOP, 0, ConstraintSet.TOP);
            constraintSet.connect(R.id.gallery, ConstraintSet.BOTTOM, R.id.takePhoto, ConstraintSet.TOP);
            constraintSet.connect(R.id.gallery, ConstraintSet.END, 0, ConstraintSet.END);

            gallery.setPadding(
                    resources.getDimensionPixelOffset(R.dimen.element_margin_x2),
                    0,
                    0,
                    0
            );

            constraintSet.connect(R.id.txtDoneVertical, ConstraintSet.BOTTOM, R.id.gallery, ConstraintSet.TOP);
            constraintSet.connect(R.id.txtDoneVertical, ConstraintSet.LEFT, R.id.gallery, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.txtDoneVertical, ConstraintSet.LEFT, R.id.gallery, ConstraintSet.LEFT);

            // Elevation and translation Z both lift the count above the preview it shares space
            // with.
            constraintSet.setElevation(photoCount.getId(), 8f);
            constraintSet.setTranslationZ(photoCount.getId(), 8f);
        } else {
            // 1. Show toolbar in free area
            constraintSet.connect(R.id.toolbar, ConstraintSet.TOP, 0, ConstraintSet.TOP);
            constraintSet.connect(R.id.toolbar, ConstraintSet.START, 0, ConstraintSet.START);
            constraintSet.connect(R.id.toolbar, ConstraintSet.END, 0, ConstraintSet.END);
            // Hidden here because this text is only wanted while the toolbar overlays the preview
            // in landscape.
            constraintSet.setVisibility(R.id.textView, ConstraintSet.GONE);

            // 2. Show camera preview below toolbar
            constraintSet.connect(R.id.cameraView, ConstraintSet.TOP, R.id.toolbar, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.cameraView, ConstraintSet.START, 0, ConstraintSet.START);
            constraintSet.connect(R.id.cameraView, ConstraintSet.END, 0, ConstraintSet.END);
            // 3. For portrait mode on tablet show camera on upper area at the longer side of the screen
            if (newConfig.smallestScreenWidthDp >= 600) {
                // A smallest width of 600dp or more bounds the preview above the shutter. Narrower
                // screens keep whatever bottom constraint was cloned from the layout.
                constraintSet.connect(
                        R.id.cameraView,
                        ConstraintSet.BOTTOM,
                        R.id.takePhoto,
                        ConstraintSet.TOP
                );
            }

            constraintSet.connect(R.id.txtDoneVertical, ConstraintSet.BOTTOM, R.id.gallery, ConstraintSet.TOP);
            constraintSet.connect(R.id.txtDoneVertical, ConstraintSet.LEFT, R.id.gallery, ConstraintSet.RIGHT);
            constraintSet.connect(R.id.txtDoneVertical, ConstraintSet.RIGHT, R.id.gallery, ConstraintSet.RIGHT);

            constraintSet.setTranslationZ(photoCount.getId(), 8f);

            // Portrait lays the controls in one row along the bottom: switch, shutter and gallery
            // from start to end, with neighbours chained edge to edge.
            constraintSet.connect(R.id.btnSwitchCamera, ConstraintSet.TOP, R.id.takePhoto, ConstraintSet.TOP);
            constraintSet.connect(R.id.btnSwitchCamera, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.btnSwitchCamera, ConstraintSet.START, 0, ConstraintSet.START);
            constraintSet.connect(R.id.btnSwitchCamera, ConstraintSet.END, R.id.takePhoto, ConstraintSet.START);

            // The shutter's top is cleared so only its bottom pins it, keeping it on the bottom
            // edge instead of stretched between two anchors.
            constraintSet.clear(R.id.takePhoto, ConstraintSet.TOP);
            constraintSet.connect(R.id.takePhoto, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.takePhoto, ConstraintSet.START, R.id.btnSwitchCamera, ConstraintSet.END);
            constraintSet.connect(R.id.takePhoto, ConstraintSet.END, R.id.gallery, ConstraintSet.START);

            constraintSet.connect(R.id.gallery, ConstraintSet.TOP, R.id.takePhoto, ConstraintSet.TOP);
            constraintSet.connect(R.id.gallery, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.gallery, ConstraintSet.START, R.id.takePhoto, ConstraintSet.END);
            constraintSet.connect(R.id.gallery, ConstraintSet.END, 0, ConstraintSet.END);
        }
        constraintSet.applyTo(root);
    }

    private void getRetainedFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reuses a fragment already registered under the tag, such as one the fragment manager
        // reattached after recreation. Otherwise it creates one and adds it without a view.
        // mRetainedFragment is set right away in both cases, even though the commit itself is
        // asynchronous.
        mRetainedFragment = (CameraRetainedFragment) fm.findFragmentByTag(TAG_RETAINED_FRAGMENT);
        if (mRetainedFragment == null) {
            mRetainedFragment = new CameraRetainedFragment();
            fm.beginTransaction()
                    .add(mRetainedFragment, TAG_RETAINED_FRAGMENT)
                    .commit();
        }
    }

    private void createToolbar() {
        // The flash item starts visible; updateFlash hides it later if no mode is known.
        toolbar.setNavigationIcon(R.drawable.ic_navigation_close);

        toolbar.inflateMenu(R.menu.hpy_menu);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        flashMenuItem = toolbar.getMenu()
                .findItem(R.id.flash);
        flashMenuItem.setVisible(true);

        toolbar.setOnMenuItemClickListener(menuItem -> {
            // Each tap moves to the next supported mode and wraps around. With [Off, On, Auto] and
            // On selected, index 1 becomes (1+1)%3 = 2, giving Auto; from Auto, (2+1)%3 = 0 gives
            // Off. A selection that is null or not in the list restarts at the first mode.
            if (menuItem == flashMenuItem) {
                if (mSupportedFlashModes.size() > 0) {
                    if (mSelectedFlashMode == null
                            || !mSupportedFlashModes.contains(mSelectedFlashMode)) {
                        mSelectedFlashMode = mSupportedFlashModes.get(0);
                    } else {
                        int currentIdx = mSupportedFlashModes.indexOf(mSelectedFlashMode);
                        int newIdx = (currentIdx + 1) % mSupportedFlashModes.size();
                        mSelectedFlashMode = mSupportedFlashModes.get(newIdx);
                    }
                }
            }
            // updateFlash runs after any menu click, and returning false reports the click as not
            // consumed.
            updateFlash();
            return false;
        });

        toolbar.setNavigationOnClickListener(view -> onNavigationClick(view));
    }

    void onNavigationClick(View view) {
        finish();
    }

    /**
     * Two callback queries feed the flash menu. One sets the selected mode from its result's a();
     * the other copies its result's b() as the supported list and refreshes the menu. Null results
     * are ignored, and exceptions thrown by these calls are logged and swallowed.
     */
    private void getSupportedFlashModes() {
        try {
            fotoapparat.e()
                    .a(cameraParametersIfAvailable -> {
                        if (cameraParametersIfAvailable != null) {
                            mSelectedFlashMode = cameraParametersIfAvailable.a();
                        }
                    });
            fotoapparat.d()
                    .a(capabilitiesIfAvailable -> {
                        if (capabilitiesIfAvailable != null) {
                            // A fresh ArrayList replaces the field, leaving the immutable initial
                            // list untouched.
                            mSupportedFlashModes = new ArrayList<>(capabilitiesIfAvailable.b()
                                    .size());
                            mSupportedFlashModes.addAll(capabilitiesIfAvailable.b());
                            updateFlash();
                        }
                    });
        } catch (Exception e) {
            Timber.d(e, "Unable to fetch supported camera flash modes in HpyCameraActivity");
        }
    }

    void updateFlash() {
        // Returning while finishing keeps the camera from being reconfigured and the menu from
        // being updated during teardown.
        if (isFinishing()) {
            return;
        }
        // Flash is shown and applied only when a mode is selected and the list is non-empty;
        // otherwise the item is hidden. The update lambda ignores its argument and always yields
        // mSelectedFlashMode.
        if (mSelectedFlashMode != null && !mSupportedFlashModes.isEmpty()) {
            flashMenuItem.setVisible(true);
            try {
                fotoapparat.a(
                        UpdateConfiguration.j()
                                .a(capabilities -> mSelectedFlashMode)
                                .a()
                );
            } catch (IllegalStateException e) {
                // The exception is logged and then rethrown, so the icon is not changed in that
                // case and the caller sees the failure.
                Timber.v(e, "Unable to update parameters due to camera state");
                throw e;
            }
            // Flipping the meaning, since icon shows what it does
            if (mSelectedFlashMode instanceof Flash.On) {
                flashMenuItem.setIcon(R.drawable.ic_flash_off_24dp);
            } else if (mSelectedFlashMode instanceof Flash.Auto) {
                flashMenuItem.setIcon(R.drawable.ic_flash_auto_24dp);
            } else if (mSelectedFlashMode instanceof Flash.Off) {
                flashMenuItem.setIcon(R.drawable.ic_flash_on_24dp);
            } else if (mSelectedFlashMode instanceof Flash.AutoRedEye) {
                flashMenuItem.setIcon(R.drawable.ic_flash_red_eye_24dp);
            } else if (mSelectedFlashMode instanceof Flash.Torch) {
                flashMenuItem.setIcon(R.drawable.ic_flashlight_24dp);
            } else {
                // Any other mode falls back to the flash-on icon.
                flashMenuItem.setIcon(R.drawable.ic_flash_on_24dp);
            }
        } else {
            flashMenuItem.setVisible(false);
        }
    }

    /**
     * Picks the gallery button image in order: the fragment's thumbnail, then the placeholder when
     * there is no earlier photo, and otherwise a thumbnail decoded from the most recent photo.
     */
    private void createGallery() {
        gallery.setOnClickListener(v -> onGalleryClick(v));

        BitmapWithRotation tBitmap = mRetainedFragment.getThumbnail();

        if (tBitmap != null) {
            // A stored rotation of 0 gives an angle of 360, a full turn, so the bitmap is drawn
            // unchanged.
            gallery.setImageDrawable(
                    getRotateDrawable(tBitmap.bitmap,
                            360 - tBitmap.rotationDegrees,
                            getResources()
                    )
            );
        } else {
            if (mCurrentPhotos.length <= 0 && mLastPhotoUri == null) {
                gallery.setImageDrawable(
                        VectorDrawableCompat.create(
                                getResources(),
                                R.drawable.ic_collections_white_24dp,
                                getTheme()
                        )
                );
            } else {
                // The latest capture wins. Otherwise the last entry of mCurrentPhotos is turned
                // into a Uri; with three paths, that is the third.
                Uri mostRecentUri = mLastPhotoUri != null
                        ? mLastPhotoUri
                        : HpyUriProvider.getPhotoUri(mCurrentPhotos[mCurrentPhotos.length - 1]);
                try {
                    int dim = getResources().getDimensionPixelSize(R.dimen.camera_thumb_size);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(),
                            mostRecentUri
                    );
                    // Crops the full image to a dim-by-dim square, and OPTIONS_RECYCLE_INPUT
                    // recycles the full-size bitmap once the thumbnail exists.
                    Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(bitmap, dim, dim, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    BitmapWithRotation thumb = new BitmapWithRotation(ThumbImage, ExifUtils.getRotation(mContentManager, mostRecentUri));
                    gallery.setImageDrawable(
                            getRotateDrawable(thumb.bitmap,
                                    360 - thumb.rotationDegrees,
                                    getResources()
                            )
                    );
                } catch (IOException e) {
                    // If reading the photo fails, the cause is logged and the placeholder is shown
                    // instead of a thumbnail.
                    Timber.d(e.getCause(), "Unable to generate thumbnail for previous photo");
                    gallery.setImageDrawable(
                            VectorDrawableCompat.create(
                                    getResources(),
                                    R.drawable.ic_collections_white_24dp,
                                    getTheme()
                            )
                    );
                }
            }
        }
    }

    void onGalleryClick(View view) {
        // The indices are the ones received at launch, or -1 if they were absent.
        setResult(
                RESULT_SHOW_GALLERY,
                new Intent()
                        .putExtra(RESULT_EXTRA_SECTION_INDEX, mSectionIndex)
                        .putExtra(RESULT_EXTRA_SECTION_ITEM_INDEX, mItemIndex)
        );
        finish();
    }

    /**
     * Formats the counter against the minimum. With a minimum of 3, a count of 2 shows "2 / 3" and
     * leaves the enabled state alone, 3 shows "3 / 3" disabled, and 4 shows just "4" disabled. A
     * minimum of 0 always shows the bare count, disabled.
     */
    private void updatePhotoCountText(int count) {
        if (count <= mMinimumPhotos && mMinimumPhotos != 0) {
            if (count == mMinimumPhotos) {
                photoCount.setEnabled(false);
                HeapInternal.suppress_android_widget_TextView_setText(
                        photoCount,
                        String.format(Locale.getDefault(), "%d / %d", count, mMinimumPhotos)
                );
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(
                        photoCount,
                        String.format(Locale.getDefault(), "%d / %d", count, mMinimumPhotos)
                );
            }
        } else {
            photoCount.setEnabled(false);
            HeapInternal.suppress_android_widget_TextView_setText(
                    photoCount,
                    String.format(Locale.getDefault(), "%d", count)
            );
        }
    }

    @Override
    public void onPhotoReady(Uri photoUri, BitmapWithRotation bitmapWithRotation) {
        // Records the Uri, increments the count, then either finishes at the cap or updates the
        // screen. With 10 existing photos, the sixth capture here makes 16 and closes the screen.
        mLastPhotoUri = photoUri;
        if (mLastPhotoUri.getPath() != null && mLastPhotoUri.getPath()
                .isEmpty()) {
            Toast.makeText(this, "Error taking photo, try again.", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
        mPhotosTaken++;
        if ((mCurrentPhotos.length + mPhotosTaken) >= MAX_PHOTOS) {
            finish();
        } else {
            // runOnUiThread keeps the view work on the main thread, whichever thread delivered the
            // result.
            runOnUiThread(() -> {
                shutter.setEnabled(true);
                freeze.setImageDrawable(
                        getRotateDrawable(
                                bitmapWithRotation.bitmap, 360 - (float) bitmapWithRotation.rotationDegrees, getResources()
                        )
                );
                // Scale is reset to 1 because the previous capture's animation left the view at 0.
                freeze.setScaleX(1f);
                freeze.setScaleY(1f);
                // Pivots are in freeze's own coordinates, so the gallery button's centre minus
                // freeze's position puts the pivot over the button. With the gallery at x 900 and
                // width 100 and freeze at x 0, pivotX is 950, and the frame shrinks toward it.
                freeze.setPivotX(gallery.getX() + gallery.getWidth() / 2f - freeze.getX());
                freeze.setPivotY(gallery.getY() + gallery.getHeight() / 2f - freeze.getY());
                freeze.animate()
                        .scaleY(0)
                        .scaleX(0)
                        .setDuration(200)
                        .setInterpolator(new AccelerateInterpolator())
                        .withEndAction(() -> {
                            // After the 200 ms shrink, the frozen frame is cleared and the same
                            // bitmap becomes the gallery thumbnail.
                            freeze.setImageDrawable(null);
                            gallery.setImageDrawable(
                                    getRotateDrawable(
                                            bitmapWithRotation.bitmap,
                                            360f - (float) bitmapWithRotation.rotationDegrees,
                                            getResources()
                                    )
                            );
                        })
                        .start();


                // Only reached below the cap, so the counter never shows a total that has already
                // closed the screen.
                updatePhotoCountText(mPhotosTaken + mCurrentPhotos.length);
            });
        }
    }
}
