package com.caldedor.mildred.ui.util;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * A ContentObserver whose change notifications are handed on as an RxJava stream of the changed
 * URIs, so presenters can debounce them before reloading.
 */
public class ObservableContentObserver extends ContentObserver {

    /**
     * Serialized, because with a null handler notifications arrive on whichever thread sends them.
     */
    private final Subject<Uri> mChanges = PublishSubject.<Uri>create().toSerialized();

    public ObservableContentObserver(Handler handler) {
        super(handler);
    }

    /**
     * Emits the URI of each change; a notification that names no URI emits {@link Uri#EMPTY}.
     */
    public Observable<Uri> getObservable() {
        // Hidden, so callers can subscribe but cannot push into the subject.
        return mChanges.hide();
    }

    @Override
    public void onChange(boolean selfChange) {
        // The one-argument callback forwards with no URI, so both callbacks emit.
        onChange(selfChange, null);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // RxJava 2 does not allow null items, so Uri.EMPTY stands in for a missing URI.
        mChanges.onNext(uri != null ? uri : Uri.EMPTY);
    }
}
