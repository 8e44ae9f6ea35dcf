/*
 * Lists any items in a RecyclerView as single lines of text taken from each item's toString, using
 * the platform's simple list item layout, and reports a tap back with the tapped item. The adapter
 * keeps the list it was given rather than a copy, so the caller must notify it after changing that
 * list.
 */
package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import android.widget.TextView;

public class SimpleArrayAdapter<M> extends RecyclerView.Adapter<SimpleArrayAdapter.ViewHolder<M>> {
    private List<M> mItems;
    private SimpleArrayAdapter.OnClickListener<M> mListener;

    public SimpleArrayAdapter(List<M> items, SimpleArrayAdapter.OnClickListener<M> listener) {
        mItems = items;
        mListener = listener;
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as stable ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(SimpleArrayAdapter.ViewHolder<M> holder, int position) {
        M item = mItems.get(position);
        holder.bindView(item);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public SimpleArrayAdapter.ViewHolder<M> onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new SimpleArrayAdapter.ViewHolder<>(view, mListener);
    }

    public interface OnClickListener<M> {
        void onItemClick(M item);
    }

    public static class ViewHolder<M> extends RecyclerView.ViewHolder {
        private final TextView mTextView;
        OnClickListener<M> mListener;

        public ViewHolder(View itemView, OnClickListener<M> listener) {
            super(itemView);
            mTextView = itemView.findViewById(android.R.id.text1);
            mListener = listener;
        }
        public void bindView(M item) {
            mTextView.setText(item.toString());
            // The click listener is set again on each bind, so a recycled row always reports the
            // item it now shows.
            itemView.setOnClickListener(view -> mListener.onItemClick(item));
        }
    }
}
