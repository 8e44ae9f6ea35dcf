package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Extends IcepickPresenter by adding convenience methods that deal with Content such as a
 * ContentManager, the Permissions Service, and wrapping observables so that
 * the schedulers don't have to be appended to each one
 */
public class ContentPresenter<V> extends IcepickPresenter<V> {

    /** The ContentManagerImpl reference that allows quick access to a variety of data sources */
    protected ContentManagerImpl mContentManager;

    /** The Permissions service */
    protected PermissionsService mPermissionsService;

    /**
     * Package-private so that the generated injectors in this package can assign it.
     */
    ModelRepository mModelRepository;

    public ContentPresenter() {
        super();
    }

    /**
     * Returns content manager of the presenter
     * @return contentManager
     */
    public ContentManagerImpl getContentManager() {
        return mContentManager;
    }

    /**
     * Standard way the content presenter wraps the observable; it runs the observable
     * on a background scheduler and then returns the observable's
     * results in the main / UI thread.
     *
     * @param observable is the observable to wrap
     */
    <T> Observable<T> wrapObservable(Observable<T> observable) {
        // Results are delivered on the Android main thread, while the upstream work is subscribed
        // on an RxJava background scheduler, so callers can touch views in their subscribers.
        return observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Converts Single to observable and wraps it automatically.
     */
    <T> Observable<T> wrapSingle(Single<T> single) {
        // The Single is turned into an Observable first so it gets the same scheduler wrapping as
        // any other observable.
        return this.wrapObservable(single.toObservable());
    }
}
