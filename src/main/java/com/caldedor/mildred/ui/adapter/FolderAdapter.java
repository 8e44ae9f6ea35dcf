/*
 * Lists folders from a cursor in a RecyclerView without any caching. Every bind reads the row into
 * a new Folder, runs updateFromData on the calling thread, and highlights the row if its id equals
 * the selected folder id. Holders forward clicks to the listener given at construction.
 * hasFolderWithMultiFamily walks the same cursor that binding reads.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.core.model.Folder;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.heapanalytics.android.internal.HeapInternal;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;

public class FolderAdapter extends CursorRecyclerAdapter<FolderAdapter.FolderViewHolder> {

    private final ModelAdapter<Folder> mAdapter;
    private final ContentManagerImpl mContentManager;
    private Context mContext;
    private ItemClickListener<Folder> mClickListener;
    /**
     * Holds the id of the highlighted folder; null matches no row. Setting it does not redraw
     * anything, so rows already on screen keep their old highlight until they are bound again.
     */
    private String mSelectedFolderId;

    public FolderAdapter(Context context, ContentManagerImpl contentManager, ItemClickListener<Folder> clickListener) {
        super(context, null, 0);
        mContext = context;
        mClickListener = clickListener;
        mAdapter = contentManager.getModelAdapter(HpyUriProvider.CONTENT_TYPE_DIR, Folder.class);
        mContentManager = contentManager;
    }

    public void setSelectedFolderId(String folderId) {
        mSelectedFolderId = folderId;
    }

    /**
     * Walks the cursor from its first row and returns true at the first folder whose industry is
     * multi_family. An invalid, missing or closed cursor gives false, and so does an empty one,
     * which is after-last at once. The cursor is left at the row where the scan stopped.
     */
    public boolean hasFolderWithMultiFamily() {
        if (!mDataValid || mCursor == null || mCursor.isClosed()) return false;

        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            Folder folder = mContentManager.newInstance(Folder.class);
            mAdapter.loadFromCursor(mCursor, folder);
            folder.updateFromData();
            if (folder.getIndustry().equals("multi_family")) {
                return true;
            } else {
                mCursor.moveToNext();
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolderCursor(FolderAdapter.FolderViewHolder holder, Cursor cursor, int position) {
        Folder folder = mContentManager.newInstance(Folder.class);
        mAdapter.loadFromCursor(cursor, folder);
        folder.updateFromData();
        holder.setModelObject(folder);
        HeapInternal.suppress_android_widget_TextView_setText(holder.mFolderName, folder.getName());

        // Both branches set the name's selected state and the icon tint, because a recycled holder
        // may still carry the look of a previously selected folder.
        boolean isSelected = folder.getId().equals(mSelectedFolderId);

        holder.mFolderName.setSelected(isSelected);
        if (isSelected) {
            holder.mFolderIcon.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.mFolderIcon.setColorFilter(mContext.getResources().getColor(R.color.darkGray));
        }
    }

    @Override
    public FolderAdapter.FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_list_item, parent, false);

        return new FolderAdapter.FolderViewHolder(itemView, mClickListener);
    }

    static class FolderViewHolder extends ModelViewHolder<Folder> implements View.OnClickListener {


        @BindView(R.id.folder_name)
        TextView mFolderName;

        @BindView(R.id.folder_icon)
        ImageView mFolderIcon;

        private final ItemClickListener<Folder> mClickListener;

        /**
         * Unlike the other holders here, this one uses the one-argument super constructor and
         * keeps its own listener. It binds its views through ButterKnife and registers itself as
         * the row's click handler.
         */
        public FolderViewHolder(View itemView, ItemClickListener<Folder> clickListener) {
            super(itemView);
            mClickListener = clickListener;
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            mClickListener.onClick(this);
        }

    }
}
