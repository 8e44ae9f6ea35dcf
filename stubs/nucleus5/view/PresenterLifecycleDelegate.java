/*
 * Stand-in for Nucleus5 7.0.0's PresenterLifecycleDelegate, which no registry serves. Written from
 * the app's ui/nucleus classes, which call it under the decompiled short names:
 * a() getPresenterFactory, a(factory) setPresenterFactory, b() getPresenter, a(Bundle)
 * onRestoreInstanceState, c() onSaveInstanceState, a(view) onResume, d() onDropView.
 *
 * A presenter outlives its view across recreation: live presenters are kept by id, and the id goes
 * into the saved state, so the recreated view gets the same presenter back. Those callers never
 * tell the delegate that their view is gone for good, so the delegate watches the lifecycle of the
 * view it is handed (an Activity or a Fragment of the support library) and destroys the presenter
 * when that view is destroyed other than for a configuration change.
 */
package nucleus5.view;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

import nucleus5.factory.PresenterFactory;
import nucleus5.presenter.Presenter;

public final class PresenterLifecycleDelegate<P extends Presenter> {

    private static final String PRESENTER_KEY = "presenter";
    private static final String PRESENTER_ID_KEY = "presenter_id";

    /** Live presenters by id, so a recreated view finds its presenter again. */
    private static final Map<String, Presenter> PRESENTERS = new HashMap<>();
    private static long nextId;

    private PresenterFactory<P> presenterFactory;
    private P presenter;
    private String presenterId;
    private Bundle bundle;
    private Object view;
    private boolean watching;

    public PresenterLifecycleDelegate(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    /** getPresenterFactory. */
    public PresenterFactory<P> a() {
        return presenterFactory;
    }

    /** setPresenterFactory: only before the presenter exists. */
    public void a(PresenterFactory<P> presenterFactory) {
        if (presenter != null) {
            throw new IllegalArgumentException("setPresenterFactory() should be called before the presenter is created");
        }
        this.presenterFactory = presenterFactory;
    }

    /**
     * getPresenter: the presenter kept under the saved id, else a new one from the factory, created
     * with the presenter state saved with it (null on a fresh start).
     */
    @SuppressWarnings("unchecked")
    public P b() {
        if (presenter == null && presenterFactory != null) {
            if (bundle != null) {
                presenterId = bundle.getString(PRESENTER_ID_KEY);
                presenter = presenterId == null ? null : (P) PRESENTERS.get(presenterId);
            }
            if (presenter == null) {
                presenter = presenterFactory.createPresenter();
                presenterId = presenter.getClass().getSimpleName() + "/" + (nextId++);
                PRESENTERS.put(presenterId, presenter);
                presenter.create(bundle == null ? null : bundle.getBundle(PRESENTER_KEY));
            }
            bundle = null;
        }
        return presenter;
    }

    /** onRestoreInstanceState: keeps the saved state until the presenter is first asked for. */
    public void a(Bundle savedState) {
        // Unlike Nucleus, which throws IllegalArgumentException, this stub silently drops state
        // that arrives after the presenter exists.
        if (presenter == null) {
            bundle = savedState;
        }
    }

    /** onSaveInstanceState: the presenter's own state and its id. */
    public Bundle c() {
        Bundle state = new Bundle();
        b();
        if (presenter != null) {
            Bundle presenterState = new Bundle();
            presenter.save(presenterState);
            state.putBundle(PRESENTER_KEY, presenterState);
            state.putString(PRESENTER_ID_KEY, presenterId);
        }
        return state;
    }

    /** onResume: hands the view to the presenter. */
    @SuppressWarnings("unchecked")
    public void a(Object view) {
        b();
        if (presenter != null && this.view == null) {
            this.view = view;
            presenter.takeView(view);
            watch(view);
        }
    }

    /** onDropView: takes the view back from the presenter. */
    public void d() {
        if (presenter != null && view != null) {
            presenter.dropView();
        }
        view = null;
    }

    private void watch(Object view) {
        if (watching || !(view instanceof LifecycleOwner)) {
            return;
        }
        watching = true;
        ((LifecycleOwner) view).getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    if (!isChangingConfigurations(source)) {
                        destroyPresenter();
                    }
                }
            }
        });
    }

    private void destroyPresenter() {
        if (presenter != null) {
            d();
            PRESENTERS.remove(presenterId);
            presenter.destroy();
            presenter = null;
            presenterId = null;
        }
    }

    private static boolean isChangingConfigurations(Object view) {
        Activity activity = view instanceof Fragment ? ((Fragment) view).getActivity()
                : view instanceof Activity ? (Activity) view : null;
        return activity != null && activity.isChangingConfigurations();
    }
}
