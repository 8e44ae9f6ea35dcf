/*
 * Shows one image full-screen in a zoomable view inside a transparent dialog with no title.
 * onCreateDialog injects the dependencies and the image URI and builds the view in code. onStart
 * reads the image's rotation on an IO thread and loads the image with that rotation on the main
 * thread. On failure the user sees a short message and the dialog closes, and onDestroy disposes
 * the pending work.
 */
package com.caldedor.mildred.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.util.ExifUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.senab.photoview.PhotoView;

@FragmentWithArgs
public class PhotoDialogFragment extends DialogFragment {

    @Arg
    Uri mImageUri;

    @Inject ContentManagerImpl mContentManager;
    @Inject Picasso mPicasso;

    private Disposable mDisposable;

    PhotoView mImageView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        //setup dependency injection
        HIApplication.getInjector().inject(this);
        // Both injections run here, before the view exists, because onStart needs mContentManager,
        // mPicasso and mImageUri.
        FragmentArgs.inject(this);

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The view is built in code rather than inflated and filled later by the load in onStart.
        mImageView = new PhotoView(getActivity());
        dialog.addContentView(mImageView,
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return  dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // Every onStart starts a new load and overwrites mDisposable, so onDestroy disposes only
        // the most recent one.
        mDisposable = Single.fromCallable(() -> ExifUtils.getRotation(mContentManager, mImageUri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Integer>) rotation -> {
                    mPicasso.load(mImageUri).rotate(rotation).into(mImageView);
                }, (Consumer<Throwable>) throwable -> {
                    // Any error while reading the rotation shows a toast, logs it, and closes the
                    // dialog rather than leaving it empty.
                    Toast.makeText(getActivity(), "Cannot load photo, try syncing the inspection", Toast.LENGTH_SHORT).show();
                    Timber.d(throwable, "Error loading photo");
                    dismiss();
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
