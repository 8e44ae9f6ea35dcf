/*
 * Presenter that loads the signatory under edit and its stored signature image, and forwards the
 * user's save, rename and sign-later actions to the host activity. The signatory arrives as a JSON
 * string through setSignatory, which keeps the raw string for Icepick state, parses it, and starts
 * the restartable registered in onCreate. That restartable opens the image on an I/O thread and
 * delivers it to the view on the main thread. Calls that reach mCallback need setCallback to have
 * run first.
 */
package com.caldedor.mildred.ui.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.fernandocejas.arrow.optional.Optional;
import com.google.gson.reflect.TypeToken;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.model.Signatory;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.concurrent.Callable;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;

import timber.log.Timber;

/**
 * <p/>Controller for the DrawSignaturesView
 * <p/>
 * The DrawSignaturesPresenter keeps save and restore to a very minimum. The only state that
 * is restored is the serialized signatory.
 *
 */
public class DrawSignaturesPresenter extends ContentPresenter<DrawSignaturesView> {

    /**
     * Identifies the restartable; the same id must be used both when registering it in onCreate
     * and when starting it in setSignatory.
     */
    static final int DRAW_SIGNATURES_TASK_ID = 987654687;

    private DrawSignaturesListener mCallback;
    /**
     * The raw JSON of the signatory, the only state kept across recreation; mSignatory is rebuilt
     * from it.
     */
    @State String mSavedSignature;
    Signatory mSignatory;
    Clock mClock;
    /**
     * Kept only in memory, not in saved state; onTakeView pushes it to each newly attached view.
     */
    private Bitmap mSignatureBitmap;

    public DrawSignaturesPresenter() {
        super();
    }

    @Override
    protected void onCreate(final Bundle savedState) {
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);
        // This parse relies on super.onCreate having already restored mSavedSignature; if
        // setSignatory was never called before saving, the string is null and Gson yields a null
        // mSignatory.
        if(savedState != null) {
            // Saved signatory exists, capture it
            mSignatory = GsonHelper.getLocalGson().fromJson(mSavedSignature, new TypeToken<Signatory>() { }.getType());
        }

        restartableLatestCache(DRAW_SIGNATURES_TASK_ID,
                () -> {
                    // The signatory is captured when the factory builds the observable, so the
                    // image lookup uses that object even if mSignatory is later replaced. If it is
                    // null, getImageId throws inside the callable and fromCallable routes the
                    // exception to the error handler.
                    final Signatory signatory = mSignatory;

                    Observable<Optional<Bitmap>> observable =
                            Observable.<Optional<Bitmap>>fromCallable((Callable<? extends Optional<Bitmap>>) () -> {
                                // With no image id the result is Optional.e(); otherwise the
                                // stream is decoded and wrapped with Optional.b. BitmapFactory
                                // returns null for data it cannot decode.
                                if (signatory.getImageId() == null) {
                                    return Optional.e();
                                } else {
                                    Uri imageUri =
                                            HpyUriProvider.getPhotoUri(signatory
                                                    .getImageId());
                                    InputStream in = mContentManager.openInputStream(imageUri);
                                    Bitmap signatureBitmap = BitmapFactory.decodeStream(in);
                                    return Optional.b(signatureBitmap);
                                }
                            })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io());

                    return observable;
                },
                (view, bitmapHolder) -> {
                    // This reads the field at delivery time, not the captured signatory, so it
                    // pairs the current mSignatory with the loaded bitmap.
                    view.applySignatory(mSignatory, bitmapHolder.d());
                },
                (view, error) -> {
                    Timber.e("Error loading signature image", error);
                    view.showLoadingError();
                }
        );

    }

    public void setCallback(Activity activity) {
        try {
            // The host activity must implement DrawSignaturesListener; otherwise the cast fails
            // and is rethrown with the activity's toString in the message.
            mCallback = (DrawSignaturesListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " should never happen (must be DrawSignaturesListener).");
        }
    }

    public void saveDrawnSignature(Bitmap bitmap, String renameTo, Instant reDateTo) {
        // An unchanged name becomes null, telling the callback there is no rename. renameTo must
        // be non-null, or equals throws.
        if(renameTo.equals(mSignatory.getName())) {
            renameTo = null;
        }
        // Compares calendar days in the system zone. For example, a reDateTo at 08:00 and a now at
        // 17:00 on the same local day both reduce to that day, so reDateTo becomes null, while an
        // instant on the previous day is passed on unchanged.
        if(reDateTo.atZone(ZoneId.systemDefault()).toLocalDate().isEqual(getNow().atZone(ZoneId.systemDefault()).toLocalDate())) {
            reDateTo = null;
        }

        mCallback.saveDrawnSignature(mSignatory, bitmap, Instant.now(mClock), renameTo, reDateTo);
    }

    public Signatory getSignatory() {
        return mSignatory;
    }

    public void setSignatory(String signatory) {
        // The raw string is stored before parsing so that Icepick can save it, and start reruns
        // the image load for the newly parsed signatory.
        mSavedSignature = signatory;
        mSignatory = GsonHelper.getLocalGson().fromJson(signatory, new TypeToken<Signatory>() { }.getType());
        start(DRAW_SIGNATURES_TASK_ID);
    }

    public void setSignatureBitmap(Bitmap mSignatureBitmap) {
        this.mSignatureBitmap = mSignatureBitmap;
    }

    @Override
    protected void onTakeView(DrawSignaturesView view) {
        super.onTakeView(view);
        if(mSignatureBitmap != null) {
            view.setSignatureBitmap(mSignatureBitmap);
        }
    }

    public void updateSignatoryName(String signatoryName) {
        // Trimming is used only for the comparison: " A " against a current name "A" is treated as
        // unchanged, while any real change is forwarded untrimmed. A null name is ignored.
        if(signatoryName != null && !signatoryName.trim().equals(mSignatory.getName())) {
            mCallback.updateSignatoryName(mSignatory, signatoryName);
        }
    }

    public void signLater() {
        mCallback.signLater();
    }

    /**
     * Reads the injected Clock, so the same-day check in saveDrawnSignature follows that clock
     * rather than reading system time directly.
     */
    public Instant getNow() {
        return Instant.now(mClock);
    }

    /**
     * Implemented by the host activity that setCallback receives; the presenter only forwards to
     * it and does not persist anything itself.
     */
    public interface DrawSignaturesListener {
        void saveDrawnSignature(final Signatory signatory, final Bitmap bitmap, final Instant now, final String renameTo, final Instant reDateTo);

        void updateSignatoryName(final Signatory signatory, final String signatoryName);

        void signLater();
    }
}
