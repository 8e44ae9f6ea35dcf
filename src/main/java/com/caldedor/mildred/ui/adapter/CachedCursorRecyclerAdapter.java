package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.mildred.provider.ContentManager;
import com.caldedor.mildred.provider.ContentManagerImpl;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * A cursor adapter that turns rows into model objects and caches them by row id. updateFromData
 * runs on a background thread; until it finishes the row stays invisible, and the row is then
 * redrawn from the cache.
 */
abstract class CachedCursorRecyclerAdapter<I extends RepositoryObject<I>,MVH extends ModelViewHolder<I>> extends CursorRecyclerAdapter<MVH> {

    /**
     * Keyed by row id, not position, so that a cached object survives reordering. An entry is
     * replaced only when its hash differs from the freshly read row.
     */
    SparseArrayCompat<I> mCacheById = new SparseArrayCompat<>();
    private final ContentManager mContentManager;
    private final ModelAdapter<I> mModelAdapter;
    private final Class<I> mModelClass;
    // Pending updateFromData loads, keyed by adapter position
    private SparseArrayCompat<Disposable> mSubscriptionMap = new SparseArrayCompat<>();
    /**
     * Only the most recent load is kept in this field, so detaching from the view can dispose only
     * the last one started.
     */
    private Disposable disposableObjectAtPosition = new CompositeDisposable();
    private Disposable disposableObject = new CompositeDisposable();

    CachedCursorRecyclerAdapter(ContentManagerImpl contentManager, Context context, Class<I> modelClass, int flags) {
        super(context, null, flags);
        mContentManager = contentManager;
        mModelClass = modelClass;
        mModelAdapter = contentManager.getModelAdapter("vnd.android.cursor.dir/vnd.", modelClass);
    }

    @Override
    public void onBindViewHolderCursor(final MVH viewHolder, Cursor cursor, final int position) {
        // The cursor must be valid and positioned on the row; reading with a bad cursor would bind
        // the wrong data.
        if (!mDataValid) {
            throw new IllegalStateException(
                    "this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException(
                    "couldn't move cursor to position " + position);
        }

        final I object = mContentManager.newInstance(mModelClass);
        mModelAdapter.loadFromCursor(cursor, object);

        /* get it from our cache first */
        final int itemId = cursor.getInt(mRowIDColumn);
        // The cache hit test compares hashCode of the raw cursor row with the cached object. The
        // model's hashCode must therefore change whenever the stored row data changes, or a stale
        // object will be shown.
        I cachedObject = mCacheById.get(itemId);
        if (cachedObject != null) {
            // It was around at one point, check if it is still valid.
            if (object.hashCode() == cachedObject.hashCode()) {
                // if it's still the same, bind the cached object in the viewHolder, and get out.
                viewHolder.setModelObject(cachedObject);
                onBindView(viewHolder);
                viewHolder.setSelected(isSelected(itemId));
                viewHolder.itemView.setVisibility(View.VISIBLE);
                return;
            } else {
                // if the object is stale, dump it, and start over.
                mCacheById.remove(itemId);
                // Only the map entry is removed here; a load already running for this position is
                // not disposed.
                mSubscriptionMap.remove(position);
            }
        }

        // If the ViewHolder isn't bound to an object
        // it will have a random view taken from recycling. Have it
        // be invisible so it doesn't cause a flicker of
        // wrong data being displayed.
        viewHolder.itemView.setVisibility(View.INVISIBLE);

        // If we are currently updating this position, cancel the existing disposable and
        // update it with the new disposable.
        disposableObjectAtPosition = mSubscriptionMap.get(position);
        // Disposes any earlier load for this position so that an older result cannot overwrite a
        // newer one.
        if (disposableObjectAtPosition != null) disposableObjectAtPosition.dispose();

        disposableObject = Single
                .fromCallable(() -> {
                    // First update from data, then return the object
                    object.updateFromData();
                    return object;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<I>) loadedObject -> {
                    // Cache it and redraw the row once the load completes
                    mCacheById.put(itemId, loadedObject);
                    // Redrawing the row calls this method again, which then finds the object in
                    // the cache and binds it at once.
                    notifyItemChanged(position);
                }, (Consumer<Throwable>) e -> {
                    // A load failure is rethrown as a RuntimeException.
                    throw new RuntimeException(e);
                });

        mSubscriptionMap.put(position, disposableObject);

    }

    /**
     * Binds the model object already held by the viewHolder, as {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}
     * would for a plain adapter.
     *
     * @param viewHolder A RecyclerView.ViewHolder that should be updated to represent the contents of the
     *                   item at the given position in the data store.
     */
    public abstract void onBindView(MVH viewHolder);

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        if (disposableObjectAtPosition != null) disposableObjectAtPosition.dispose();
        disposableObject.dispose();
    }

    @Override
    public void onViewRecycled(MVH holder) {
        super.onViewRecycled(holder);

    }
}
