package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fernandocejas.arrow.checks.Preconditions;
import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.HeaderFooterField;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.RatingGroup;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.Section;
import com.caldedor.core.model.SelectRating;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.InspectionDetailActivity;
import com.caldedor.mildred.ui.controller.InspectionDetailPresenter;
import com.caldedor.mildred.ui.dragdrop.ItemTouchDragDropAdapter;
import com.caldedor.mildred.ui.dragdrop.ItemTouchSwipeAdapter;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter.ItemSelectedListener;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter.ValueChangeListener;
import com.caldedor.mildred.ui.view.RatingView;
import com.caldedor.mildred.util.HtmlUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apmem.tools.layouts.FlowLayout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class InspectionDetailAdapter extends RecyclerView.Adapter<InspectionDetailAdapter.ButterknifeViewHolder>
        implements ItemTouchDragDropAdapter, ItemTouchSwipeAdapter,
        StickyRecyclerHeadersAdapter<InspectionDetailAdapter.SectionHeaderViewHolder> {

    private static final long FOOTER_ID     = UUID.randomUUID().hashCode();
    private static final long HEADER_ID     = UUID.randomUUID().hashCode();

    private static final int VIEW_TYPE_INVALID          = -1;
    private static final int VIEW_TYPE_HEADER           =  0;
    private static final int VIEW_TYPE_FOOTER           =  1;
    private static final int VIEW_TYPE_SECTION_HEADER   =  2;
    private static final int VIEW_TYPE_SECTION_ITEM     =  3;
    private static final int VIEW_TYPE_SECTION_ITEM_ADD =  4;

    public int getActionState() {
        return mActionState;
    }

    private int mActionState;

    @Override
    public void setActionState(int actionState) {

        mActionState = actionState;
    }

    private Context mContext;

    private final int mKeyline1;

    private final int mRatingViewMargin;

    final List<RowHolder> mRowList = new ArrayList<>();

    final SparseArray<SectionHolder> mSectionIndexMap = new SparseArray<>();

    final Map<String, RatingGroup> mRatingGroupMap = new HashMap<>();

    private boolean mEditingInspection;
    boolean mCanDeleteSections = false;

    private boolean mDataValid = false;

    private InspectionDetailPresenter mInspectionDetailPresenter = null;

    private PublishSubject<Pair<View, CharSequence>> footerChanged = PublishSubject.b();
    private PublishSubject<Pair<View, CharSequence>> headerChanged = PublishSubject.b();

    private ItemChangeListener mItemChangeListener;
    private SectionAddListener mSectionAddListener;
    private SectionToggleCollapseListener mSectionToggleCollapseListener;
    DragStartListener mDragStartListener;
    SectionItemListener mSectionItemListener;
    SectionEditListener mSectionEditListener;

    private boolean mCanPerformInspection = false;
    private boolean mCanCreateSections = false;
    private boolean mCanUpdateSections = false;
    private boolean mCanRenameSections = false;
    private boolean mCanCreateItems = false;
    private boolean mCanDeleteItems = false;
    private boolean mCanMoveItems = false;
    private boolean mInspectionLocked = false;

    private Map<Integer, String> mRowPositionToItemUniqueIndex = new TreeMap<>();

    public InspectionDetailAdapter(InspectionDetailActivity context,
                                   InspectionDetailPresenter pres) {

        super();

        HIApplication.getInjector().inject(this);

        mContext = context;
        mItemChangeListener = context;
        mSectionAddListener = context;
        mSectionToggleCollapseListener = context;
        mDragStartListener = context;
        mSectionItemListener = context;
        mSectionEditListener = context;

        mKeyline1 = mContext.getResources().getDimensionPixelSize( R.dimen.keyline1 );
        mRatingViewMargin = mContext.getResources().getDimensionPixelSize( R.dimen.rating_view_margin );

        mCanPerformInspection = false;

        this.mInspectionDetailPresenter = pres;
    }

    public static int dpToPx(int dp, DisplayMetrics displayMetrics) {

        return Math.round(dp * displayMetrics.xdpi / 160.0F);
    }

    @NonNull
    private static List<RowHolder> newSectionRows(int sIdx,
                                                  Section section,
                                                  SparseArray<SectionHolder> sectionIndexMap) {

        List<RowHolder> results = new ArrayList<>();

        SectionHolder sectionHolder = new SectionHolder(UUID.randomUUID().hashCode(), sIdx, section);
        // Registers the holder under its index as a side effect; callers that insert a section in
        // the middle must shift the later entries up first, or this put overwrites the holder
        // already at that index.
        sectionIndexMap.put(sIdx, sectionHolder);
        // Row order per section is always header, then one row per item, then the add row;
        // onItemMove, notifySectionChanged and notifySectionRemoved depend on this layout.
        results.add(new SectionHeaderRowHolder(sectionHolder));
        for (Item item : section.getItems()) {
            results.add(new ItemRowHolder(item, sectionHolder));
        }
        results.add(new ItemAddRowHolder(sectionHolder));

        return results;
    }

    public static class ButterknifeViewHolder extends RecyclerView.ViewHolder {
        public ButterknifeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class HeaderViewHolder extends ButterknifeViewHolder {
        HeaderFooterField mHeader;
        @BindView(R.id.name)
        EditText mText;
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ButterknifeViewHolder {
        HeaderFooterField mFooter;
        @BindView(R.id.name)
        EditText mText;
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SectionHeaderViewHolder extends ButterknifeViewHolder {
        @BindView(R.id.name)
        TextView mText;
        @BindView(R.id.expand_collapse)
        ImageButton mExpandCollapse;
        @BindView(R.id.edit)
        ImageButton mEdit;
        public SectionHeaderViewHolder(View itemView) { super(itemView); }
    }

    public static class SectionItemViewHolder extends ButterknifeViewHolder {
        @BindView(R.id.section_item)
        LinearLayout mSectionItem;
        @BindView(R.id.item_name)
        TextView mName;
        @BindView(R.id.ll_rating_layout)
        FlowLayout mRatingLayout;
        @BindView(R.id.ibtn_add_comment)
        ImageButton mCommentsButton;
        @BindView(R.id.ibtn_add_photo)
        ImageButton mPhotosButton;
        @BindView(R.id.item_required_dot)
        TextView mItemRequiredLabel;
        @BindView(R.id.tv_photos_number)
        TextView mPhotosNumber;
        @BindView(R.id.ibtn_reorder)
        ImageButton mReorderHandle;
        public SectionItemViewHolder(View itemView) { super(itemView); }
    }

    public static class SectionItemAddViewHolder extends ButterknifeViewHolder {
        @BindView(R.id.text) TextView mText;
        @BindView(R.id.allow_customize_div) TextView mAllowCustomizeDiv;
        SectionHolder mSectionHolder;
        SectionItemAddViewHolder(View itemView,
                                 final SectionAddListener sectionAddListener,
                                 boolean showAllowCustomize) {

            super(itemView);

            if (showAllowCustomize) {
                mAllowCustomizeDiv.setVisibility(View.VISIBLE);
            } else {
                mAllowCustomizeDiv.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(v -> sectionAddListener.onSectionItemAddClick(mSectionHolder));
        }
    }

    static abstract class RowHolder {}

    public class HeaderRowHolder extends RowHolder {
        HeaderFooterField header;
        public HeaderRowHolder(HeaderFooterField h) {
            header = h;
        }
    }

    public class FooterRowHolder extends RowHolder {
        HeaderFooterField footer;
        public FooterRowHolder(HeaderFooterField f) {
            footer = f;
        }
    }

    public class HeaderFooterHeaderRowHolder extends RowHolder {
        public String name;
        public HeaderFooterHeaderRowHolder(String n) {
            name = n;
        }
    }

    static class SectionHolder {
        final int id;
        int index;
        Section section;
        SectionHolder(int id, int index, Section section) {
            this.id = id;
            this.index = index;
            this.section = section;
        }
    }

    static abstract class RowHolderWithSection extends RowHolder {
        SectionHolder sectionHolder;
        protected RowHolderWithSection(SectionHolder sectionHolder) {
            this.sectionHolder = sectionHolder;
        }
        @Override
        public String toString() {
            return sectionHolder.section.toString();
        }
    }

    static class ItemRowHolder extends RowHolderWithSection {
        Item item;
        protected ItemRowHolder(Item item, SectionHolder sectionHolder) {
            super(sectionHolder);
            this.item = item;
        }
        @Override
        public String toString() {
            return sectionHolder.section.toString() + ":" + item.getUniqueId();
        }
    }

    static class ItemAddRowHolder extends RowHolderWithSection {
        protected ItemAddRowHolder(SectionHolder sectionHolder) {
            super(sectionHolder);
        }
    }

    static class SectionHeaderRowHolder extends RowHolderWithSection {
        protected SectionHeaderRowHolder(SectionHolder sectionHolder) {
            super(sectionHolder);
        }
    }

    public void setGrantedPermissions(Set<String> permissions) {

        mCanPerformInspection = permissions.contains("inspect:inspection.perform");
        mCanCreateSections = permissions.contains("inspect:inspection.customize.sectionCreate");
        mCanDeleteSections = permissions.contains("inspect:inspection.customize.sectionDelete");
        mCanUpdateSections = permissions.contains("inspect:inspection.customize.sectionUpdate");
        mCanRenameSections = permissions.contains("inspect:inspection.customize.sectionRename");
        mCanCreateItems = permissions.contains("inspect:inspection.customize.itemCreate");
        mCanDeleteItems = permissions.contains("inspect:inspection.customize.itemDelete");
        mCanMoveItems = permissions.contains("inspect:inspection.customize.itemMove");

        notifyItemRangeChanged(0, getItemCount());
    }

    public void setInspectionEditMode(boolean enabled) {

        mEditingInspection = enabled;

        notifyItemRangeChanged(0, getItemCount());
    }

    public void setInspection(Inspection inspection) {
        mDataValid = (inspection != null);

        synchronized (mRowList) {
            mRowList.clear();
            mSectionIndexMap.clear();
            mRatingGroupMap.clear();
            if (inspection != null) {
                if (inspection.getHeaderCount() > 0) {
                    mRowList.add(new HeaderFooterHeaderRowHolder(mContext.getString(R.string.inspection_header)));
                    for (HeaderFooterField header : inspection.getHeaderFields()) {
                        mRowList.add(new HeaderRowHolder(header));
                    }
                }
                List<Section> sections = inspection.getSections();
                for (int sidx = 0; sidx < sections.size(); ++sidx) {
                    Section section = sections.get(sidx);
                    mRowList.addAll(newSectionRows(sidx, section, mSectionIndexMap));
                }
                if (inspection.getFooterCount() > 0) {
                    mRowList.add(new HeaderFooterHeaderRowHolder(mContext.getString(R.string.inspection_footer)));
                    for (HeaderFooterField footer : inspection.getFooterFields()) {
                        mRowList.add(new FooterRowHolder(footer));
                    }
                }
                mRatingGroupMap.putAll(inspection.getRatingGroups());

                mInspectionLocked = "complete".equals(inspection.getInspectionStatus());
            }
        }

        notifyDataSetChanged();
    }

    public void setInspectionLocked(boolean locked) {

        mInspectionLocked = locked;
    }

    // NOTE: ItemTouchDragDropAdapter
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder src, RecyclerView.ViewHolder dst) {

        if (!mCanMoveItems) {
            return false;
        }

        synchronized (mRowList)
        {
            int fromPosition = src.getAdapterPosition();
            int toPosition = dst.getAdapterPosition();

            if (mDataValid) {
                if (fromPosition != toPosition) {

                    RowHolder fromRow = getRowAt(fromPosition);
                    RowHolder   toRow = getRowAt(toPosition);

                    // Any move changes row positions, so the position-to-item cache is cleared and
                    // gets rebuilt on the next bind or jump.
                    mRowPositionToItemUniqueIndex.clear();

                    if (fromRow instanceof ItemRowHolder) {
                        ItemRowHolder      fromItemRowHolder = (ItemRowHolder)fromRow;
                        SectionHolder        fromSectionHolder = fromItemRowHolder.sectionHolder;
                        SectionHolder          toSectionHolder = null;
                        if (toRow instanceof ItemRowHolder) {
                            ItemRowHolder toItemRowHolder = (ItemRowHolder)toRow;
                            toSectionHolder = toItemRowHolder.sectionHolder;
                            // A move inside one section becomes a single swap by item index, so
                            // the model and the row list stay in the same order.
                            if (fromSectionHolder.equals(toSectionHolder)) {
                                mItemChangeListener.onSwapItemsInSection(fromSectionHolder.section,
                                        fromItemRowHolder.item.getIndex(),
                                        toItemRowHolder.item.getIndex());
                                rotateRowList(fromPosition, toPosition);
                                return true;
                            } else {
                                // item swapped with an item in another section
                                mItemChangeListener.onRemoveItemFromSection(fromSectionHolder.section, fromItemRowHolder.item, 1);
                                // The moved item takes the target item's index in the other
                                // section. The rotate arguments below are given in reverse order,
                                // so notifyItemMoved reports the move from the target row to the
                                // source row.
                                int insertIdx = toItemRowHolder.item.getIndex();
                                mItemChangeListener.onAddItemToSection(toSectionHolder.section, insertIdx, fromItemRowHolder.item, 1);
                                rotateRowList(toPosition, fromPosition);
                                return true;
                            }
                        } else if (toRow instanceof SectionHeaderRowHolder) {
                            toSectionHolder = ((SectionHeaderRowHolder)toRow).sectionHolder;
                            if (fromSectionHolder.equals(toSectionHolder)) {
                                // Dragging an item up onto its own section's header moves it to
                                // the end of the previous section. The first section has no
                                // previous one, so the move is refused.
                                if (toSectionHolder.index != -1 && toSectionHolder.index > 0) {
                                    toSectionHolder = mSectionIndexMap.get(toSectionHolder.index - 1);
                                    // The target moves up one row to the previous section's add
                                    // row, which is the row just above this header.
                                    --toPosition;
                                } else {
                                    toSectionHolder = null;
                                }
                            }
                        } else if (toRow instanceof ItemAddRowHolder) {
                            toSectionHolder = ((ItemAddRowHolder) toRow).sectionHolder;
                            if (fromSectionHolder.equals(toSectionHolder)) {
                                // Dragging an item down onto its own section's add row moves it to
                                // the start of the next section. The last section has no next one,
                                // so the move is refused.
                                if (toSectionHolder.index != -1 && toSectionHolder.index < mSectionIndexMap.size() - 1) {
                                    toSectionHolder = mSectionIndexMap.get(toSectionHolder.index + 1);
                                    // The target moves down one row to the next section's header,
                                    // which is the row just below this add row.
                                    ++toPosition;
                                } else {
                                    toSectionHolder = null;
                                }
                            }
                        }
                        if (toSectionHolder != null) {
                            mItemChangeListener.onRemoveItemFromSection(fromSectionHolder.section, fromItemRowHolder.item, 1);
                            // Moving down into a later section inserts the item at the front;
                            // moving up into an earlier one uses the overload without an index.
                            if (fromSectionHolder.index < toSectionHolder.index) {
                                mItemChangeListener.onAddItemToSection(toSectionHolder.section, 0, fromItemRowHolder.item, 1);
                            } else {
                                mItemChangeListener.onAddItemToSection(toSectionHolder.section, fromItemRowHolder.item, 1);
                            }
                            // The row is given its new section so that later moves, sticky headers
                            // and section scans treat it as part of that section.
                            fromItemRowHolder.sectionHolder = toSectionHolder;
                            rotateRowList(fromPosition, toPosition);
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Moves one row so that every row in between shifts by one. For example, moving from 2 to 5
     * rotates rows 2..5 left by one, so the old row 2 ends up at 5.
     */
    private void rotateRowList(int fromPosition, int toPosition) {
        if (toPosition > fromPosition) {
            Collections.rotate(mRowList.subList(fromPosition, toPosition + 1), -1);
        } else {
            Collections.rotate(mRowList.subList(toPosition, fromPosition + 1), 1);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Items may only drop on other items, or on a section edge in the direction of the drag: a
     * header when dragging down, an add row when dragging up. This matches the cross-section
     * handling in onItemMove.
     */
    @Override
    public boolean canDropOver(RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {

        if (!(sourceViewHolder instanceof SectionItemViewHolder)) {
            return false;
        }
        if (targetViewHolder instanceof SectionItemViewHolder) {
            return true;
        }
        if (sourceViewHolder.getAdapterPosition() < targetViewHolder.getAdapterPosition()) {
            return targetViewHolder instanceof SectionHeaderViewHolder;
        }

        return targetViewHolder instanceof SectionItemAddViewHolder;
    }

    // NOTE: ItemTouchSwipeAdapter
    @Override
    public void onItemSwipe(RecyclerView.ViewHolder viewHolder, int direction) {
        if (!mCanDeleteItems) {
            return;
        }
        synchronized (mRowList)
        {
            if (viewHolder instanceof SectionItemViewHolder) {
                int position = viewHolder.getAdapterPosition();
                ItemRowHolder row = (ItemRowHolder) getRowAt(position);

                // The model is told first, then the row is removed, so both stay in step; the cast
                // holds because item view holders are only ever bound to item rows.
                mItemChangeListener.onRemoveItemFromSection(row.sectionHolder.section, row.item, 2);
                mRowList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public boolean canSwipe(RecyclerView.ViewHolder viewHolder) {
        return mEditingInspection &&
                viewHolder instanceof SectionItemViewHolder &&
                (mCanDeleteItems || mCanMoveItems);
    }

    @Override
    public boolean canMove(RecyclerView.ViewHolder viewHolder) {
        return mEditingInspection &&
                viewHolder instanceof SectionItemViewHolder &&
                mCanMoveItems;
    }

    @Override
    public int getItemCount() {
        int ret = 0;
        if (mDataValid) {
            synchronized (mRowList) {
                ret = mRowList.size();
            }
        }
        return ret;
    }

    // NOTE: StickyRecyclerHeadersAdapter
    @Override
    public long getHeaderId(int position) {
        // Section header rows and header/footer title rows return NO_ID here. Header fields all
        // share one sticky id and footer fields another, while item and add rows use their
        // section's id.
        long ret = RecyclerView.NO_ID;
        if (mDataValid) {
            synchronized (mRowList) {
                switch (getItemViewType(position)) {
                    case VIEW_TYPE_HEADER:
                        ret = HEADER_ID;
                        break;
                    case VIEW_TYPE_FOOTER:
                        ret = FOOTER_ID;
                        break;
                    case VIEW_TYPE_SECTION_ITEM:
                    case VIEW_TYPE_SECTION_ITEM_ADD:
                        // Both ItemRowHolder and ItemAddRowHolder extend RowHolderWithSection, so
                        // this cast holds for both view types.
                        ret = ((RowHolderWithSection)getRowAt(position)).sectionHolder.id;
                        break;
                }
            }
        }
        return ret;
    }

    @Override
    public SectionHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the data is valid");
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header, parent, false);
        SectionHeaderViewHolder vh = new SectionHeaderViewHolder(view);
        vh.mEdit.setColorFilter(ContextCompat.c(mContext, R.color.text_secondary_color));
        return vh;
    }

    @Override
    public void onBindHeaderViewHolder(SectionHeaderViewHolder holder, int position) {
        synchronized (mRowList) {
            if (!mDataValid) {
                throw new IllegalStateException("this should only be called when the data is valid");
            }
            int itemViewType = getItemViewType(position);

            holder.mEdit.setVisibility(View.GONE);
            holder.mEdit.setOnClickListener(null);

            switch (itemViewType) {
                case VIEW_TYPE_HEADER:
                    holder.mText.setText(mContext.getText(R.string.inspection_header));
                    break;
                case VIEW_TYPE_FOOTER:
                    holder.mText.setText(mContext.getText(R.string.inspection_footer));
                    break;
                case VIEW_TYPE_SECTION_HEADER: {
                    RowHolder row = getRowAt(position);
                    if (row instanceof RowHolderWithSection) {
                        final SectionHolder sectionHolder = ((RowHolderWithSection) row).sectionHolder;
                        holder.mText.setText(sectionHolder.section.getName());
                        holder.mExpandCollapse.setVisibility(View.VISIBLE);
                        if (mCanUpdateSections &&
                                !mInspectionLocked &&
                                mEditingInspection) {
                            holder.mEdit.setVisibility(View.VISIBLE);
                            holder.mEdit.setOnClickListener(v -> mSectionEditListener.onSectionEditClick(mCanDeleteSections, mCanRenameSections, sectionHolder.index));
                        }
                        if (sectionHolder.section.isExpanded()) {
                            Drawable expandedDrawable = VectorDrawableCompat.a(mContext.getResources(), R.drawable.press_collapse, null);
                            holder.mExpandCollapse.setImageDrawable(expandedDrawable);
                            holder.mExpandCollapse.setOnClickListener(view ->
                                    mSectionToggleCollapseListener.onSectionToggleCollapseClick(sectionHolder.section));
                        } else {
                            Drawable collapsedDrawable = VectorDrawableCompat.a(mContext.getResources(), R.drawable.press_expand, null);
                            holder.mExpandCollapse.setImageDrawable(collapsedDrawable);
                            holder.mExpandCollapse.setOnClickListener(view ->
                                    mSectionToggleCollapseListener.onSectionToggleCollapseClick(sectionHolder.section));
                        }
                    } else if (row instanceof HeaderFooterHeaderRowHolder) {
                        holder.mExpandCollapse.setVisibility(View.INVISIBLE);
                        holder.mText.setText(((HeaderFooterHeaderRowHolder) row).name);
                    }
                    break;
                }
                case VIEW_TYPE_SECTION_ITEM:
                case VIEW_TYPE_SECTION_ITEM_ADD: {
                    RowHolderWithSection sectionRowHolder = (RowHolderWithSection)getRowAt(position);
                    holder.mText.setText(sectionRowHolder.sectionHolder.section.getName());
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int ret = VIEW_TYPE_INVALID;
        synchronized (mRowList) {
            if (mDataValid) {
                RowHolder row = getRowAt(position);
                // Header/footer title rows reuse the section header view type so they render with
                // the same layout. onBindHeaderViewHolder tells the two apart by row class.
                if (row instanceof HeaderFooterHeaderRowHolder) {
                    ret = VIEW_TYPE_SECTION_HEADER;
                } else if (row instanceof HeaderRowHolder) {
                    ret = VIEW_TYPE_HEADER;
                } else if (row instanceof FooterRowHolder) {
                    ret = VIEW_TYPE_FOOTER;
                } else if (row instanceof SectionHeaderRowHolder) {
                    ret = VIEW_TYPE_SECTION_HEADER;
                } else if (row instanceof ItemRowHolder) {
                    ret = VIEW_TYPE_SECTION_ITEM;
                } else if (row instanceof ItemAddRowHolder) {
                    ret = VIEW_TYPE_SECTION_ITEM_ADD;
                }
            }
        }
        return ret;
    }

    @Override
    public void onBindViewHolder(ButterknifeViewHolder holder, int position) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the data is valid");
        }
        synchronized (mRowList) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case VIEW_TYPE_HEADER:
                {
                    HeaderViewHolder hvh = (HeaderViewHolder) holder;
                    HeaderFooterField header = ((HeaderRowHolder) getRowAt(position)).header;
                    hvh.mHeader = header;
                    hvh.mText.setHint(header.getLabel());

                    hvh.mText.setText(header.getValue());
                    hvh.mText.setEnabled(!mInspectionLocked);
                    break;
                }
                case VIEW_TYPE_FOOTER:
                {
                    FooterViewHolder fvh = (FooterViewHolder) holder;
                    HeaderFooterField footer = ((FooterRowHolder) getRowAt(position)).footer;
                    fvh.mFooter = footer;
                    fvh.mText.setHint(footer.getLabel());
                    fvh.mText.setText(footer.getValue());
                    fvh.mText.setEnabled(!mInspectionLocked);
                    fvh.mText.setTextColor(ContextCompat.c(mContext, R.color.text_secondary_color));

                    if (!TextUtils.isEmpty(footer.getValue())) {
                        fvh.mText.setGravity(Gravity.START);
                    }
                    break;
                }
                case VIEW_TYPE_SECTION_HEADER:
                    onBindHeaderViewHolder((SectionHeaderViewHolder) holder, position);
                    break;
                case VIEW_TYPE_SECTION_ITEM:
                {
                    SectionItemViewHolder sectionItemViewHolder = (SectionItemViewHolder) holder;
                    Item item = ((ItemRowHolder) getRowAt(position)).item;
                    // Records which item each bound row position shows; jumpToRequiredItem scans
                    // these entries in position order.
                    mRowPositionToItemUniqueIndex.put(position, item.getUniqueIndex());
                    if (item.getSection().isExpanded()) {
                        bindItemView(sectionItemViewHolder, item);
                        setRequiredAndConditionalFieldViewsForItem(sectionItemViewHolder, item);
                        sectionItemViewHolder.mSectionItem.setVisibility(View.VISIBLE);
                        // Collapsed sections keep their item rows in the list but give them zero
                        // size. Expanding must restore full layout params, because recycled
                        // holders may still carry the zero size.
                        sectionItemViewHolder.mSectionItem.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    } else {
                        sectionItemViewHolder.mSectionItem.setVisibility(View.GONE);
                        sectionItemViewHolder.mSectionItem.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    }
                    break;
                }
                case VIEW_TYPE_SECTION_ITEM_ADD:
                    SectionItemAddViewHolder sectionItemAddViewHolder = (SectionItemAddViewHolder) holder;
                    // The add row is shown only with both perform and create-section permission on
                    // an unlocked inspection; otherwise it takes no space.
                    if (!mCanPerformInspection ||
                            !mCanCreateSections ||
                            mInspectionLocked) {
                        sectionItemAddViewHolder.itemView.setVisibility(View.GONE);
                        sectionItemAddViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                        break;
                    } else {
                        sectionItemAddViewHolder.itemView.setVisibility(View.VISIBLE);
                        sectionItemAddViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    }

                    RowHolderWithSection sectionItemAddRowHolder = null;
                    // Looks back to the nearest row of section header type. Header/footer title
                    // rows share that type but are not RowHolderWithSection, so the cast below
                    // relies on a real section header coming first.
                    for (int i = position - 1; i >= 0; --i) {
                        if (getItemViewType(i) == VIEW_TYPE_SECTION_HEADER) {
                            sectionItemAddRowHolder = ((RowHolderWithSection) getRowAt(i));
                            break;
                        }
                    }

                    // If no section header row is found, hide it.
                    if (sectionItemAddRowHolder == null) {
                        sectionItemAddViewHolder.itemView.setVisibility(View.GONE);
                        break;
                    }

                    sectionItemAddViewHolder.mSectionHolder = sectionItemAddRowHolder.sectionHolder;

                    if (mCanCreateItems &&
                            sectionItemAddViewHolder.mSectionHolder.section.isExpanded()) {
                        sectionItemAddViewHolder.mText.setText(R.string.section_item_add_new);
                    } else {
                        sectionItemAddViewHolder.mText.setText(R.string.section_item_allow_customize);
                    }

                    break;
                default:
                    throw new RuntimeException("Invalid View Type: " + itemViewType);
            }
        }
    }


    @Override
    public ButterknifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the data is valid");
        }
        ButterknifeViewHolder vh;
        switch (viewType) {
            case VIEW_TYPE_HEADER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_detail_header, parent, false);
                HeaderViewHolder hvh = new HeaderViewHolder(view);
                vh = hvh;
                // Text edits are debounced by 500 ms and passed on with their view, so observers
                // get one event per pause in typing instead of one per keystroke.
                RxTextView.a(hvh.mText)
                        .c((textViewTextChangeEvent) -> new Pair<>(view, textViewTextChangeEvent))
                        .d(500, TimeUnit.MILLISECONDS)
                        .d(headerChanged);
                break;
            }
            case VIEW_TYPE_FOOTER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_detail_footer, parent, false);
                FooterViewHolder fvh = new FooterViewHolder(view);
                vh = fvh;
                RxTextView.a(fvh.mText)
                        .c((textViewTextChangeEvent) -> new Pair<>(view, textViewTextChangeEvent))
                        .d(500, TimeUnit.MILLISECONDS)
                        .d(footerChanged);
                break;
            }
            case VIEW_TYPE_SECTION_HEADER:
                vh = onCreateHeaderViewHolder(parent);
                break;
            case VIEW_TYPE_SECTION_ITEM: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_item, parent, false);
                vh = new SectionItemViewHolder(view);
                break;
            }
            case VIEW_TYPE_SECTION_ITEM_ADD: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_item_add, parent, false);
                // The customise hint is shown only when the user can create sections but not
                // items.
                vh = new SectionItemAddViewHolder(view, mSectionAddListener, mCanCreateSections && !mCanCreateItems);
                break;
            }
            default:
                throw new RuntimeException("Invalid View Type: " + viewType);
        }
        return vh;
    }

    /**
     * Measures the view at the display width with WRAP_CONTENT as the height spec. On older API
     * levels it reads the width from DisplayMetrics instead of getSize.
     */
    private static Point getMeasuredDimensions(final Display display, final View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            return getMeasuredDimensionsHelper2(display, view);
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return getMeasuredDimensionsHelper1(display, view);
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        view.measure(displaymetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static Point getMeasuredDimensionsHelper1(final Display display, final View view) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        view.measure(displaymetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static Point getMeasuredDimensionsHelper2(final Display display, final View view) {
        Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore){  // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        view.measure(point.x, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new Point(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private void bindItemView(SectionItemViewHolder holder, Item item) {
        holder.mName.setText(item.getName());

        FlowLayout ratingLayout = holder.mRatingLayout;
        ratingLayout.removeAllViews();
        String ratingGroupId = item.getRatingGroupId();
        RatingGroup ratingGroup = mRatingGroupMap.get(ratingGroupId);
        // Assumes every item's rating group id is present in the map filled by setInspection.
        List<Rating> ratings = ratingGroup.getRatings();
        final Map<String, List<String>> ratingsRequiringScore
                = ratingGroup.getValuesForRatingsRequiringScore();
        for (final Rating rating : ratings) {
            View v;
            final String key = rating.getKey();
            String value = item.getValue(key);

            final ItemSelectedListener itemSelectedListener = (selectedItem, ratingKey, optionKey) ->
                    mItemChangeListener.onItemSelected(selectedItem, ratingKey, optionKey);

            final ValueChangeListener valueChangeListener = (optionKey, value1, index) -> {
                // An option requires a score only if it is listed under this rating's key in the
                // group's requiring-score map.
                boolean requiresScore = ratingsRequiringScore.containsKey(key)
                        && ratingsRequiringScore.get(key).contains(optionKey);
                mItemChangeListener.onItemValueChanged(item, key, optionKey, value1, requiresScore, rating, index);
            };

            // Ratings are editable only when the user is not editing structure, the inspection is
            // not locked, and the user may perform inspections; every other case gets the
            // read-only variant.
            if (!mEditingInspection && !mInspectionLocked) {
                if (!mCanPerformInspection) {
                    v = InspectionDetailFormatter.getViewForRating(mContext, rating, value, false, true, false, ratingsRequiringScore, valueChangeListener, item, itemSelectedListener);

                } else {
                    v = InspectionDetailFormatter.getViewForRating(mContext, rating, value, false, false, false, ratingsRequiringScore, valueChangeListener, item, itemSelectedListener);
                }
            } else {
                v = InspectionDetailFormatter.getViewForRating(mContext, rating, value, false, true, true, ratingsRequiringScore, valueChangeListener, item, itemSelectedListener);
            }
            
            // Each rating view is padded by keyline1 at the top and gets a right margin, so
            // ratings in the flow layout are spaced apart.
            v.setPadding(0, mKeyline1, 0, 0);
            //@formatter:off
            ratingLayout.addView(v);
            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) v.getLayoutParams();
            //@formatter:on
            lp.setMargins(0, 0, mRatingViewMargin, 0);
        }
        holder.mCommentsButton.setOnClickListener(v -> mSectionItemListener.onItemCommentsClick(item));

        if (TextUtils.isEmpty(item.getNotes())) {
            if (mInspectionLocked) {
                holder.mCommentsButton.setImageDrawable(VectorDrawableCompat.a(mContext.getResources(), R.drawable.insp_action_sheet_comments_empty_locked, null));
            } else {
                holder.mCommentsButton.setImageDrawable(VectorDrawableCompat.a(mContext.getResources(), R.drawable.insp_action_sheet_comments_empty, null));
            }
        } else {
            holder.mCommentsButton.setImageDrawable(VectorDrawableCompat.a(mContext.getResources(), R.drawable.insp_action_sheet_comments_filled, null));
        }
        holder.mPhotosButton.setOnClickListener(v -> mSectionItemListener.onItemPhotosClick(item, false));
        holder.mPhotosButton.setOnLongClickListener(v -> {
            mSectionItemListener.onItemPhotosClick(item, true);
            return true; });


        if (item.getPhotos().isEmpty()) {
            if (mInspectionLocked) {
                holder.mPhotosButton.setBackground(ContextCompat.a(mContext, R.drawable.insp_action_sheet_photos_empty_locked));
            } else {
                holder.mPhotosButton.setBackground(ContextCompat.a(mContext, R.drawable.insp_action_sheet_photos_empty));
            }
            holder.mPhotosNumber.setVisibility(View.INVISIBLE);
            holder.mPhotosNumber.setText("0");
        } else {
            holder.mPhotosButton.setBackground(ContextCompat.a(mContext, R.drawable.insp_action_sheet_photos_filled));
            holder.mPhotosNumber.setVisibility(View.VISIBLE);
            holder.mPhotosNumber.setText(String.valueOf(item.getPhotos().size()));
        }

        RelativeLayout popupWindowLayout = new RelativeLayout(mContext, null, R.layout.section_item);
        // add info icon & listener if needed
        if (item.getInfo() != null && !"".equals(item.getInfo().trim())) {

            final Drawable infoDrawable   = VectorDrawableCompat.a(mContext.getResources(), R.drawable.insp_info, null);
            holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, infoDrawable, null);

            final LayoutInflater layoutInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View popupView = layoutInflater.inflate(R.layout.item_info_popup_layout, null, false);
            final WindowManager manager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
            final Display display = manager.getDefaultDisplay();

            holder.mName.setOnTouchListener(new ItemNameTouchListener(popupWindowLayout, display, popupView, holder.mName, item.getInfo()));

        } else {
            holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


        if (!mCanPerformInspection) {
            holder.mCommentsButton.setVisibility(View.VISIBLE);
            holder.mPhotosButton.setVisibility(View.VISIBLE);
            holder.mReorderHandle.setVisibility(View.GONE);
        } else if (mEditingInspection) {
            holder.mCommentsButton.setVisibility(View.GONE);
            holder.mPhotosButton.setVisibility(View.GONE);
            holder.mReorderHandle.setVisibility(View.VISIBLE);
            // Touching the handle starts a drag at once. It returns false so the touch still
            // reaches the view.
            holder.mReorderHandle.setOnTouchListener((v, event) -> {
                mDragStartListener.onStartDrag(holder);
                return false;
            });
        } else {
            holder.mCommentsButton.setVisibility(View.VISIBLE);
            holder.mPhotosButton.setVisibility(View.VISIBLE);
            holder.mReorderHandle.setVisibility(View.GONE);
        }
    }

    public HeaderFooterField getFooterAt(int position) {
        HeaderFooterField field = null;
        synchronized (mRowList) {
            RowHolder row = mRowList.get(position);
            if (row instanceof FooterRowHolder) {
                field = ((FooterRowHolder) row).footer;
            }
        }
        return field;
    }

    public HeaderFooterField getHeaderAt(int position) {
        HeaderFooterField field = null;
        synchronized (mRowList) {
            RowHolder row = mRowList.get(position);
            if (row instanceof HeaderRowHolder) {
                field = ((HeaderRowHolder) row).header;
            }
        }
        return field;
    }

    private RowHolder getRowAt(int position) {
        return mRowList.get(position);
    }

    public void notifyRowChanged(int sIdx, int iIdx) {
        synchronized (mRowList) {
            Item item = mSectionIndexMap.get(sIdx).section.getItems().get(iIdx);
            for (int i = mRowList.size() - 1; i >= 0; --i) {
                RowHolder row = mRowList.get(i);
                if (row instanceof ItemRowHolder) {
                    if (((ItemRowHolder) row).item.equals(item)) {
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    public void notifyRowChanged(int sIdx) {
        synchronized (mRowList) {
            SectionHolder sectionHolder = mSectionIndexMap.get(sIdx);
            for (int i = mRowList.size() - 1; i >= 0; --i) {
                RowHolder row = mRowList.get(i);
                if (row instanceof SectionHeaderRowHolder) {
                    if (((SectionHeaderRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

    public void recalculateRequiredItems() {

        // the Presenter handles the recalculation

        mInspectionDetailPresenter.recalculateRequiredItems();
    }

    public void notifySectionChanged(int sIdx) {
        synchronized (mRowList) {
            SectionHolder sectionHolder = mSectionIndexMap.get(sIdx);
            int head = -1;
            int tail = -1;
            for (int i = mRowList.size() - 1; i >= 0; --i) {
                RowHolder row = mRowList.get(i);
                if (row instanceof SectionHeaderRowHolder) {
                    if (((SectionHeaderRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        head = i;
                    }
                } else if (row instanceof ItemRowHolder) {
                    // In the backward scan the first matching item is the section's last item; a
                    // matching add row seen earlier in the scan keeps tail from being replaced.
                    if (((ItemRowHolder) row).sectionHolder.equals(sectionHolder) && tail < 0) {
                        tail = i;
                    }
                } else if (row instanceof ItemAddRowHolder) {
                    if (((ItemAddRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        tail = i;
                    }
                }
            }
            if (head >= 0 && tail >= 0) {
                // This counts tail - head rows starting at the header, so the last row of the
                // section (usually the add row) is not included in the change range.
                notifyItemRangeChanged(head, tail - head);
            } else {
                // If the section's rows cannot be found, the whole list is refreshed instead.
                notifyDataSetChanged();
            }
        }
    }

    public void notifySectionRemoved(int sIdx) {
        synchronized (mRowList) {
            SectionHolder sectionHolder = mSectionIndexMap.get(sIdx);
            // The size is read before the removal because the loop below needs the old count to
            // reach the last index.
            int endIdx = mSectionIndexMap.size();
            mSectionIndexMap.remove(sIdx);
            // Moves every later section down by one in both its own index and its map key; for
            // example, removing section 1 of 4 moves sections 2 and 3 to keys 1 and 2.
            for ( int i = sIdx + 1; i < endIdx; ++i) {
                SectionHolder section = mSectionIndexMap.get(i);
                --section.index;
                mSectionIndexMap.remove(i);
                mSectionIndexMap.put(section.index, section);
            }
            int head = -1;
            int tail = -1;
            // Scans backward so that removing row i does not shift any row still to be visited.
            // The item and add rows of the section come after its header, so they are removed
            // first and the header found last ends the scan.
            for (int i = mRowList.size() - 1; i >= 0; --i) {
                RowHolder row = mRowList.get(i);
                if (row instanceof SectionHeaderRowHolder) {
                    if (((SectionHeaderRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        head = i;
                        mRowList.remove(i);
                        // Cached row positions no longer line up once rows are removed, so the
                        // position cache is cleared.
                        mRowPositionToItemUniqueIndex.clear();
                        break;
                    }
                } else if (row instanceof ItemRowHolder) {
                    if (((ItemRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        // Only the first match in the backward scan sets tail, which is the
                        // section's last row; with head at the header, tail - head + 1 counts
                        // every removed row.
                        tail = tail < 0 ? i : tail;
                        mRowList.remove(i);
                        mRowPositionToItemUniqueIndex.clear();
                    }
                } else if (row instanceof ItemAddRowHolder) {
                    if (((ItemAddRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        tail = tail < 0 ? i : tail;
                        mRowList.remove(i);
                        mRowPositionToItemUniqueIndex.clear();
                    }
                }
            }
            if (head >= 0 && tail >= 0) {
                notifyItemRangeRemoved(head,  tail - head + 1);
            }
        }
    }

    public Observable<Pair<View, CharSequence>> onFooterChanged() {
        return footerChanged;
    }

    public Observable<Pair<View, CharSequence>> onHeaderChanged() {
        return headerChanged;
    }

    public void onItemCreated(int sIdx, Item item) {
        synchronized (mRowList) {
            SectionHolder sectionHolder = mSectionIndexMap.get(sIdx);
            for (int i = 0; i < mRowList.size(); ++i) {
                RowHolder row = mRowList.get(i);
                if (row instanceof ItemAddRowHolder) {
                    if (((ItemAddRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        mRowList.add(i, new ItemRowHolder(item, sectionHolder));
                        notifyItemInserted(i);
                        break;
                    }
                }
            }
        }
    }

    public void onSectionCreated(int sIdx, Section section) {
        synchronized (mRowList) {

            // A section index equal to the current section count means append; any smaller index
            // inserts before the section that now has that index.
            boolean isAppend = mSectionIndexMap.size() == sIdx;

            int index = -1;
            if (isAppend) {
                // When appending with no footer rows, the new section goes at the very end of the
                // list; the loop below moves this back to the first footer row when footers exist.
                index = mRowList.size();
            }

            for (int i = 0; i < mRowList.size(); ++i) {
                RowHolder row = mRowList.get(i);
                if (!isAppend && row instanceof SectionHeaderRowHolder) {
                    if (((SectionHeaderRowHolder) row).sectionHolder.index == sIdx) {
                        index = i;
                        break;
                    }
                } else if (isAppend && row instanceof FooterRowHolder) {
                    index = i;
                    break;
                }
            }

            // Fails fast when no insert position was found, rather than inserting rows at -1.
            Preconditions.b(index != -1, "Couldn't find where to put the new section with index:" + sIdx);

            if (!isAppend) {
                // Walks from the last section down so that each put to index + 1 lands on an entry
                // that has already been moved; walking upward would overwrite the next holder
                // before it is shifted.
                for (int i = mSectionIndexMap.size() - 1; i >= sIdx; --i) {
                    SectionHolder sectionHolder = mSectionIndexMap.get(i);
                    ++sectionHolder.index;
                    mSectionIndexMap.put(sectionHolder.index, sectionHolder);
                }
            }

            List<RowHolder> newRows = newSectionRows(sIdx, section, mSectionIndexMap);
            mRowList.addAll(index, newRows);
            notifyItemRangeInserted(index, newRows.size());
        }
    }

    private void setRequiredAndConditionalFieldViewsForItem(SectionItemViewHolder sectionItemViewHolder, Item item) {

        if (item.requiresValue()) {
            sectionItemViewHolder.mSectionItem.setBackground(ContextCompat.a(mContext, R.drawable.inspection_detail_item_requires_value));
            // The presenter decides whether a required value is still missing; when one is
            // present, the row shows the value-present colour and background instead.
            if (mInspectionDetailPresenter.isItemRequired(item.getUniqueIndex())) {
                sectionItemViewHolder.mItemRequiredLabel.setTextColor(ContextCompat.c(mContext, R.color.requires_value));
                sectionItemViewHolder.mItemRequiredLabel.setVisibility(View.VISIBLE);
            } else if (item.getValues() != null && item.getValues().size() > 0) {
                sectionItemViewHolder.mItemRequiredLabel.setTextColor(ContextCompat.c(mContext, R.color.value_present));
                sectionItemViewHolder.mItemRequiredLabel.setVisibility(View.VISIBLE);
                sectionItemViewHolder.mSectionItem.setBackground(ContextCompat.a(mContext, R.drawable.inspection_detail_item_value_present));
            }

        } else {
            sectionItemViewHolder.mItemRequiredLabel.setTextColor(ContextCompat.c(mContext, R.color.drag_handle_bar));
            sectionItemViewHolder.mItemRequiredLabel.setVisibility(View.INVISIBLE);
            sectionItemViewHolder.mSectionItem.setBackground(ContextCompat.a(mContext, R.drawable.inspection_detail_item));
        }

        // With no photos and no photo minimum, the plain empty icon is shown. Otherwise the filled
        // icon changes to the number-required variant while the photo count is below the minimum.
        if (item.getPhotos().isEmpty() && item.calculateMinimumPhotos() == 0) {
            if (mInspectionLocked) {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.a(mContext, R.drawable.insp_action_sheet_photos_empty_locked));
            } else {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.a(mContext, R.drawable.insp_action_sheet_photos_empty));
            }
            sectionItemViewHolder.mPhotosNumber.setVisibility(View.INVISIBLE);
            sectionItemViewHolder.mPhotosNumber.setText("0");
        } else {
            if(item.getPhotos().size() >= item.calculateMinimumPhotos()) {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.a(mContext, R.drawable.insp_action_sheet_photos_filled));
            } else {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.a(mContext, R.drawable.insp_action_sheet_photos_filled_number_required));
            }
            sectionItemViewHolder.mPhotosNumber.setVisibility(View.VISIBLE);
            sectionItemViewHolder.mPhotosNumber.setText(String.valueOf(item.getPhotos().size()));
        }


        if (item.requiresNoteConditionalValue()) {
            if (!TextUtils.isEmpty(item.getNotes())) {
                sectionItemViewHolder.mCommentsButton.setImageDrawable(ContextCompat.a(mContext, R.drawable.insp_action_sheet_comments_filled));
            } else {
                sectionItemViewHolder.mCommentsButton.setImageDrawable(ContextCompat.a(mContext, R.drawable.insp_action_sheet_comments_comm_required));
            }
        }

        RatingGroup ratingGroup = item.getRatingGroup();
        // Assumes rating views were added in the same order as the group's ratings, so child i
        // matches rating i.
        for (int i = 0; i < sectionItemViewHolder.mRatingLayout.getChildCount(); i++) {
            Rating rating = ratingGroup.getRatings().get(i);
            RatingView ratingView = (RatingView) sectionItemViewHolder.mRatingLayout.getChildAt(i);

            if (rating instanceof CheckBoxRating) {
                CheckBoxRating cbRating = (CheckBoxRating) rating;
                String value = cbRating.getValue();
                checkConditionalFields(ratingView, value, cbRating, item, ratingGroup, null);
            }
            else if (rating instanceof RadioRating) {
                RadioRating rRating = (RadioRating) rating;
                for (RatingOption option : rRating.getOptions()) {
                    checkConditionalFields(ratingView, option.getValue(), rRating, item, ratingGroup, option);
                }
            }
            else if (rating instanceof SelectRating) {
                SelectRating sRating = (SelectRating) rating;
                for (RatingOption option : sRating.getOptions()) {
                    checkConditionalFields(ratingView, option.getValue(), sRating, item, ratingGroup, option);
                }
            }
        }
    }

    private void checkConditionalFields(RatingView ratingView, String value, Rating rating, Item item, RatingGroup ratingGroup, RatingOption option) {
        String ratingId = rating.getKey();

        List<String> photoRequiredValues = ratingGroup.getValuesForRatingsRequiringPhoto().get(ratingId);
        List<String> commentsRequiredValues = ratingGroup.getValuesForRatingsRequiringNotes().get(ratingId);

        int optionMinimumPhotos = 0;
        if (rating instanceof CheckBoxRating) {
            CheckBoxRating cbRating = (CheckBoxRating) rating;
            optionMinimumPhotos = cbRating.getMinimumPhotos();
        }
        else if (rating instanceof RadioRating) {
            // Radio and select ratings take their photo minimum from the option, so option must
            // not be null for them; only checkbox ratings are called with null.
            optionMinimumPhotos = option.getMinimumPhotos();
        }
        else if (rating instanceof SelectRating) {
            optionMinimumPhotos = option.getMinimumPhotos();
        }

        boolean requiresConditionalField = false;

        if (photoRequiredValues != null && photoRequiredValues.contains(value)) {
            requiresConditionalField = true;
        } else if (optionMinimumPhotos > 0) {
            requiresConditionalField = true;
        } else if (commentsRequiredValues != null && commentsRequiredValues.contains(value)) {
            requiresConditionalField = true;
        }

        // State 1 marks a chosen conditional value with neither photos nor notes, 2 one with some
        // evidence, and 3 a conditional value that is not chosen.
        if (requiresConditionalField && item.getValues() != null) {
            String currentItemValue = item.getValues().get(ratingId);
            if (currentItemValue != null && currentItemValue.equalsIgnoreCase(value)) {
                // rating has been marked as the affirmative value.  Now make sure we have what we need.
                if (item.getPhotos().isEmpty() && TextUtils.isEmpty(item.getNotes())) {
                    ratingView.changeConditionalFieldBackground(mContext, 1, value);
                } else {
                    ratingView.changeConditionalFieldBackground(mContext, 2, value);
                }

            } else {
                ratingView.changeConditionalFieldBackground(mContext, 3, value);
            }
        }
    }

    public void jumpToRequiredItem(RecyclerView recyclerView, Inspection inspection, boolean jumpToFirst) {

        if(recyclerView.getLayoutManager().getChildCount() > 0) {

            final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

                @Override protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            int scrollToPosition = -1;
            // use linearlayoutmanager at this point.
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {

                int visiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // do we need to update the row position to item id cache?
                if (mRowPositionToItemUniqueIndex.size() != inspection.getItemCount()) {

                    for (int i = visiblePosition; i < mRowList.size(); i++) {
                        if (getItemViewType(i) == VIEW_TYPE_SECTION_ITEM) {
                            int rowPosition = i;
                            mRowPositionToItemUniqueIndex.put(rowPosition, ((ItemRowHolder) mRowList.get(i)).item.getUniqueIndex());
                        }
                    }
                }

                boolean foundCurrent = false;
                // go through the cache: take the first required item, or the next required one after the first visible position
                for (Map.Entry<Integer, String> integerStringEntry : mRowPositionToItemUniqueIndex.entrySet()) {
                    String itemId = integerStringEntry.getValue();
                    boolean itemRequired = mInspectionDetailPresenter.isItemRequiredOrConditional(itemId);

                    // A scrollToPosition of 0 or less counts as not set, so the first required
                    // entry is kept as the fallback target.
                    if (itemRequired && scrollToPosition <= 0) {
                        scrollToPosition = integerStringEntry.getKey();
                        if (jumpToFirst) {
                            break;
                        }
                    }

                    // Once the first visible row has been passed, the next required item replaces
                    // the fallback, which gives the next required item after the current view.
                    if (integerStringEntry.getKey() == visiblePosition) {
                        foundCurrent = true;
                        continue;   // the entry after we found the current item.
                    }

                    if (foundCurrent) {
                        if (mInspectionDetailPresenter.isItemRequiredOrConditional(itemId)) {
                            scrollToPosition = integerStringEntry.getKey();
                            break;
                        }
                    }
                }
            }

            // The target must still be an item row, because the cache can hold stale positions.
            if (scrollToPosition >= 0 && getItemViewType(scrollToPosition) == VIEW_TYPE_SECTION_ITEM) {
                ItemRowHolder row = (ItemRowHolder) mRowList.get(scrollToPosition);

                // toggle chevron and expand section
                mInspectionDetailPresenter.toggleExpandCollapseSection(row.item.getSection(), true);

                smoothScroller.setTargetPosition(scrollToPosition);

                layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

    private class ItemNameTouchListener implements View.OnTouchListener {

        private final RelativeLayout mPopupWindowLayout;
        private final Display mDisplay;
        private final View mPopupView;
        private final TextView mNameView;
        private final String mItemInfo;

        ItemNameTouchListener(RelativeLayout popupWindowLayout, Display display, View popupView, TextView nameView, String itemInfo) {

            mPopupWindowLayout = popupWindowLayout;
            // set height depends on the device size
            mDisplay = display;
            Point size = getMeasuredDimensions(display, popupView);

            mPopupView = popupView;
            // The popup is sized to half the measured width and its full measured height.
            popupView.setLayoutParams(new ViewGroup.LayoutParams(size.x / 2, size.y));

            mNameView = nameView;
            mItemInfo = itemInfo;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // get touch event coordinates and make transparent window from it
                int[] viewCoords = new int[2];
                mNameView.getLocationOnScreen(viewCoords);

                final int touchX = viewCoords[0] + (int) motionEvent.getX();
                final int touchY = viewCoords[1];

                PopupWindow popup = new PopupWindow(mPopupWindowLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);

                final int popupHeight = mPopupView.getMeasuredHeight();
                final Point point = getMeasuredDimensions(mDisplay, mPopupView);
                final int width = mPopupView.getWidth();
                // show the popup at the specified location
                int offsetWidth;
                // The popup is moved left or up when it would run past the display edge; for
                // example, a touch at x=900 with width 400 on a 1080 px display places it at 680.
                if (touchX + width > point.x) {
                    offsetWidth = point.x - width;
                } else {
                    offsetWidth = touchX;
                }
                int offsetHeight;
                if (touchY + popupHeight > point.y) {
                    offsetHeight = point.y - popupHeight;
                } else {
                    offsetHeight = touchY;
                }
                popup.showAtLocation(mPopupWindowLayout, Gravity.NO_GRAVITY, offsetWidth, offsetHeight);
                // and let's fill in the text
                TextView infoView = (TextView) mPopupView.findViewById(R.id.item_info);
                infoView.setMovementMethod(LinkMovementMethod.getInstance());
                HtmlUtils.htmlize(infoView, mItemInfo, true);

                // Closing the info window when user taps anywhere on the screen
                popup.setTouchInterceptor((v, event) -> {
                    if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
                        return true;
                    }

                    return false;
                });

            } 

            // Returns false so the name view still handles the touch normally.
            return false;
        }
    }

    public static interface ItemChangeListener {
        public void onSwapItemsInSection(Section section, int indexA, int indexB);
        public void onAddItemToSection(Section toSection, int index, Item item, int actionState);
        public void onAddItemToSection(Section section, Item item, int actionState);
        public void onRemoveItemFromSection(Section section, Item item, int actionState);
        public void onItemSelected(Item item, String optionGroupKey, String optionKey);
        public void onItemValueChanged(Item item, String optionGroupKey, String optionKey, double value, boolean requiresValue, Rating rating, int index);
    }

    public static interface SectionAddListener {
        public void onSectionItemAddClick(SectionHolder sectionHolder);
    }

    public static interface SectionToggleCollapseListener {
        public void onSectionToggleCollapseClick(Section section);
    }

    public static interface SectionItemListener {
        public void onItemCommentsClick(Item item);
        public void onItemPhotosClick(Item item, boolean opensCamera);
    }

    public static interface SectionEditListener {
        public void onSectionEditClick(boolean enableDelete, boolean enableRename, int sectionIndex);
    }

    public static interface DragStartListener {
        public void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
