/*
 * Builds the app's settings screen from a preferences XML resource, stored in a private file named
 * "preferences", and wires three groups of behaviour to it: a PIN-based encryption toggle, a
 * save-to-gallery option that asks for storage write permission, and two troubleshooting actions.
 * Each troubleshooting action hands its work to a retained, headless child fragment, which exposes
 * a subject. The settings fragment subscribes to that subject to drive a progress dialog and
 * removes the child when it finishes or fails. Because the children are retained and their
 * subjects replay or hold the latest value, a recreated settings fragment finds them by tag and
 * subscribes again. Every subscription this fragment makes goes into one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package com.caldedor.mildred.prefs;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.FileUploadProgressListener;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.rn.PermissionsService;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import timber.log.Timber;

public class HpyPreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Request code for the PIN activity launched when encryption is switched on; onActivityResult
     * compares against it.
     */
    private static final int REQUEST_CODE_ENABLE = 1;
    private static final int REQUEST_CODE_CHANGE = 2;
    /**
     * Tags for the headless child fragments, so they can be found again after the settings
     * fragment is recreated.
     */
    private static final String UPLOAD_DATA_FRAG = "update_data";
    private static final String SYNC_POLICIES_FRAG = "sync_policies";
    private CheckBoxPreference mEncryptionEnabled;
    private Preference mChangePin;
    private Preference mNotificationSettings;
    /**
     * Holds the progress-dialog subscriptions to the child fragments; disposing it only detaches
     * these observers, and the child fragments' own work keeps running.
     */
    CompositeDisposable mDisposable = new CompositeDisposable();
    private static final int PHOTO_SAVE_GALLERY_REQUEST = 1;
    /**
     * Quoted literals keep the dashes and the T, and the time has no separators, so 14:05:09 is
     * written as 140509; the result goes into the uploaded archive name.
     */
    static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy'-'MM'-'dd'T'HHmmss");

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name and mode must be set before setPreferencesFromResource, so the inflated
        // preferences read and write this private file rather than the default one.
        PreferenceManager prefMgr = getPreferenceManager();
        prefMgr.setSharedPreferencesName("preferences");
        prefMgr.setSharedPreferencesMode(Context.MODE_PRIVATE);

        setPreferencesFromResource(R.xml.preferences, rootKey);

        // Each init method looks up preferences by key, so all three must run after the XML has
        // been inflated.
        initSecuritySection();
        initTroubleshootingSection(savedInstanceState);
        initPhotoSection();
    }

    private void initPhotoSection() {
        // Reads a separate preferences file named by the photo section key, and a boolean stored
        // under that same key; it defaults to false, so the option stays disabled until something
        // stores true there.
        SharedPreferences sharedPref = getActivity().getSharedPreferences(getString(R.string.pref_photo_section_key), Context.MODE_PRIVATE);
        if (sharedPref != null) {

            boolean isSaveToGalleryEnabled = sharedPref.getBoolean(getString(R.string.pref_photo_section_key), false);
            this.findPreference(getString(R.string.pref_save_to_gallery_key)).setEnabled(isSaveToGalleryEnabled);

            // The change listener is attached only when the option is enabled, because a disabled
            // preference cannot be toggled.
            if (isSaveToGalleryEnabled) {
               this.findPreference(getString(R.string.pref_save_to_gallery_key)).setOnPreferenceChangeListener((preference, newValue) -> {
                   Boolean isChecked = (Boolean) newValue;
                   // Only switching the option on needs the permission, and runtime permissions
                   // exist only from API 23 onward; switching it off, or running on older
                   // versions, just accepts the change.
                   if (Boolean.TRUE.equals(isChecked) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                       if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                               != PackageManager.PERMISSION_GRANTED) {

                           // True when the user has denied the permission before without choosing
                           // not to be asked again, so an explanation is shown before asking
                           // again.
                           if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                               // Display a dialog with an explanation, then request the permission again
                               new AlertDialog.Builder(this.getContext())
                                       .setTitle(R.string.permission_save_to_gallery_title_text)
                                       .setMessage(R.string.permission_save_to_gallery_explanation_text)
                                       .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                                           // The result of this request arrives in
                                           // onRequestPermissionsResult under
                                           // PHOTO_SAVE_GALLERY_REQUEST.
                                           requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                   PHOTO_SAVE_GALLERY_REQUEST);
                                       })
                                       .show();
                           } else {
                               // No explanation needed, request the permission.
                               requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                       PHOTO_SAVE_GALLERY_REQUEST);
                           }

                       }
                   }
                   // Returning true stores the checked state at once, before the permission answer
                   // arrives; a denial is undone later by unchecking the box in
                   // onRequestPermissionsResult.
                   return true;
               });

            }

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PHOTO_SAVE_GALLERY_REQUEST) {
            // A denial unchecks the preference, so the stored setting never says true without the
            // permission.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission denied, so turn the option back off
                ((CheckBoxPreference) this.findPreference(getString(R.string.pref_save_to_gallery_key))).setChecked(false);
                // After a denial, a false rationale flag means the system will no longer show the
                // prompt, so the only way to grant the permission is the app's page in system
                // settings.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Direct user to Settings->App to enable permission, as reprompting is disabled
                    new AlertDialog.Builder(this.getContext())
                            .setTitle(R.string.permission_save_to_gallery_title_text)
                            .setMessage(R.string.permission_save_to_gallery_error_text)
                            .setPositiveButton(R.string.button_settings, (dialog, which) -> {
                                // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI opens
                                // this app's own details page.
                                Intent intent = new Intent(
                                        android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, Activity.RESULT_OK);
                            })
                            .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                            .show();
                }
            }
        }
    }

    private void initTroubleshootingSection(Bundle savedInstanceState) {
        // After recreation from saved state, a retained child fragment may still be running an
        // upload or sync; reattaching to it restores the progress dialog. The version gate matches
        // the one in UploadButtonClickListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && savedInstanceState != null) {
            // findFragmentByTag returns null when no operation was running at the time of
            // recreation, so nothing is resubscribed.
            UploadDataFragment fragment = (UploadDataFragment) getChildFragmentManager().findFragmentByTag(UPLOAD_DATA_FRAG);
            if (fragment != null) {
                mDisposable.add(subscribeToUpload(fragment));
            }

            SyncPoliciesFragment syncPermissions = (SyncPoliciesFragment) getChildFragmentManager().findFragmentByTag(SYNC_POLICIES_FRAG);
            if (syncPermissions != null) {
                mDisposable.add(subscribeToSyncPermissions(syncPermissions));
            }
        }

        // The this.new syntax creates inner-class listeners bound to this fragment, so they can
        // reach getChildFragmentManager and mDisposable.
        findPreference(getString(R.string.prefs_upload_data)).setOnPreferenceClickListener(this.new UploadButtonClickListener());

        Preference syncPolicies = findPreference(getString(R.string.prefs_sync_policies));
        syncPolicies.setOnPreferenceClickListener(this.new SyncPoliciesListener());
    }

    /**
     * Handles a tap on the upload preference: below API 17 it only shows an error; otherwise it
     * asks for confirmation and then starts the upload fragment.
     */
    class UploadButtonClickListener implements Preference.OnPreferenceClickListener {
        public boolean onPreferenceClick(Preference preference) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setMessage("This feature is not available on this version of Android, you will need to upgrade to Android 4.2 or higher")
                        .setTitle("Error");

                builder.show();
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.upload_prompt)
                        .setPositiveButton(R.string.button_ok, (dialog, which) -> {
                            try {
                                // newInstance throws IOException when the logs or photo directory
                                // is missing; the catch below turns that into an error dialog, and
                                // no fragment is added.
                                UploadDataFragment fragment = UploadDataFragment.newInstance(getActivity());

                                // Retaining the instance keeps the upload running across
                                // configuration changes, and it is what lets
                                // initTroubleshootingSection find the fragment again by tag.
                                fragment.setRetainInstance(true);
                                getChildFragmentManager().beginTransaction()
                                        .add(fragment, UPLOAD_DATA_FRAG)
                                        .commit();
                                // The upload starts in the child's onCreate, after the transaction
                                // commits; a BehaviorSubject hands a late subscriber the latest
                                // progress value, so subscribing after the commit still works.
                                mDisposable.add(subscribeToUpload(fragment));
                            } catch (IOException e) {
                                String msg = getString(R.string.upload_data_error_without_environment);
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(msg)
                                        .setTitle(R.string.dialog_title_error)
                                        .show();
                                Timber.d(e, "Error uploading data");
                            }
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel());

                builder.show();
            }

            // Returning true marks the click as handled.
            return true;
        }
    }

    class SyncPoliciesListener implements Preference.OnPreferenceClickListener {

        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Subscribing before the transaction commits is harmless, because the child's
            // ReplaySubject replays the sync result to any observer whenever it subscribes.
            SyncPoliciesFragment fragment = new SyncPoliciesFragment();
            fragment.setRetainInstance(true);
            mDisposable.add(subscribeToSyncPermissions(fragment));

            getChildFragmentManager().beginTransaction()
                    .add(fragment, SYNC_POLICIES_FRAG)
                    .commit();

            return true;
        }
    }

    /**
     * Shows an indeterminate progress dialog that cannot be cancelled (the last two arguments),
     * then waits on the child's subject; the first item or an error dismisses the dialog and
     * removes the child.
     */
    Disposable subscribeToSyncPermissions(SyncPoliciesFragment fragmentInsideProgressDialog) {
        final ProgressDialog progressDialog = ProgressDialog.show(
                getContext(), "Syncing Permissions...", "", true, false);

        return fragmentInsideProgressDialog.getSubject().subscribe(obj -> {
                    progressDialog.dismiss();
                    // commitAllowingStateLoss is used because the result can arrive after the host
                    // has saved its state, when a plain commit would throw.
                    getChildFragmentManager().beginTransaction().remove(fragmentInsideProgressDialog).commitAllowingStateLoss();
                },
                throwable -> {
                    progressDialog.dismiss();
                    getChildFragmentManager().beginTransaction().remove(fragmentInsideProgressDialog).commitAllowingStateLoss();

                    Timber.d(throwable, "Error syncing permissions");
                    AlertDialog.Builder failureDialog = new AlertDialog.Builder(getContext())
                            .setTitle("Error")
                            .setMessage("Unable to sync permissions");
                    failureDialog.show();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing detaches the dialog observers only; a retained child fragment keeps running
        // and can be reattached on recreation.
        if(mDisposable != null){
            mDisposable.dispose();
        }
    }

    /**
     * Sets up the encryption checkbox, the change-PIN entry and the notification settings
     * shortcut, and keeps their enabled states consistent with each other.
     */
    private void initSecuritySection() {
        mEncryptionEnabled = (CheckBoxPreference) findPreference(getString(R.string.pref_encryption_enabled));
        mEncryptionEnabled.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isChecked = (Boolean) newValue;
            // The change-PIN entry follows the checkbox; if PIN setup is cancelled,
            // onActivityResult reverts both.
            HpyPreferenceFragment.this.findPreference(getString(R.string.pref_change_pin)).setEnabled(isChecked);
            if (isChecked) {
                Intent intent = new Intent(getActivity(), HPYPinActivity.class);
                // Extra "type" 0 launches the PIN activity for first-time setup; its result comes
                // back under REQUEST_CODE_ENABLE.
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_CODE_ENABLE);
            }
            return true;
        });

        // Once encryption is on, the checkbox is disabled, so it cannot be switched off from this
        // screen.
        mEncryptionEnabled.setEnabled(!mEncryptionEnabled.isChecked());

        mChangePin = HpyPreferenceFragment.this.findPreference(getString(R.string.pref_change_pin));
        mChangePin.setEnabled(mEncryptionEnabled.isChecked());
        mChangePin.setOnPreferenceClickListener(preference -> {
            Intent intent = new Intent(getActivity(), HPYPinActivity.class);
            // Extra "type" 2 asks for a PIN change; it is started through the host activity, so
            // its result goes to the activity's onActivityResult rather than to this fragment.
            intent.putExtra("type", 2);
            getActivity().startActivityForResult(intent, REQUEST_CODE_CHANGE);
            return true;
        });

        mNotificationSettings = findPreference(getString(R.string.pref_notification_settings));
        mNotificationSettings.setOnPreferenceClickListener(preference -> {
            // Opens the system notification settings page for this app, naming the app through the
            // package extra.
            startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra
                    ("android.provider.extra.APP_PACKAGE", getContext().getPackageName()));
            return true;
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful PIN setup locks the checkbox in the checked state; any other result (such
        // as a back press) unchecks it, makes it usable again and disables change-PIN. Other
        // request codes go to the superclass.
        if (requestCode == REQUEST_CODE_ENABLE) {
            if (resultCode == Activity.RESULT_OK) {
                mEncryptionEnabled.setEnabled(false);
            } else {
                mEncryptionEnabled.setChecked(false);
                mEncryptionEnabled.setEnabled(true);
                mChangePin.setEnabled(false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Shows a horizontal progress dialog scaled 0 to 100 and follows the child's (percent,
     * message) pairs. Any error or completion dismisses the dialog, removes the child and shows a
     * result dialog.
     */
    Disposable subscribeToUpload(UploadDataFragment fragmentInsideProgressDialog) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();

        // Progress is emitted from io and network threads, so it is moved to the main thread
        // before the dialog is touched.
        return fragmentInsideProgressDialog.getObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    progressDialog.setProgress(pair.first);
                    progressDialog.setMessage(pair.second);
                }, throwable -> {
                    progressDialog.dismiss();
                    getChildFragmentManager().beginTransaction().remove(fragmentInsideProgressDialog).commitAllowingStateLoss();

                    String message;
                    // IOExceptions come from missing directories or from failed copying,
                    // device-info or zipping steps, and get the localized message; any other error
                    // shows its toString text.
                    if (throwable instanceof IOException) {
                        message = getString(R.string.upload_data_error_without_environment);
                    } else {
                        message = "Error uploading data:\n " + throwable.toString();
                    }

                    new AlertDialog.Builder(getActivity())
                            .setMessage(message)
                            .setTitle("Error")
                            .show();
                    Timber.d(throwable, "Error uploading data");
                }, () -> {
                    progressDialog.dismiss();
                    getChildFragmentManager().beginTransaction().remove(fragmentInsideProgressDialog).commitAllowingStateLoss();

                    new AlertDialog.Builder(getActivity())
                            .setMessage("Your data has finished uploading. A member of our customer success team will be in touch with you shortly.")
                            .setTitle("Upload Complete")
                            .show();
                    // Logs the upload name, which the child sets before the upload starts, so it
                    // is filled in by the time completion arrives.
                    Timber.i("Upload success: %s", fragmentInsideProgressDialog.getExportFilename());
                });
    }

    /**
     * Headless fragment that runs the policy sync once in onCreate and publishes the outcome
     * through a ReplaySubject.
     */
    public static final class SyncPoliciesFragment extends Fragment {

        @Inject @AuthToken String mAuthToken;
        @Inject PermissionsService mPermissionsService;

        /**
         * A ReplaySubject replays what it received, so an observer that subscribes after the sync
         * has already finished still gets the item or the error.
         */
        ReplaySubject<Object> mSubject = ReplaySubject.create();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Injection must happen before the auth token is read below; it runs in onCreate, so a
            // retained instance does it only once.
            HIApplication.getInjector().inject(this);

            super.onCreate(savedInstanceState);
            Preconditions.a(mAuthToken, "AuthToken required to sync policies");
            // The subject itself is the subscriber, so every item, error and completion from the
            // sync passes into it. The work runs on the io scheduler and is delivered on the main
            // thread.
            mPermissionsService.syncPolicies(mAuthToken)
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .subscribe(mSubject);

        }

        public Observable<Object> getSubject() {
            return mSubject;
        }
    }

    /**
     * Headless, retained fragment that builds a zip of logs, photos, loose files, a database
     * export and device details, uploads it, and reports (percent, message) pairs through a
     * BehaviorSubject.
     */
    public static final class UploadDataFragment extends Fragment {

        private static final String PHOTOS_DIR = "photo_dir";
        private static final String LOGS_DIR = "logs_dir";
        private static final String EXPORT_DIR = "export_dir";
        private static final String FILES_DIR = "file_dir";
        /**
         * Name of the subfolder inside the export directory that receives the loose files from the
         * app's files directory.
         */
        private static final String FILES_EXPORT_DIR = "files";
        @Inject @UserId String mUserId;
        String mExportPath;
        String mLogsPath;
        String mPhotosPath;
        String mFilesPath;
        @Inject Network mNetwork;
        @Inject ModelRepository mModelRepository;
        /**
         * A BehaviorSubject keeps the latest progress pair, so an observer that subscribes after
         * recreation sees the current percent straight away.
         */
        BehaviorSubject<Pair<Integer, String>> mObservable = BehaviorSubject.create();
        /**
         * Stays empty until the archive name is built just before the upload.
         */
        String mExportFilename = "";

        /**
         * Resolves all four directories under the app's internal files directory and passes them
         * as arguments; only the export directory is created here, and a missing logs or
         * Pictures/upload directory makes it throw IOException.
         */
        public static UploadDataFragment newInstance(Context context) throws IOException {
            UploadDataFragment fragment = new UploadDataFragment();
            File logsDir = new File(context.getFilesDir(), "logs");
            File exportDir = new File(context.getFilesDir(), "export");
            exportDir.mkdirs();
            File photoDir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES + File.separator + "upload");
            File filesDir = context.getFilesDir();

            if (logsDir.exists() && exportDir.exists() && photoDir.exists() && filesDir != null) {
                Bundle args = new Bundle();
                args.putString(LOGS_DIR, logsDir.getAbsolutePath());
                args.putString(EXPORT_DIR, exportDir.getAbsolutePath());
                args.putString(PHOTOS_DIR, photoDir.getAbsolutePath());
                args.putString(FILES_DIR, filesDir.getAbsolutePath());
                fragment.setArguments(args);
                return fragment;
            } else {
                throw new IOException("Cannot open logs, export, photos or files directories");
            }
        }

        /**
         * Subscription to the preparation Single, disposed in onDestroy.
         */
        private Disposable mDisposable;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            HIApplication.getInjector().inject(this);

            Preconditions.a(mUserId, "Invalid UserId");
            super.onCreate(savedInstanceState);

            // The arguments exist only when the fragment is created through newInstance.
            mExportPath = getArguments().getString(EXPORT_DIR);
            mLogsPath = getArguments().getString(LOGS_DIR);
            mPhotosPath = getArguments().getString(PHOTOS_DIR);
            mFilesPath = getArguments().getString(FILES_DIR);

            // Runs the whole preparation on the io scheduler. Each step publishes a percent: 0,
            // 10, 20, 30, 40, then 50 to 100 while uploading. Caught IOExceptions are passed to
            // the subject and end the callable early; anything thrown elsewhere reaches the
            // Single's error handler, which also forwards it to the subject.
            mDisposable = Single.fromCallable(() -> {
                File exportDir = new File(mExportPath);
                File photosDir = new File(mExportPath + File.separator + "upload");
                File filesDir = new File(mExportPath + File.separator + FILES_EXPORT_DIR);
                File logsDir = new File(mLogsPath);
                File capturedPhotos = new File(mPhotosPath);
                File files = new File(mFilesPath);

                // Ensure that all the parent directories actually exist
                exportDir.getParentFile().mkdirs();

                mObservable.onNext(new Pair<>(0, "Preparing data for upload..."));

                // Delete any stale exports
                File[] exportFiles = exportDir.listFiles();
                if (exportFiles != null) {
                    for (File file : exportFiles) {
                        if (file.isDirectory()) {
                            for (File innerFile : file.listFiles()) {
                                innerFile.delete();
                            }
                        } else {
                            file.delete();
                        }
                    }
                }

                // Gather up log files
                photosDir.mkdirs();
                filesDir.mkdirs();
                // listFiles returns null for a missing or unreadable directory, so each copy loop
                // below checks for null first.
                File[] logFiles = logsDir.listFiles();
                File[] photoFiles = capturedPhotos.listFiles();
                File[] additionalFiles = files.listFiles();

                try {
                    // Copy log files into the export directory
                    if (logFiles != null) {
                        for (final File file : logFiles) {
                            // Logs go to the export root, photos to export/upload and loose files
                            // to export/files. copyFile skips directories, so only the regular
                            // files at the top of the files directory are copied, not the logs,
                            // export or Pictures folders.
                            copyFile(file, exportDir);
                        }
                    }
                    // Copy captured photos
                    if (photoFiles != null) {
                        for (File photoFile : photoFiles) {
                            copyFile(photoFile, photosDir);
                        }
                    }

                    // Copy in any other files
                    if (additionalFiles != null) {
                        for (File miscFile : additionalFiles) {
                            copyFile(miscFile, filesDir);
                        }
                    }
                } catch (IOException e) {
                    mObservable.onError(e);
                    // Returning normally after onError means the Single ends without an error, so
                    // the subject gets only this one error.
                    return Optional.e();
                }

                mObservable.onNext(new Pair<>(10, "Preparing data for upload..."));

                // Get the database and stick it in the export
                File dbFile = new File(exportDir, "db.sqlite");
                // The database snapshot is written straight into the export directory, so it ends
                // up at the root of the zip.
                mModelRepository.export(dbFile);

                mObservable.onNext(new Pair<>(20, "Preparing data for upload..."));

                try {
                    // Create a text file with information about the device
                    createDeviceInfoFile(exportDir);
                } catch (IOException e) {
                    mObservable.onError(e);
                    return Optional.e();
                }

                mObservable.onNext(new Pair<>(30, "Preparing data for upload..."));

                // Zip it all up
                File zipFile = new File(exportDir, "export.zip");
                // The archive sits inside the folder being zipped; zipExportFolder skips any file
                // named export.zip so the archive does not include itself.
                zipFile.createNewFile();
                FileOutputStream dest = new FileOutputStream(zipFile);
                // Closing the ZipOutputStream also closes the wrapped BufferedOutputStream and the
                // FileOutputStream, which writes out the zip's central directory.
                try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest))) {
                    zipExportFolder(out, exportDir, "");
                } catch (IOException e) {
                    mObservable.onError(e);
                    return Optional.e();
                }

                mObservable.onNext(new Pair<>(40, "Preparing data for upload..."));

                mObservable.onNext(new Pair<>(50, "Uploading data..."));
                // Builds the remote name as android-, user id, timestamp and application UUID,
                // joined with dashes and ending in .zip.
                String name = "android-" + mUserId + "-" + getTimestamp() + "-" + HIApplication.getUuid() + ".zip" ;
                final long length = zipFile.length();
                mExportFilename = name;
                Completable upload = mNetwork.putTroubleshootFile(name, zipFile, new FileUploadProgressListener() {
                    private int currentProgress = 50;

                    @Override
                    public void updateProgress(long totalBytesWritten) {
                        // Maps bytes written onto the range 50 to 100: with a 2,000,000-byte zip
                        // and 500,000 bytes written, 0.25 times 50 is 12.5, which Math.round makes
                        // 13, giving 63.
                        int progress = 50 + (int) Math.round(((double) totalBytesWritten / length) * 50.0);
                        // Don't notify unless the percent complete has changed
                        if (progress != currentProgress) {
                            mObservable.onNext(new Pair<>(progress, "Uploading data..."));
                            currentProgress = progress;
                        }
                    }
                });

                // Completion sends 100 and then onComplete, which makes the settings fragment show
                // the success dialog; an upload failure goes to the subject as an error.
                upload.subscribe(() -> {
                    mObservable.onNext(new Pair<>(100, "Uploading data..."));
                    mObservable.onComplete();
                }, throwable -> mObservable.onError(throwable));


                // Returns as soon as the upload is subscribed, not when it finishes; the rest of
                // the outcome arrives through the callbacks above.
                return Optional.e();
            }).subscribeOn(Schedulers.io()).subscribe(result -> { }, throwable -> mObservable.onError(throwable));
        }

        public Observable<Pair<Integer, String>> getObservable() {
            return mObservable;
        }

        String getTimestamp() {
            // Uses the device's current time and default zone, formatted with the pattern defined
            // on the outer class.
            return HpyPreferenceFragment.DATE_TIME_FORMATTER.format(ZonedDateTime.now());
        }

        /**
         * Recursively writes every regular file under curfolder except export.zip. An entry is
         * prefixed only with its immediate parent folder's name, so export/upload/a.jpg becomes
         * upload/a.jpg, and a file at the root keeps its bare name.
         */
        private void zipExportFolder(ZipOutputStream out, File curfolder, String packageName) {
            File[] files = curfolder.listFiles();
            byte[] buffer = new byte[32768];
            for (File file : files) {
                if (file.getName().equals("export.zip")) {
                    continue;
                }
                if (file.isDirectory()) {
                    zipExportFolder(out, file, file.getName());
                } else {
                    try (FileInputStream inputStream = new FileInputStream(file);
                         BufferedInputStream origin = new BufferedInputStream(inputStream, buffer.length)) {
                        // An empty packageName means the root call, so root files get no prefix.
                        out.putNextEntry(new ZipEntry(((TextUtils.isEmpty(packageName)) ? "" : (packageName + File.separator)) + file.getName()));
                        int count;
                        while ((count = origin.read(buffer, 0, buffer.length)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    } catch (IOException e) {
                        // A file that cannot be read is logged and skipped, and zipping goes on
                        // with the rest.
                        Timber.d(e.getCause(), "Exception when zipping up file: " + file.getName());
                    }
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The fragment is retained, so this runs only when it is really destroyed, such as
            // when the settings fragment removes it, and not on a configuration change.
            mDisposable.dispose();
        }

        void createDeviceInfoFile(File exportFolder) throws IOException {
            // FileWriter truncates, so each run replaces deviceinfo.txt with a fresh list of Build
            // fields plus fixed debug, build type and version lines.
            File fileComposite = new File(exportFolder, "deviceinfo.txt");
            FileWriter writer = new FileWriter(fileComposite);
            writer.append("Build.MANUFACTURER: ").append(Build.MANUFACTURER).append("\n");
            writer.append("Build.MODEL: ").append(Build.MODEL).append("\n");
            writer.append("Build.PRODUCT: ").append(Build.PRODUCT).append("\n");
            writer.append("Build.SERIAL: ").append(Build.SERIAL).append("\n");
            writer.append("Build.ID: ").append(Build.ID).append("\n");
            writer.append("Build.DISPLAY: ").append(Build.DISPLAY).append("\n");
            writer.append("Build.BOARD: ").append(Build.BOARD).append("\n");
            writer.append("Build.BRAND: ").append(Build.BRAND).append("\n");
            writer.append("Build.DEVICE: ").append(Build.DEVICE).append("\n");
            writer.append("Build.VERSION.RELEASE: ").append(Build.VERSION.RELEASE).append("\n");
            writer.append("Build.VERSION.SDK_INT: ").append(String.valueOf(Build.VERSION.SDK_INT)).append("\n");
            writer.append("BuildConfig.DEBUG: ").append(Boolean.toString(false)).append("\n");
            writer.append("BuildConfig.BUILD_TYPE: ").append("release").append("\n");
            writer.append("BuildConfig.VERSION_CODE: ").append(String.valueOf(2110500)).append("\n");
            writer.append("BuildConfig.VERSION_NAME: ").append("2.11.5").append("\n");
            writer.flush();
            writer.close();
        }

        // Copies a single file into the given directory; directories are skipped
        void copyFile(File fileToCopy, File directory) throws IOException {
            if (!fileToCopy.isDirectory()) {
                FileInputStream input = new FileInputStream(fileToCopy);
                // The copy keeps the source name, so copying the same name again overwrites the
                // earlier copy: createNewFile does nothing when the file exists, and
                // FileOutputStream truncates it.
                File fileCopy = new File(directory, fileToCopy.getName());
                fileCopy.createNewFile();

                FileOutputStream output = new FileOutputStream(fileCopy);
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }

                input.close();
                output.flush();
                output.close();
            }
        }

        /**
         * Read by the settings fragment's completion handler for logging.
         */
        public String getExportFilename() {
            return mExportFilename;
        }
    }
}
