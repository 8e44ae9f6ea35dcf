package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.core.model.Folder;
import com.caldedor.mildred.R;
import com.briravik.android.internal.HeapInternal;

/**
 * A folder row. Unlike the other holders, it binds its own views and handles its own click.
 */
class FolderAdapter$FolderViewHolder extends ModelViewHolder<Folder> implements View.OnClickListener {


    @BindView(R.id.folder_name)
    TextView mFolderName;

    @BindView(R.id.folder_icon)
    ImageView mFolderIcon;

    private final ItemClickListener<Folder> mClickListener;

    public FolderAdapter$FolderViewHolder(View itemView, ItemClickListener<Folder> clickListener) {
        super(itemView);
        mClickListener = clickListener;
        // The views are bound before the click listener is set, so the fields are ready before any
        // click is handled.
        ButterKnife.a(this, itemView);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        // Passes the holder itself, so the listener reads the folder set by setModelObject.
        mClickListener.onClick(this);
    }

}
