package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class SimpleArrayAdapter$ViewHolder<M> extends RecyclerView.ViewHolder {
    private final TextView mTextView;
    SimpleArrayAdapter$OnClickListener<M> mListener;

    public SimpleArrayAdapter$ViewHolder(View itemView, SimpleArrayAdapter$OnClickListener<M> listener) {
        super(itemView);
        mTextView = itemView.findViewById(android.R.id.text1);
        mListener = listener;
    }
    /**
     * The click listener is replaced on every bind, so recycled rows always report their current
     * item; a null item throws on toString().
     */
    public void bindView(M item) {
        mTextView.setText(item.toString());
        itemView.setOnClickListener(view -> mListener.onItemClick(item));
    }
}
