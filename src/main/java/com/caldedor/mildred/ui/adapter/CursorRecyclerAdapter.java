package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter whose rows are the rows of a Cursor. The cursor's "_id" column gives the
 * item ids. While the cursor is valid the adapter shows its rows; once the cursor is invalidated
 * (or replaced by null) the adapter shows nothing.
 */
public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * False both with no cursor and after the cursor is invalidated; the adapter then has 0 rows.
     */
    protected boolean mDataValid;
    protected Cursor mCursor;
    protected int mRowIDColumn;
    protected Context mContext;

    /**
     * Registered only on the current cursor; swapCursor moves it from the old one to the new one.
     */
    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            mDataValid = false;
            notifyDataSetChanged();
        }
    };

    /**
     * @param flags kept for the callers' form; every caller passes 0. Screens reload their cursors
     *              through their presenters, so no content observer is registered here.
     */
    public CursorRecyclerAdapter(Context context, Cursor cursor, int flags) {
        mContext = context;
        // Item ids come from the "_id" column, so every cursor must have one.
        setHasStableIds(true);
        swapCursor(cursor);
    }

    /**
     * Binds the row the cursor is already moved to.
     */
    public abstract void onBindViewHolderCursor(VH holder, Cursor cursor, int position);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // With an invalid cursor getItemCount is 0, so reaching this means a bind without rows.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!mCursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        onBindViewHolderCursor(holder, mCursor, position);
    }

    @Override
    public int getItemCount() {
        if (mDataValid && mCursor != null) {
            return mCursor.getCount();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // A position outside the cursor gives NO_ID instead of an exception.
        if (mDataValid && mCursor != null && mCursor.moveToPosition(position)) {
            return mCursor.getLong(mRowIDColumn);
        }
        return RecyclerView.NO_ID;
    }

    /**
     * Whether the row with this "_id" is shown as selected. No rows are selected unless a
     * subclass keeps a selection.
     */
    protected boolean isSelected(int id) {
        return false;
    }

    public Cursor getCursor() {
        return mCursor;
    }

    /**
     * Puts in a new cursor and returns the old one without closing it; null if it is the same
     * cursor or there was none.
     */
    public Cursor swapCursor(Cursor newCursor) {
        // Returning null here keeps changeCursor from closing the cursor still in use.
        if (newCursor == mCursor) {
            return null;
        }
        Cursor oldCursor = mCursor;
        if (oldCursor != null) {
            oldCursor.unregisterDataSetObserver(mDataSetObserver);
        }
        mCursor = newCursor;
        if (newCursor != null) {
            newCursor.registerDataSetObserver(mDataSetObserver);
            // Throws IllegalArgumentException when the cursor has no "_id" column.
            mRowIDColumn = newCursor.getColumnIndexOrThrow("_id");
            mDataValid = true;
        } else {
            // Never read while mDataValid is false.
            mRowIDColumn = -1;
            mDataValid = false;
        }
        notifyDataSetChanged();
        return oldCursor;
    }

    /**
     * Puts in a new cursor and closes the old one.
     */
    public void changeCursor(Cursor cursor) {
        Cursor old = swapCursor(cursor);
        if (old != null) {
            // Closed only after the swap, so the adapter never holds a closed cursor as its
            // current one.
            old.close();
        }
    }

    /**
     * Closes the current cursor; the adapter is then empty.
     */
    public void closeCursor() {
        changeCursor(null);
    }
}
