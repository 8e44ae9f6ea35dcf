/*
 * Stand-in for Nucleus5 7.0.0's RxPresenter (RxJava 2), which no registry serves. Written from the
 * app's presenters: restartableLatestCache(id, factory, onNext[, onError]), start(id) and view().
 *
 * A restartable is a source the presenter can (re)start by id. Its results wait for a view: each
 * one is handed to the attached view, and the latest one again to every view attached later.
 * Restartables still running when the presenter saves its state start again when the recreated
 * presenter registers them.
 */
package nucleus5.presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.subjects.BehaviorSubject;
import nucleus5.view.OptionalView;

public class RxPresenter<View> extends Presenter<View> {

    private static final String REQUESTED_KEY = RxPresenter.class.getName() + "#requested";

    private final BehaviorSubject<OptionalView<View>> views = BehaviorSubject.create();
    private final Map<Integer, Factory<Disposable>> restartables = new HashMap<>();
    private final Map<Integer, Disposable> running = new HashMap<>();
    private final ArrayList<Integer> requested = new ArrayList<>();

    /** The current view, then each change: an OptionalView holding null while none is attached. */
    public Observable<OptionalView<View>> view() {
        return views;
    }

    public <T> void restartableLatestCache(int restartableId, Factory<Observable<T>> observableFactory,
            BiConsumer<View, T> onNext) {
        restartableLatestCache(restartableId, observableFactory, onNext, null);
    }

    /** Without onError, an error of the source is not handed to the view. */
    public <T> void restartableLatestCache(int restartableId, Factory<Observable<T>> observableFactory,
            BiConsumer<View, T> onNext, BiConsumer<View, Throwable> onError) {
        restartables.put(restartableId, () -> deliverLatest(observableFactory.create(), onNext, onError));
        if (requested.contains(restartableId)) {
            start(restartableId);
        }
    }

    /** Starts the restartable anew, ending a run of it that is still going. */
    public void start(int restartableId) {
        stop(restartableId);
        requested.add(restartableId);
        running.put(restartableId, restartables.get(restartableId).create());
    }

    public void stop(int restartableId) {
        requested.remove((Integer) restartableId);
        Disposable disposable = running.remove(restartableId);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private <T> Disposable deliverLatest(Observable<T> source, BiConsumer<View, T> onNext,
            BiConsumer<View, Throwable> onError) {
        Observable<Notification<T>> results = source.materialize().filter(n -> !n.isOnComplete());
        return Observable.combineLatest(views, results, Delivery<View, T>::new)
                .filter(delivery -> delivery.view.view != null)
                .subscribe(delivery -> {
                    Notification<T> result = delivery.result;
                    if (result.isOnNext()) {
                        onNext.accept(delivery.view.view, result.getValue());
                    } else if (onError != null) {
                        onError.accept(delivery.view.view, result.getError());
                    }
                });
    }

    private static final class Delivery<V, T> {
        final OptionalView<V> view;
        final Notification<T> result;

        Delivery(OptionalView<V> view, Notification<T> result) {
            this.view = view;
            this.result = result;
        }
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        if (savedState != null && savedState.getIntegerArrayList(REQUESTED_KEY) != null) {
            requested.addAll(savedState.getIntegerArrayList(REQUESTED_KEY));
        }
    }

    @Override
    protected void onSave(Bundle state) {
        super.onSave(state);
        for (int i = requested.size() - 1; i >= 0; i--) {
            Disposable disposable = running.get(requested.get(i));
            if (disposable != null && disposable.isDisposed()) {
                requested.remove(i);
            }
        }
        state.putIntegerArrayList(REQUESTED_KEY, new ArrayList<>(requested));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        views.onComplete();
        for (Disposable disposable : running.values()) {
            disposable.dispose();
        }
        running.clear();
    }

    @Override
    protected void onTakeView(View view) {
        super.onTakeView(view);
        views.onNext(new OptionalView<>(view));
    }

    @Override
    protected void onDropView() {
        super.onDropView();
        views.onNext(new OptionalView<>(null));
    }
}
