/*
 * Shows SnapText entries grouped under one collapsible header per tag in a RecyclerView. setItems
 * flattens the tag groups into one row list, with each header followed by its items, and records
 * each header's child positions. It marks every item hidden, then opens the first requested
 * category it finds. Binding reads the shared hidden-state array by position and collapses hidden
 * items to zero height instead of removing them, so the recorded positions stay valid. Tapping a
 * header flips its children's state and rebinds each one.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.core.model.SnapText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

public class SnapTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int ITEM_ROW = 1;
    private final static int HEADER_ROW = 2;

    /**
     * Maps an adapter position to whether that item row is collapsed. setItems and header clicks
     * write it, onBindViewHolder reads it, and setItems only adds entries for item positions.
     */
    SparseArrayCompat<Boolean> mRowStateHidden = new SparseArrayCompat<>();

    private List<Row> mItems = new ArrayList<>();
    private Context mContext;
    private ItemClickListener<SnapText> mClickListener;

    public SnapTextAdapter(Context context, ItemClickListener<SnapText> listener) {
        mContext = context;
        mClickListener = listener;
        // The ids come from getItemId, which hashes each row's content so RecyclerView can match
        // rows across data changes.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case ITEM_ROW:
                // snap text item row layout
                View itemRowView = LayoutInflater.from(parent.getContext()).inflate(2131493076, parent, FALSE);
                viewHolder = new ItemRowViewHolder(itemRowView, mClickListener);
                break;
            case HEADER_ROW:
                // snap text header row layout
                View headerView = LayoutInflater.from(parent.getContext()).inflate(2131493075, parent, FALSE);
                viewHolder = new HeaderRowViewHolder(headerView);
                break;
            default:
                // getItemViewType returns only ITEM_ROW or HEADER_ROW, so this branch is not
                // reached through it.
                return null;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        switch (getItemViewType(position)) {

            case ITEM_ROW:
                final ItemRowViewHolder itViewHolder = (ItemRowViewHolder) holder;
                itViewHolder.setItem((ItemRow) mItems.get(position));
                // Hidden items keep their slot but get zero height. The height is set on every
                // bind because a recycled holder may come from a row in the other state.
                if (mRowStateHidden.get(position)) {
                    holder.itemView.getLayoutParams().height = 0;
                } else {
                    holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                break;

            case HEADER_ROW:
                HeaderRowViewHolder hViewHolder = (HeaderRowViewHolder) holder;
                final HeaderRow headerRow = (HeaderRow) mItems.get(position);
                hViewHolder.setItem(headerRow);
                // The listener closes over the HeaderRow bound this time, and the next bind of
                // this holder replaces it.
                hViewHolder.itemView.setOnClickListener(v -> {
                    // For a closed header, each child is marked visible and rebound so the height
                    // rule in onBindViewHolder takes effect, and an open header does the reverse.
                    // The open flag flips only after all its children are updated.
                    if (!headerRow.isOpen()) {
                        for (Integer i : headerRow.getChildPositions()) {
                            mRowStateHidden.put(i, FALSE);
                            notifyItemChanged(i);
                        }
                        headerRow.setOpen(true);
                    } else {
                        for (Integer i : headerRow.getChildPositions()) {
                            mRowStateHidden.put(i, TRUE);
                            notifyItemChanged(i);
                        }
                        headerRow.setOpen(false);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {

        Row row = mItems.get(position);
        if (row instanceof ItemRow) {
            return ITEM_ROW;
        }
        return HEADER_ROW;
    }

    @Override
    public long getItemId(int position) {
        Row row = mItems.get(position);
        if (row instanceof ItemRow) {
            // Combines the snap id with the tag, so one snap listed under two tags gets two
            // different ids.
            return ((ItemRow) row).hashCode();
        } else if (row instanceof HeaderRow) {
            // mCategory holds the display label with its count, such as "work (3)", so a header's
            // id changes when its item count changes.
            return ((HeaderRow) row).mCategory.hashCode();
        }
        return super.getItemId(position);
    }

    /**
     * Rebuilds all rows from the snaps. Returns the position of the header opened from
     * openCategories, or -1 when no entry matches a tag.
     */
    public int setItems(List<SnapText> snapTextList, String[] openCategories) {

        mItems.clear();

        // TreeMap keeps tags in natural String order, so headers appear sorted alphabetically.
        Map<String, List<SnapText>> snapTextListMap = new TreeMap<>();
        for (SnapText snapText : snapTextList) {
            // The HashSet drops repeated tags on one snap, so a snap is listed once per distinct
            // tag, and a snap with no tags gets no row.
            for (String tag : new HashSet<>(snapText.getTags())) {
                if (!snapTextListMap.containsKey(tag)) {
                    snapTextListMap.put(tag, new ArrayList<>());
                }
                snapTextListMap.get(tag).add(snapText);
            }
        }

        // Starts at -1 so the first pre-increment gives 0. For snaps A{a,b} and B{a}, the rows are
        // header "a (2)" at 0, A at 1, B at 2, header "b (1)" at 3 and A at 4, so header a holds
        // children [1,2] and header b holds [4].
        int position = -1;
        Map<String, HeaderRow> headerMaps = new HashMap<>();
        for (Map.Entry<String, List<SnapText>> entry : snapTextListMap.entrySet()) {

            position++;
            HeaderRow headerRow = new HeaderRow(entry.getKey() + " " + "(" + entry.getValue().size() + ")", position);
            mItems.add(headerRow);
            // Keyed by the bare tag rather than the label, so openCategories entries must match
            // tags exactly.
            headerMaps.put(entry.getKey(), headerRow);

            for (SnapText st : entry.getValue()) {
                position++;
                mItems.add(new ItemRow(st, entry.getKey()));
                headerRow.addChildPos(position);
                // Every item starts collapsed, and only the category opened below gets expanded.
                mRowStateHidden.put(position, TRUE);
            }
        }

        // The expansion below only writes hidden state without notifying again, so it is seen by
        // binds that run after this point.
        notifyDataSetChanged();

        int headerIndexToGo = -1;
        // Unmatched categories are skipped, and the break stops at the first one that has a
        // header, so at most one category opens.
        for (String category : openCategories) {

            if (!headerMaps.containsKey(category)) {
                continue;
            }
            HeaderRow openHeader = headerMaps.get(category);
            openHeader.setOpen(true);
            for (Integer i : openHeader.getChildPositions()) {
                mRowStateHidden.put(i, FALSE);
            }
            headerIndexToGo = openHeader.getPosition();
            break;
        }
        return headerIndexToGo;
    }

    interface Row {
    }

    static class HeaderRow implements Row {

        /**
         * This header's index in mItems, fixed at construction.
         */
        private int mPosition;
        private boolean mOpen = false;
        /**
         * Positions of the item rows that directly follow this header, added in order by setItems.
         */
        private List<Integer> mChildPositions = new ArrayList<>();

        String mCategory;

        public HeaderRow(String category, int position) {
            super();
            mCategory = category;
            mPosition = position;
        }

        public boolean isOpen() {
            return mOpen;
        }

        public void setOpen(boolean open) {
            mOpen = open;
        }

        public void addChildPos(int pos) {
            mChildPositions.add(pos);
        }

        public int getPosition() {
            return mPosition;
        }

        public List<Integer> getChildPositions() {
            return mChildPositions;
        }
    }

    static class ItemRow implements Row {

        SnapText mSnap;
        private String mHeader;

        public ItemRow(final SnapText snap, final String header) {

            mSnap = snap;
            mHeader = header;
        }

        // < -------------------------------------------------------------------------------------------
        //      Overrides

        @Override
        public int hashCode() {
            // Mixes snap id and tag with the multiplier 31, so the same snap under different tags
            // hashes differently for getItemId.
            return (mSnap.getId().hashCode() * 31) + mHeader.hashCode();
        }
    }

    static class HeaderRowViewHolder extends RecyclerView.ViewHolder {

        @BindView(android.R.id.text1)
        TextView mText;

        public HeaderRowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setItem(HeaderRow headerRow) {
            mText.setText(headerRow.mCategory);
        }
    }

    static class ItemRowViewHolder extends ModelViewHolder<SnapText> implements View.OnClickListener {

        @BindView(android.R.id.text1)
        TextView mText;

        private final ItemClickListener<SnapText> mClickListener;

        public ItemRowViewHolder(View itemView, ItemClickListener<SnapText> listener) {
            super(itemView);
            mClickListener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder itself to the listener. setItem stores the bound snap on it
            // through setModelObject.
            mClickListener.onClick(this);
        }

        public void setItem(ItemRow itemRow) {
            setModelObject(itemRow.mSnap);
            mText.setText(itemRow.mSnap.getText());
        }
    }
}
