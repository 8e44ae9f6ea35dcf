/*
 * Swipe-to-refresh layout that switches between a list and an empty view based on the adapter's
 * item count and lets the pull gesture work on whichever one is visible. onFinishInflate looks up
 * both children inside the answers container, so the inflated layout must contain those ids before
 * setEmpty or canChildScrollUp runs. registerAdapterDataObserver attaches an observer that calls
 * setEmpty after change, insertion or removal events, and unregisterAdapterDataObserver detaches
 * it.
 */
package com.caldedor.mildred.ui.misc;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.mildred.R;

// Allows pull to refresh to appear even when item list is empty
public class EmptyViewSwipeRefreshLayout extends FixedSwipeRefreshLayout {
    private View mListView;
    private View mEmptyView;
    private RecyclerView.Adapter<?> mAdapter;
    private RecyclerView.AdapterDataObserver mAdapterDataObserver;

    public EmptyViewSwipeRefreshLayout(Context context) {
        super(context);
    }

    public EmptyViewSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The container and both child views must exist in the inflated layout; the later calls
        // use the looked-up views without null checks.
        ViewGroup container = (ViewGroup) findViewById(R.id.answers_container);

        mListView = container.findViewById(R.id.answers_list);
        mEmptyView = container.findViewById(R.id.answers_empty_view);
    }

    public void setEmpty(boolean empty) {
        mListView.setVisibility(empty ? GONE : VISIBLE);
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    @Override
    public boolean canChildScrollUp() {
        // The visible view decides, and -1 asks whether it can scroll toward the top. This
        // override replaces the parent's callback-based check, so setCanChildScrollUpCallback has
        // no effect on this class.
        final View activeChild = mListView.getVisibility() == GONE ? mEmptyView : mListView;

        return ViewCompat.canScrollVertically(activeChild, -1);
    }

    public void registerAdapterDataObserver(RecyclerView.Adapter<?> adapter) {
        mAdapter = adapter;

        // Each of the three events recomputes emptiness from the full count, so removing the last
        // item shows the empty view and inserting one shows the list again.
        mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                setEmpty(adapter.getItemCount() == 0);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                setEmpty(adapter.getItemCount() == 0);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                setEmpty(adapter.getItemCount() == 0);
            }
        };

        mAdapter.registerAdapterDataObserver(mAdapterDataObserver);
    }

    /**
     * Does nothing unless registerAdapterDataObserver was called first.
     */
    public void unregisterAdapterDataObserver() {
        if (mAdapterDataObserver != null && mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mAdapterDataObserver);
            mAdapter = null;
        }
    }
}
