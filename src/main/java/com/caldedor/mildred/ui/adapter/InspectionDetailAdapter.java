/*
 * Lays out an inspection as one flat list of rows for a RecyclerView: optional header title and
 * header field rows, then for each section a header row, one row per item and an add row, then
 * optional footer title and footer rows. setInspection rebuilds that list together with a map from
 * section index to section holder and a map of rating groups. getItemViewType turns each row's
 * class into a view type that onCreateViewHolder and onBindViewHolder switch on, and getHeaderId
 * and onBindHeaderViewHolder read the same rows to drive sticky section headers. Drag, drop and
 * swipe callbacks reorder or remove rows locally and report each model change to the hosting
 * activity through ItemChangeListener; the activity also receives clicks. Permission flags, edit
 * mode and the lock flag decide which controls show, and header and footer edits are debounced and
 * published on two subjects.
 */
package com.caldedor.mildred.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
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
import android.widget.ImageView;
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
import com.caldedor.mildred.ui.dragdrop.ItemTouchHelperViewHolder;
import com.caldedor.mildred.ui.dragdrop.ItemTouchSwipeAdapter;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter.ItemSelectedListener;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter.ValueChangeListener;
import com.caldedor.mildred.ui.view.RatingView;
import com.caldedor.mildred.util.HtmlUtils;
import com.heapanalytics.android.internal.HeapInternal;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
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

/**
 * Adapter positions are indices into mRowList. Methods that change the list follow the change with
 * the matching notify call, so RecyclerView positions stay in step with the list; most reads and
 * writes happen while holding the mRowList monitor.
 */
public class InspectionDetailAdapter extends RecyclerView.Adapter<InspectionDetailAdapter.ButterknifeViewHolder>
        implements ItemTouchDragDropAdapter, ItemTouchSwipeAdapter,
        StickyRecyclerHeadersAdapter<InspectionDetailAdapter.SectionHeaderViewHolder> {

    /**
     * Both ids are drawn once per process from random UUID hashes and widened to long. The sticky
     * header adapter groups rows with equal ids, so all header field rows share HEADER_ID and all
     * footer rows share FOOTER_ID; section rows use their section holder's random id instead.
     */
    private static final long FOOTER_ID     = UUID.randomUUID().hashCode();
    private static final long HEADER_ID     = UUID.randomUUID().hashCode();

    /**
     * VIEW_TYPE_INVALID is what getItemViewType returns while data is invalid or for an unknown
     * row class; onCreateViewHolder and onBindViewHolder throw when they get it.
     */
    private static final int VIEW_TYPE_INVALID          = -1;
    private static final int VIEW_TYPE_HEADER           =  0;
    private static final int VIEW_TYPE_FOOTER           =  1;
    private static final int VIEW_TYPE_SECTION_HEADER   =  2;
    private static final int VIEW_TYPE_SECTION_ITEM     =  3;
    private static final int VIEW_TYPE_SECTION_ITEM_ADD =  4;

    /**
     * Returns the value last passed to setActionState; the adapter only stores it.
     */
    public int getActionState() {
        return mActionState;
    }

    private int mActionState;

    /**
     * Called through ItemTouchDragDropAdapter; the value is kept only so getActionState can return
     * it.
     */
    @Override
    public void setActionState(int actionState) {

        mActionState = actionState;
    }

    private Context mContext;

    /**
     * Top padding in pixels given to every rating view that bindItemView adds.
     */
    private final int mKeyline1;

    /**
     * Right margin in pixels placed after each rating view inside the item's FlowLayout.
     */
    private final int mRatingViewMargin;

    /**
     * One entry per adapter position. Sections are contiguous in this list: header row, item rows
     * in order, then the add row.
     */
    final List<RowHolder> mRowList = new ArrayList<>();

    /**
     * Keyed by section index. onSectionCreated and notifySectionRemoved shift entries so that keys
     * stay 0..n-1 and each holder's index field equals its key.
     */
    final SparseArray<SectionHolder> mSectionIndexMap = new SparseArray<>();

    /**
     * Rating group id to group, filled by setInspection and read by bindItemView to build an
     * item's rating views.
     */
    final Map<String, RatingGroup> mRatingGroupMap = new HashMap<>();

    /**
     * Edit mode shows reorder handles instead of comment and photo buttons, and canSwipe and
     * canMove both require it.
     */
    private boolean mEditingInspection;
    boolean mCanDeleteSections = false;

    /**
     * Stays false until setInspection receives a non-null inspection; while false getItemCount
     * returns 0 and the create and bind methods throw.
     */
    private boolean mDataValid = false;

    /**
     * Consulted for whether an item is still required and asked to expand sections and recalculate
     * required items.
     */
    private InspectionDetailPresenter mInspectionDetailPresenter = null;

    /**
     * Every header or footer holder created pipes its debounced text changes into one of these
     * subjects; the Pair carries the holder's row view with the new text so a subscriber can tell
     * which field changed.
     */
    private PublishSubject<Pair<View, CharSequence>> footerChanged = PublishSubject.create();
    private PublishSubject<Pair<View, CharSequence>> headerChanged = PublishSubject.create();

    /**
     * All six listeners are the activity passed to the constructor.
     */
    private ItemChangeListener mItemChangeListener;
    private SectionAddListener mSectionAddListener;
    private SectionToggleCollapseListener mSectionToggleCollapseListener;
    DragStartListener mDragStartListener;
    SectionItemListener mSectionItemListener;
    SectionEditListener mSectionEditListener;

    /**
     * Every permission flag starts false and is set only by setGrantedPermissions.
     */
    private boolean mCanPerformInspection = false;
    private boolean mCanCreateSections = false;
    private boolean mCanUpdateSections = false;
    private boolean mCanRenameSections = false;
    private boolean mCanCreateItems = false;
    private boolean mCanDeleteItems = false;
    private boolean mCanMoveItems = false;
    /**
     * Set true by setInspection when the status is "complete", or directly by setInspectionLocked;
     * locked rows disable text fields and hide the add row and section edit button.
     */
    private boolean mInspectionLocked = false;

    /**
     * Row position to item unique index. A TreeMap keeps positions in ascending order so
     * jumpToRequiredItem walks items top to bottom. Entries are added as item rows bind and the
     * map is cleared whenever rows move or are removed, because cached positions would then be
     * stale.
     */
    private Map<Integer, String> mRowPositionToItemUniqueIndex = new TreeMap<>();

    /**
     * The activity must implement all six listener interfaces, since it is stored as each of them.
     * Dimension resources are read once here, so keyline changes need a new adapter.
     */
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

    /**
     * Converts using the display's physical horizontal density xdpi, not the logical density. For
     * example 16 at an xdpi of 320 gives round(16 * 320 / 160) = 32 pixels.
     */
    public static int dpToPx(int dp, DisplayMetrics displayMetrics) {

        return Math.round(dp * displayMetrics.xdpi / 160.0F);
    }

    /**
     * Builds one section's rows: the header row, one item row per item in section order, then the
     * add row. A section with two items yields four rows. The holder is registered under sIdx,
     * replacing whatever entry that key held, and gets a fresh random id, so a rebuilt section
     * also gets a new sticky-header id.
     */
    @NonNull
    private static List<RowHolder> newSectionRows(int sIdx,
                                                  Section section,
                                                  SparseArray<SectionHolder> sectionIndexMap) {

        List<RowHolder> results = new ArrayList<>();

        SectionHolder sectionHolder = new SectionHolder(UUID.randomUUID().hashCode(), sIdx, section);
        sectionIndexMap.put(sIdx, sectionHolder);
        results.add(new SectionHeaderRowHolder(sectionHolder));
        for (Item item : section.getItems()) {
            results.add(new ItemRowHolder(item, sectionHolder));
        }
        results.add(new ItemAddRowHolder(sectionHolder));

        return results;
    }

    public static abstract class ButterknifeViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        public ButterknifeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Marks a row being dragged with a background colour from resources and raises its
         * elevation from 0 to 4 over 200 ms. Elevation exists only from Lollipop, so older devices
         * get only the colour change.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), 2131099981));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 0, 4);
                anim.setDuration(200);
                anim.start();
            }
        }

        /**
         * Undoes onItemSelected: clears the background to transparent and lowers elevation from 4
         * back to 0 over 200 ms on Lollipop and later.
         */
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), android.R.color.transparent));
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 4, 0);
                anim.setDuration(200);
                anim.start();
            }
        }
    }

    /**
     * mHeader holds the field last bound to this holder, set in onBindViewHolder.
     */
    public static class HeaderViewHolder extends ButterknifeViewHolder {
        public HeaderFooterField mHeader;
        @BindView(android.R.id.text1)
        EditText mText;
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * mFooter holds the field last bound to this holder, set in onBindViewHolder.
     */
    public static class FooterViewHolder extends ButterknifeViewHolder {
        public HeaderFooterField mFooter;
        @BindView(android.R.id.text1)
        EditText mText;
        public FooterViewHolder(View itemView) {
            super(itemView);

            // Left-aligns the text while it is being edited and returns it to centre on focus loss
            // only when it is empty, so a filled footer keeps start alignment.
            mText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    mText.setGravity(Gravity.START);
                } else {
                    if (mText.getText().length() == 0) {
                        mText.setGravity(Gravity.CENTER);
                    }
                }
            });
        }
    }

    /**
     * Used both for sticky headers and for inline section and title rows, which onCreateViewHolder
     * creates through onCreateHeaderViewHolder.
     */
    public static class SectionHeaderViewHolder extends ButterknifeViewHolder implements View.OnClickListener {
        @BindView(android.R.id.text1)
        TextView mText;
        @BindView(R.id.expand_collapse)
        ImageButton mExpandCollapse;
        @BindView(R.id.edit)
        ImageView mEdit;
        public SectionHeaderViewHolder(View itemView) { super(itemView); }

        /**
         * The click only reaches the analytics capture call; the header's buttons get their own
         * listeners in onBindHeaderViewHolder.
         */
        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        }
    }

    /**
     * Holder for one section item row. The matching _ViewBinding class fills each field, so the
     * view ids here must match the ones it uses.
     */
    public static class SectionItemViewHolder extends ButterknifeViewHolder {
        @BindView(R.id.section_item)
        RelativeLayout mSectionItem;
        @BindView(R.id.section_item_name)
        TextView mName;
        @BindView(R.id.section_item_rating)
        FlowLayout mRatingLayout;
        @BindView(R.id.section_item_comments)
        ImageButton mCommentsButton;
        @BindView(R.id.section_item_photos)
        LinearLayout mPhotosButton;
        @BindView(R.id.section_item_required_label)
        TextView mItemRequiredLabel;
        @BindView(R.id.section_item_photos_number)
        TextView mPhotosNumber;
        @BindView(R.id.section_item_reorder)
        ImageView mReorderHandle;
        public SectionItemViewHolder(View itemView) { super(itemView); }
    }

    /**
     * The row after a section's items. mSectionHolder is filled in by onBindViewHolder, and a
     * click reports that section's index to the listener.
     */
    public static class SectionItemAddViewHolder extends ButterknifeViewHolder implements View.OnClickListener {
        @BindView(R.id.text) TextView mText;
        @BindView(R.id.allow_customize_div) TextView mAllowCustomizeDiv;
        SectionHolder mSectionHolder;
        private final SectionAddListener mSectionAddListener;
        private final boolean mAddSectionOnly;
        /**
         * addSectionOnly is fixed when the holder is created; onCreateViewHolder passes true when
         * sections may be created but items may not.
         */
        SectionItemAddViewHolder(View itemView,
                                 final SectionAddListener sectionAddListener,
                                 boolean addSectionOnly) {

            super(itemView);

            // The customise hint shows in the same case as add-section-only.
            if (addSectionOnly) {
                mAllowCustomizeDiv.setVisibility(View.VISIBLE);
            } else {
                mAllowCustomizeDiv.setVisibility(View.INVISIBLE);
            }

            itemView.setOnClickListener(this);
            mSectionAddListener = sectionAddListener;
            mAddSectionOnly = addSectionOnly;
        }

        /**
         * The section index is read at click time, so it reflects any renumbering done since the
         * row was bound.
         */
        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            mSectionAddListener.onSectionAddClick(mSectionHolder.index, mAddSectionOnly);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    /**
     * Marker base for entries of mRowList; the subclass alone decides a row's view type in
     * getItemViewType.
     */
    static abstract class RowHolder {}

    /**
     * A row for one header field; bound to a HeaderViewHolder.
     */
    public class HeaderRowHolder extends RowHolder {
        HeaderFooterField header;
        public HeaderRowHolder(HeaderFooterField h) {
            header = h;
        }
    }

    /**
     * A row for one footer field; bound to a FooterViewHolder.
     */
    public class FooterRowHolder extends RowHolder {
        HeaderFooterField footer;
        public FooterRowHolder(HeaderFooterField f) {
            footer = f;
        }
    }

    /**
     * Title row placed before the header fields or before the footer fields. It maps to
     * VIEW_TYPE_SECTION_HEADER, so it reuses the section header layout with its expand button
     * hidden.
     */
    public class HeaderFooterHeaderRowHolder extends RowHolder {
        public String name;
        public HeaderFooterHeaderRowHolder(String n) {
            name = n;
        }
    }

    /**
     * Contains a {@link Section}, its index and a unique id identifying the section.
     */
    static class SectionHolder {
        /**
         * Random and fixed for the holder's life; equals and hashCode use only this, so index can
         * change without affecting lookups or comparisons.
         */
        final int id;
        /**
         * Mutable position of the section among all sections, shifted by onSectionCreated and
         * notifySectionRemoved and read by click handlers at click time.
         */
        int index;
        final Section section;
        SectionHolder(int id, int index, Section section) {
            this.id = id;
            this.index = index;
            this.section = section;
        }

        /**
         * Two holders are equal when their ids match, whatever their index or section.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SectionHolder that = (SectionHolder) o;

            return id == that.id;

        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    /**
     * sectionHolder is reassigned by onItemMove when an item is dragged into another section,
     * which also changes the sticky header id its row reports.
     */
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

    /**
     * toString joins the section's string with the item's unique index, separated by a colon.
     */
    static class ItemRowHolder extends RowHolderWithSection {
        Item item;
        protected ItemRowHolder(Item item, SectionHolder sectionHolder) {
            super(sectionHolder);
            this.item = item;
        }
        @Override
        public String toString() {
            return sectionHolder.section.toString() + ":" + item.getUniqueIndex();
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

    /**
     * Each flag is true only when its exact permission string is in the set. All rows are then
     * rebound so buttons, add rows and edit icons reflect the new flags.
     */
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

    /**
     * Rebinds every row so item rows switch between reorder handles and comment/photo buttons and
     * section headers show or hide the edit icon.
     */
    public void setInspectionEditMode(boolean enabled) {

        mEditingInspection = enabled;

        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * A null inspection leaves the row list and maps empty and marks data invalid, so the list
     * shows nothing; the lock flag is then left as it was. For one header field, sections with one
     * and zero items and no footer, the rows are: header title, header field, section 0 header,
     * item, add row, section 1 header, add row (7 rows).
     */
    public void setInspection(Inspection inspection) {
        mDataValid = (inspection != null);

        // All three collections are cleared and refilled under one lock, so no reader sees a
        // half-built list.
        synchronized (mRowList) {
            mRowList.clear();
            mSectionIndexMap.clear();
            mRatingGroupMap.clear();
            if (inspection != null) {
                // The title row is added only when at least one header field exists; footers
                // follow the same rule below.
                if (inspection.getHeaderCount() > 0) {
                    mRowList.add(new HeaderFooterHeaderRowHolder(mContext.getString(R.string.inspection_header)));
                    for (HeaderFooterField header : inspection.getHeaderFields()) {
                        mRowList.add(new HeaderRowHolder(header));
                    }
                }
                List<Section> sections = inspection.getSections();
                // The loop counter becomes each section's key and index, so the map's keys follow
                // the inspection's section order.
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
                // Rating groups are copied so bindItemView can look up an item's group by id.
                mRatingGroupMap.putAll(inspection.getRatingGroups());

                mInspectionLocked = "complete".equals(inspection.getInspectionStatus());
            }
        }

        // Notified outside the lock, after the rebuild is complete.
        notifyDataSetChanged();
    }

    public void setInspectionLocked(boolean locked) {

        mInspectionLocked = locked;
    }

    // NOTE: ItemTouchDragDropAdapter
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder src, RecyclerView.ViewHolder dst) {

        // Without move permission nothing changes and false is returned.
        if (!mCanMoveItems) {
            return false;
        }

        synchronized (mRowList)
        {
            // Positions are read at call time, since earlier moves in the same drag have already
            // shifted rows.
            int fromPosition = src.getAdapterPosition();
            int toPosition = dst.getAdapterPosition();

            if (mDataValid) {
                if (fromPosition != toPosition) {

                    RowHolder fromRow = getRowAt(fromPosition);
                    RowHolder   toRow = getRowAt(toPosition);

                    // Any move shifts cached positions, so the position-to-item cache is dropped;
                    // it refills on bind or in jumpToRequiredItem.
                    mRowPositionToItemUniqueIndex.clear();

                    // Only item rows can be moved; any other source row ends at the final return
                    // false.
                    if (fromRow instanceof ItemRowHolder) {
                        ItemRowHolder      fromItemRowHolder = (ItemRowHolder)fromRow;
                        SectionHolder        fromSectionHolder = fromItemRowHolder.sectionHolder;
                        SectionHolder          toSectionHolder = null;
                        if (toRow instanceof ItemRowHolder) {
                            ItemRowHolder toItemRowHolder = (ItemRowHolder)toRow;
                            toSectionHolder = toItemRowHolder.sectionHolder;
                            // Within one section the model swaps the two item indices and the row
                            // slides to the target position.
                            if (fromSectionHolder.equals(toSectionHolder)) {
                                mItemChangeListener.onSwapItemsInSection(fromSectionHolder.section,
                                        fromItemRowHolder.item.getIndex(),
                                        toItemRowHolder.item.getIndex());
                                // For example from 3 to 5 the row at 3 goes to 5 and rows 4 and 5
                                // move up one.
                                rotateRowList(fromPosition, toPosition);
                                return true;
                            } else {
                                // item swapped with an item in another section
                                mItemChangeListener.onRemoveItemFromSection(fromSectionHolder.section, fromItemRowHolder.item, 1);
                                // The moved item lands beside the target item in the other
                                // section, after it when dragged down and before it when dragged
                                // up, and its row joins that section at the target row's position.
                                int insertIdx = toItemRowHolder.item.getIndex() + (fromPosition < toPosition ? 1 : 0);
                                mItemChangeListener.onAddItemToSection(toSectionHolder.section, insertIdx, fromItemRowHolder.item, 1);
                                // The row now belongs to the target section, so later drags and
                                // its sticky header id use that section.
                                fromItemRowHolder.sectionHolder = toSectionHolder;
                                rotateRowList(fromPosition, toPosition);
                                return true;
                            }
                        } else if (toRow instanceof SectionHeaderRowHolder) {
                            // Dropping on a section header. If it is the dragged item's own
                            // header, the target becomes the previous section and toPosition steps
                            // back onto that section's add row, so the item ends up as that
                            // section's last row. In the first section there is no previous
                            // section and the move is refused.
                            toSectionHolder = ((SectionHeaderRowHolder)toRow).sectionHolder;
                            if (fromSectionHolder.equals(toSectionHolder)) {
                                if (toSectionHolder.index != -1 && toSectionHolder.index > 0) {
                                    toSectionHolder = mSectionIndexMap.get(toSectionHolder.index - 1);
                                    --toPosition;
                                } else {
                                    toSectionHolder = null;
                                }
                            }
                        } else if (toRow instanceof ItemAddRowHolder) {
                            // Dropping on an add row. If it is the item's own section's add row,
                            // the target becomes the next section and toPosition steps onto its
                            // header, so the item ends up as that section's first row. In the last
                            // section the move is refused.
                            toSectionHolder = ((ItemAddRowHolder) toRow).sectionHolder;
                            if (fromSectionHolder.equals(toSectionHolder)) {
                                if (toSectionHolder.index != -1 && toSectionHolder.index < mSectionIndexMap.size() - 1) {
                                    toSectionHolder = mSectionIndexMap.get(toSectionHolder.index + 1);
                                    ++toPosition;
                                } else {
                                    toSectionHolder = null;
                                }
                            }
                        }
                        // Here toSectionHolder came from a header or add row (or stayed null for
                        // any other target row type, ending in false).
                        if (toSectionHolder != null) {
                            mItemChangeListener.onRemoveItemFromSection(fromSectionHolder.section, fromItemRowHolder.item, 1);
                            // Moving down into a later section puts the item at index 0, matching
                            // the row landing right after that section's header. Moving up into an
                            // earlier section uses the overload without an index, matching the row
                            // landing just before that section's add row.
                            if (fromSectionHolder.index < toSectionHolder.index) {
                                mItemChangeListener.onAddItemToSection(toSectionHolder.section, 0, fromItemRowHolder.item, 1);
                            } else {
                                mItemChangeListener.onAddItemToSection(toSectionHolder.section, fromItemRowHolder.item, 1);
                            }
                            fromItemRowHolder.sectionHolder = toSectionHolder;
                            rotateRowList(fromPosition, toPosition);
                            return true;
                        }
                    }
                }
            }
        }

        // Reached when data is invalid, the positions are equal, the source is not an item, or no
        // target section was found.
        return false;
    }

    /**
     * Moves the row at fromPosition to toPosition and shifts the rows in between by one. Down from
     * 2 to 5: sublist [a,b,c,d] rotated by -1 gives [b,c,d,a]. Up from 5 to 2: the same sublist
     * rotated by 1 gives [d,a,b,c]. One notifyItemMoved describes either case.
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
     * Decides which rows a dragged row may be dropped on, matching the cases onItemMove handles.
     */
    @Override
    public boolean canDropOver(RecyclerView.ViewHolder sourceViewHolder, RecyclerView.ViewHolder targetViewHolder) {

        // Only item rows may be dropped anywhere.
        if (!(sourceViewHolder instanceof SectionItemViewHolder)) {
            return false;
        }
        // Items may always drop on other items, in any section.
        if (targetViewHolder instanceof SectionItemViewHolder) {
            return true;
        }
        // Dragging down, a section header is the allowed non-item target, and onItemMove then
        // moves into that section. Title rows also use SectionHeaderViewHolder and pass this
        // check, but onItemMove finds no section for them and returns false.
        if (sourceViewHolder.getAdapterPosition() < targetViewHolder.getAdapterPosition()) {
            return targetViewHolder instanceof SectionHeaderViewHolder;
        }

        // Dragging up, the allowed non-item target is an add row, and onItemMove then moves the
        // item to the end of that section.
        return targetViewHolder instanceof SectionItemAddViewHolder;
    }

    // NOTE: ItemTouchSwipeAdapter
    @Override
    public void onItemSwipe(RecyclerView.ViewHolder viewHolder, int direction) {
        // Without delete permission the swipe is ignored and the row is kept.
        if (!mCanDeleteItems) {
            return;
        }
        synchronized (mRowList)
        {
            // Only item rows are removed; the model is told first with action state 2 (drag moves
            // pass 1), then the row is dropped and RecyclerView notified.
            if (viewHolder instanceof SectionItemViewHolder) {
                int position = viewHolder.getAdapterPosition();
                ItemRowHolder row = (ItemRowHolder) getRowAt(position);

                mItemChangeListener.onRemoveItemFromSection(row.sectionHolder.section, row.item, 2);
                mRowList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    @Override
    public boolean canSwipe(RecyclerView.ViewHolder viewHolder) {
        // Swipe needs edit mode, an item row and delete permission together.
        return mEditingInspection &&
                viewHolder instanceof SectionItemViewHolder &&
                mCanDeleteItems;
    }

    @Override
    public boolean canMove(RecyclerView.ViewHolder viewHolder) {
        // Dragging needs edit mode, an item row and move permission together.
        return mEditingInspection &&
                viewHolder instanceof SectionItemViewHolder &&
                mCanMoveItems;
    }

    @Override
    public int getItemCount() {
        // Reports 0 rows while data is invalid, so RecyclerView asks for no views.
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
        // Header field rows share HEADER_ID and footer rows FOOTER_ID. Item and add rows return
        // their section's id, so they stick under that section's name. Section header and title
        // rows fall outside the switch and return NO_ID.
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
                        ret = ((RowHolderWithSection)getRowAt(position)).sectionHolder.id;
                        break;
                }
            }
        }
        return ret;
    }

    /**
     * Throws unless data is valid. The edit icon is tinted once at creation with the secondary
     * text colour.
     */
    @Override
    public SectionHeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the data is valid");
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header, parent, false);
        SectionHeaderViewHolder vh = new SectionHeaderViewHolder(view);
        vh.mEdit.setColorFilter(ContextCompat.getColor(mContext, R.color.text_secondary_color));
        return vh;
    }

    /**
     * Binds both sticky headers and inline header rows; for an item or add row position it shows
     * the name of the section the row belongs to.
     */
    @Override
    public void onBindHeaderViewHolder(SectionHeaderViewHolder holder, int position) {
        synchronized (mRowList) {
            if (!mDataValid) {
                throw new IllegalStateException("this should only be called when the data is valid");
            }
            // Throws first when data is invalid, since getItemViewType would return
            // VIEW_TYPE_INVALID and no case would match.
            int itemViewType = getItemViewType(position);

            // Holders are recycled, so the edit icon is reset first and shown again only for
            // section headers that qualify.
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
                        // The edit icon appears only with update permission, an unlocked
                        // inspection and edit mode. Its click passes the current delete and rename
                        // flags and the section's index at click time.
                        if (mCanUpdateSections &&
                                !mInspectionLocked &&
                                mEditingInspection) {
                            holder.mEdit.setVisibility(View.VISIBLE);
                            holder.mEdit.setOnClickListener(v -> {
                                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                                mSectionEditListener.onSectionEditClick(mCanDeleteSections, mCanRenameSections, sectionHolder.index);
                            });
                        }
                        // Both branches attach the same toggle listener; only the drawable
                        // differs, showing collapse while expanded and expand while collapsed.
                        if (sectionHolder.section.isExpanded()) {
                            Drawable expandedDrawable = VectorDrawableCompat.create(mContext.getResources(), R.drawable.press_collapse, null);
                            holder.mExpandCollapse.setImageDrawable(expandedDrawable);
                            holder.mExpandCollapse.setOnClickListener(view -> {
                                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                                mSectionToggleCollapseListener.onSectionToggleCollapseClick(sectionHolder.section);
                            });
                        } else {
                            Drawable collapsedDrawable = VectorDrawableCompat.create(mContext.getResources(), R.drawable.press_expand, null);
                            holder.mExpandCollapse.setImageDrawable(collapsedDrawable);
                            holder.mExpandCollapse.setOnClickListener(view -> {
                                HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
                                mSectionToggleCollapseListener.onSectionToggleCollapseClick(sectionHolder.section);
                            });
                        }
                    } else if (row instanceof HeaderFooterHeaderRowHolder) {
                        // The button is made invisible rather than gone, so a title row keeps the
                        // same layout as a section header.
                        holder.mExpandCollapse.setVisibility(View.INVISIBLE);
                        holder.mText.setText(((HeaderFooterHeaderRowHolder) row).name);
                    }
                    break;
                }
                // The sticky case: an item or add row position shows the name of its section.
                case VIEW_TYPE_SECTION_ITEM:
                case VIEW_TYPE_SECTION_ITEM_ADD: {
                    RowHolderWithSection sectionRowHolder = (RowHolderWithSection)getRowAt(position);
                    holder.mText.setText(sectionRowHolder.sectionHolder.section.getName());
                    break;
                }
            }
        }
    }

    /**
     * Returns VIEW_TYPE_INVALID while data is invalid or for an unknown row class. Title rows and
     * section header rows share VIEW_TYPE_SECTION_HEADER.
     */
    @Override
    public int getItemViewType(int position) {
        int ret = VIEW_TYPE_INVALID;
        synchronized (mRowList) {
            if (mDataValid) {
                RowHolder row = getRowAt(position);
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
        // Throws when data is invalid, before taking the lock.
        if (!mDataValid) {
            throw new IllegalStateException("this should only be called when the data is valid");
        }
        synchronized (mRowList) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case VIEW_TYPE_HEADER:
                {
                    // Label goes to the hint and value to the text. The text change passes through
                    // the debounced stream set up in onCreateViewHolder, so a bind can emit on
                    // headerChanged after 500 ms.
                    HeaderViewHolder hvh = (HeaderViewHolder) holder;
                    HeaderFooterField header = ((HeaderRowHolder) getRowAt(position)).header;
                    hvh.mHeader = header;
                    hvh.mText.setHint(header.getLabel());

                    // Text is disabled when the inspection is locked.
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
                    fvh.mText.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary_color));

                    // A filled footer is left-aligned; an empty one keeps its layout's gravity
                    // until the focus listener changes it.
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
                    // Records this row's item for jumpToRequiredItem, so the cache grows as rows
                    // are bound.
                    mRowPositionToItemUniqueIndex.put(position, item.getUniqueIndex());
                    // Rows of a collapsed section stay in the list, so positions do not change,
                    // but they are hidden and shrunk to 0 by 0; expanding restores full width and
                    // wrapped height.
                    if (item.getSection().isExpanded()) {
                        // bindItemView runs first so the rating views exist and plain button
                        // states are set; the required and conditional pass then overrides
                        // backgrounds and icons where they apply.
                        bindItemView(sectionItemViewHolder, item);
                        setRequiredAndConditionalFieldViewsForItem(sectionItemViewHolder, item);
                        sectionItemViewHolder.mSectionItem.setVisibility(View.VISIBLE);
                        sectionItemViewHolder.mSectionItem.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
                    } else {
                        sectionItemViewHolder.mSectionItem.setVisibility(View.GONE);
                        sectionItemViewHolder.mSectionItem.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    }
                    break;
                }
                // Add row binding.
                case VIEW_TYPE_SECTION_ITEM_ADD:
                    SectionItemAddViewHolder sectionItemAddViewHolder = (SectionItemAddViewHolder) holder;
                    // The add row is hidden and shrunk to 0 by 0 unless inspection and section
                    // creation are both permitted and the inspection is not locked.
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
                    // Walks up to the nearest section-header-typed row. Since each section's rows
                    // are contiguous, the nearest one above an add row is its own section header.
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

                    // Gives the holder its section so a click reports the right index.
                    sectionItemAddViewHolder.mSectionHolder = sectionItemAddRowHolder.sectionHolder;

                    // Offers adding an item only when items may be created and the section is
                    // expanded; otherwise the row shows the customize text.
                    if (mCanCreateItems &&
                            sectionItemAddViewHolder.mSectionHolder.section.isExpanded()) {
                        sectionItemAddViewHolder.mText.setText(R.string.section_item_add_new);
                    } else {
                        sectionItemAddViewHolder.mText.setText(R.string.section_item_allow_customize);
                    }

                    break;
                // Reached for VIEW_TYPE_INVALID or any unknown type.
                default:
                    throw new RuntimeException("Invalid View Type: " + itemViewType);
            }
        }
    }


    /**
     * Throws when data is invalid. Header and footer holders are wired to their subjects here,
     * once per holder rather than per bind.
     */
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
                // Each text change is paired with the row view and debounced by 500 ms, so only
                // the text present after a pause reaches headerChanged. RxJava runs this debounce
                // on its computation scheduler, so subscribers are called off the main thread.
                RxTextView.textChanges(hvh.mText)
                        .map((textViewTextChangeEvent) -> new Pair<>(view, textViewTextChangeEvent))
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .subscribe(headerChanged);
                break;
            }
            case VIEW_TYPE_FOOTER: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_detail_footer, parent, false);
                FooterViewHolder fvh = new FooterViewHolder(view);
                vh = fvh;
                // Same pipeline as the header, feeding footerChanged.
                RxTextView.textChanges(fvh.mText)
                        .map((textViewTextChangeEvent) -> new Pair<>(view, textViewTextChangeEvent))
                        .debounce(500, TimeUnit.MILLISECONDS)
                        .subscribe(footerChanged);
                break;
            }
            // Section header and title rows reuse the sticky header holder, including its tinted
            // edit icon.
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
                // The add row is created in section-only mode when sections may be created but
                // items may not.
                vh = new SectionItemAddViewHolder(view, mSectionAddListener, mCanCreateSections && !mCanCreateItems);
                break;
            }
            default:
                throw new RuntimeException("Invalid View Type: " + viewType);
        }
        return vh;
    }

    /**
     * Chooses by API level how to read the screen width, then measures the view against that width
     * with WRAP_CONTENT as the height argument and returns the measured size.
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

    /**
     * Reads the screen size with getSize, falling back to the deprecated width and height getters
     * when that method does not exist at run time.
     */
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

    /**
     * Fills an item row: name, one rating view per rating in the item's rating group, comment and
     * photo buttons with their icons, the info icon and popup listener, and which of buttons or
     * reorder handle is visible.
     */
    private void bindItemView(SectionItemViewHolder holder, Item item) {
        holder.mName.setText(item.getName());

        FlowLayout ratingLayout = holder.mRatingLayout;
        // Views from the holder's previous item are removed first, because holders are recycled.
        ratingLayout.removeAllViews();
        String ratingGroupId = item.getRatingGroupId();
        // The group must be present in mRatingGroupMap, which setInspection filled from the
        // inspection.
        RatingGroup ratingGroup = mRatingGroupMap.get(ratingGroupId);
        List<Rating> ratings = ratingGroup.getRatings();
        // Maps a rating key to the option keys whose choice requires a score.
        final Map<String, List<String>> ratingsRequiringScore
                = ratingGroup.getValuesForRatingsRequiringScore();
        for (final Rating rating : ratings) {
            View v;
            final String key = rating.getKey();
            String value = item.getValue(key);

            // Both listeners are created per rating so they capture that rating and its key.
            final ItemSelectedListener itemSelectedListener = (selectedItem, ratingKey, optionKey) ->
                    mItemChangeListener.onItemSelected(selectedItem, ratingKey, optionKey);

            final ValueChangeListener valueChangeListener = (optionKey, value1, index) -> {
                // True only when this rating's key is listed and the chosen option is among its
                // values. With {"r1": ["yes"]}, key r1 and option "yes" give true, option "no"
                // gives false.
                boolean requiresScore = ratingsRequiringScore.containsKey(key)
                        && ratingsRequiringScore.get(key).contains(optionKey);
                mItemChangeListener.onItemValueChanged(item, key, optionKey, value1, requiresScore, rating, index);
            };

            // The three calls differ only in the two booleans after the value: not editing and not
            // locked with perform permission passes false/false, without it false/true, and
            // editing or locked passes true/true.
            if (!mEditingInspection && !mInspectionLocked) {
                if (!mCanPerformInspection) {
                    v = InspectionDetailFormatter.getViewForRating(mContext, rating, value, false, true, false, ratingsRequiringScore, valueChangeListener, item, itemSelectedListener);

                } else {
                    v = InspectionDetailFormatter.getViewForRating(mContext, rating, value, false, false, false, ratingsRequiringScore, valueChangeListener, item, itemSelectedListener);
                }
            } else {
                v = InspectionDetailFormatter.getViewForRating(mContext, rating, value, false, true, true, ratingsRequiringScore, valueChangeListener, item, itemSelectedListener);
            }
            
            // Layout params are read after addView, where the FlowLayout provides its own params
            // if the view had none, so the cast and the margin can be applied.
            v.setPadding(0, mKeyline1, 0, 0);
            //@formatter:off
            ratingLayout.addView(v);
            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) v.getLayoutParams();
            //@formatter:on
            lp.setMargins(0, 0, mRatingViewMargin, 0);
        }
        // A new listener is set on every bind so it refers to the item now shown.
        holder.mCommentsButton.setOnClickListener(v -> {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            mSectionItemListener.onItemCommentsClick(item);
        });

        // Icon choice: empty notes give the empty icon, or its locked variant when the inspection
        // is locked; any notes give the filled icon.
        if (TextUtils.isEmpty(item.getNotes())) {
            if (mInspectionLocked) {
                holder.mCommentsButton.setImageDrawable(VectorDrawableCompat.create(mContext.getResources(), R.drawable.insp_action_sheet_comments_empty_locked, null));
            } else {
                holder.mCommentsButton.setImageDrawable(VectorDrawableCompat.create(mContext.getResources(), R.drawable.insp_action_sheet_comments_empty, null));
            }
        } else {
            holder.mCommentsButton.setImageDrawable(VectorDrawableCompat.create(mContext.getResources(), R.drawable.insp_action_sheet_comments_filled, null));
        }
        // A click calls onItemPhotosClick with false and a long click with true; the long click
        // returns true so no click follows.
        holder.mPhotosButton.setOnClickListener(v -> {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            mSectionItemListener.onItemPhotosClick(item, false);
        });
        holder.mPhotosButton.setOnLongClickListener(v -> {
            mSectionItemListener.onItemPhotosClick(item, true);
            return true; });


        // With no photos the count is hidden and reset to "0"; otherwise the count is shown.
        // setRequiredAndConditionalFieldViewsForItem may later replace this background.
        if (item.getPhotos().isEmpty()) {
            if (mInspectionLocked) {
                holder.mPhotosButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_photos_empty_locked));
            } else {
                holder.mPhotosButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_photos_empty));
            }
            holder.mPhotosNumber.setVisibility(View.INVISIBLE);
            holder.mPhotosNumber.setText("0");
        } else {
            holder.mPhotosButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_photos_filled));
            holder.mPhotosNumber.setVisibility(View.VISIBLE);
            holder.mPhotosNumber.setText(String.valueOf(item.getPhotos().size()));
        }

        RelativeLayout popupWindowLayout = new RelativeLayout(mContext, null, R.layout.section_item);
        // add info icon & listener if needed
        if (item.getInfo() != null && !"".equals(item.getInfo().trim())) {

            // The info icon is set only when the item's info is non-null and not blank after
            // trimming.
            final Drawable infoDrawable   = VectorDrawableCompat.create(mContext.getResources(), R.drawable.insp_info, null);
            // The icon goes in the right-hand slot; ItemNameTouchListener reads that slot in its
            // constructor, so it must be set before the listener is created.
            holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, infoDrawable, null);

            final LayoutInflater layoutInflater = (LayoutInflater)
                    mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View popupView = layoutInflater.inflate(R.layout.item_info_popup_layout, null, false);
            final WindowManager manager = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE));
            final Display display = manager.getDefaultDisplay();

            // A new listener, and with it a new popup window, is created on every bind of an item
            // that has info.
            holder.mName.setOnTouchListener(new ItemNameTouchListener(popupWindowLayout, display, popupView, holder.mName, item.getInfo()));

        } else {
            holder.mName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


        // Without perform permission the comment and photo buttons show and the handle hides. With
        // it, edit mode swaps them, and otherwise the buttons show.
        if (!mCanPerformInspection) {
            holder.mCommentsButton.setVisibility(View.VISIBLE);
            holder.mPhotosButton.setVisibility(View.VISIBLE);
            holder.mReorderHandle.setVisibility(View.GONE);
        } else if (mEditingInspection) {
            holder.mCommentsButton.setVisibility(View.GONE);
            holder.mPhotosButton.setVisibility(View.GONE);
            holder.mReorderHandle.setVisibility(View.VISIBLE);
            // Any touch on the handle starts a drag; returning false lets the handle see the event
            // too.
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

    /**
     * Returns null when the row is not a footer row; a position outside the list throws from
     * ArrayList.get.
     */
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

    /**
     * Returns null when the row is not a header field row; a position outside the list throws from
     * ArrayList.get.
     */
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

    /**
     * Takes no lock; callers inside the adapter mostly already hold the mRowList monitor.
     */
    private RowHolder getRowAt(int position) {
        return mRowList.get(position);
    }

    /**
     * Finds the item in the model by section and item index, then refreshes the last row, scanning
     * from the end, whose item equals it. Nothing is refreshed if no row holds it.
     */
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

    /**
     * Refreshes the section's header row, found by holder equality, that is, by section id.
     */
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

    /**
     * Only delegates to the presenter; the adapter keeps no required-item state.
     */
    public void recalculateRequiredItems() {

        // the Presenter handles the recalculation

        mInspectionDetailPresenter.recalculateRequiredItems();
    }

    /**
     * Scanning from the end, tail becomes the add row or the last item row of the section, and
     * head ends at the section's header. With header at 5, items at 6 and 7 and the add row at 8,
     * rows 5 through 8 are refreshed.
     */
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
                // This counts tail - head + 1 rows starting at the header, so the last row of the
                // section (usually the add row) is included in the change range.
                notifyItemRangeChanged(head, tail - head + 1);
            } else {
                // If the section's rows cannot be located, every row is refreshed.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes a section's rows and renumbers the sections after it. The model section is not
     * touched here.
     */
    public void notifySectionRemoved(int sIdx) {
        synchronized (mRowList) {
            SectionHolder sectionHolder = mSectionIndexMap.get(sIdx);
            // The size is taken before removal, so the loop below reaches the old last key.
            int endIdx = mSectionIndexMap.size();
            mSectionIndexMap.remove(sIdx);
            // Each later holder moves down one key and its index drops by one. With keys 0 to 3
            // and sIdx 1, holder 2 becomes key 1 and holder 3 becomes key 2.
            for ( int i = sIdx + 1; i < endIdx; ++i) {
                SectionHolder section = mSectionIndexMap.get(i);
                --section.index;
                mSectionIndexMap.remove(i);
                mSectionIndexMap.put(section.index, section);
            }
            int head = -1;
            int tail = -1;
            // Walking backwards lets rows be removed without shifting the positions still to be
            // visited.
            for (int i = mRowList.size() - 1; i >= 0; --i) {
                RowHolder row = mRowList.get(i);
                if (row instanceof SectionHeaderRowHolder) {
                    if (((SectionHeaderRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        head = i;
                        // The header is the section's first row, so once it is removed nothing of
                        // the section remains above and the scan stops.
                        mRowList.remove(i);
                        mRowPositionToItemUniqueIndex.clear();
                        break;
                    }
                } else if (row instanceof ItemRowHolder) {
                    if (((ItemRowHolder) row).sectionHolder.equals(sectionHolder)) {
                        // tail keeps the first match from the end, the section's add row when
                        // present.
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
            // Notifies only when both ends were found. With header at 5 and add row at 8 (items at
            // 6 and 7), rows 5 through 8 are reported removed.
            if (head >= 0 && tail >= 0) {
                notifyItemRangeRemoved(head,  tail - head + 1);
            }
        }
    }

    /**
     * Emits (row view, text) pairs for footer edits, debounced by 500 ms.
     */
    public Observable<Pair<View, CharSequence>> onFooterChanged() {
        return footerChanged;
    }

    /**
     * Emits (row view, text) pairs for header edits, debounced by 500 ms.
     */
    public Observable<Pair<View, CharSequence>> onHeaderChanged() {
        return headerChanged;
    }

    /**
     * Inserts a row for a new item just before the section's add row, making it the last row of
     * that section. Nothing is inserted if the section has no add row in the list.
     */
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

            // Appending means the new index equals the current section count.
            boolean isAppend = mSectionIndexMap.size() == sIdx;

            int index = -1;
            if (isAppend) {
                // When appending with no footer rows, the new section goes at the very end of the
                // list; the loop below moves this back to the footer title row when footers exist.
                index = mRowList.size();
            }

            // For an insert, the new section goes where the section now at sIdx begins, pushing it
            // down.
            for (int i = 0; i < mRowList.size(); ++i) {
                RowHolder row = mRowList.get(i);
                if (!isAppend && row instanceof SectionHeaderRowHolder) {
                    if (((SectionHeaderRowHolder) row).sectionHolder.index == sIdx) {
                        index = i;
                        break;
                    }
                } else if (isAppend && row instanceof FooterRowHolder) {
                    // The footer title row sits just before the first footer field, so new rows go
                    // before that title.
                    index = i - 1;
                    break;
                }
            }

            Preconditions.b(index != -1, "Couldn't find where to put the new section with index:" + sIdx);

            if (!isAppend) {
                // Shifts from the highest key down so no entry is overwritten before it moves.
                // With sections 0 to 2 and sIdx 1, holder 2 becomes key 3, holder 1 becomes key 2,
                // and newSectionRows then puts the new holder at key 1.
                for (int i = mSectionIndexMap.size() - 1; i >= sIdx; --i) {
                    SectionHolder sectionHolder = mSectionIndexMap.get(i);
                    ++sectionHolder.index;
                    mSectionIndexMap.put(sectionHolder.index, sectionHolder);
                }
            }

            // The new rows are inserted in one block and reported with a single range insert.
            List<RowHolder> newRows = newSectionRows(sIdx, section, mSectionIndexMap);
            mRowList.addAll(index, newRows);
            notifyItemRangeInserted(index, newRows.size());
        }
    }

    /**
     * Overlays required-state styling on a bound item row: its background and required label,
     * photo button state against the minimum, the comments icon when notes are conditionally
     * required, and conditional states on each rating view.
     */
    private void setRequiredAndConditionalFieldViewsForItem(SectionItemViewHolder sectionItemViewHolder, Item item) {

        // A required item gets the required background. The label shows in the requires-value
        // colour while the presenter still lists the item as required; otherwise, if it has any
        // values, it shows in the value-present colour with the value-present background.
        if (item.requiresValue()) {
            sectionItemViewHolder.mSectionItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.inspection_detail_item_requires_value));
            if (mInspectionDetailPresenter.isItemRequired(item.getUniqueIndex())) {
                sectionItemViewHolder.mItemRequiredLabel.setTextColor(ContextCompat.getColor(mContext, R.color.requires_value));
                sectionItemViewHolder.mItemRequiredLabel.setVisibility(View.VISIBLE);
            } else if (item.getValues() != null && item.getValues().size() > 0) {
                sectionItemViewHolder.mItemRequiredLabel.setTextColor(ContextCompat.getColor(mContext, R.color.value_present));
                sectionItemViewHolder.mItemRequiredLabel.setVisibility(View.VISIBLE);
                sectionItemViewHolder.mSectionItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.inspection_detail_item_value_present));
            }

        } else {
            sectionItemViewHolder.mItemRequiredLabel.setTextColor(ContextCompat.getColor(mContext, R.color.drag_handle_bar));
            sectionItemViewHolder.mItemRequiredLabel.setVisibility(View.INVISIBLE);
            sectionItemViewHolder.mSectionItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.inspection_detail_item));
        }

        // Photos: none taken and none needed gives the empty icon (or the locked variant) with a
        // hidden "0". Otherwise the count shows, with the filled icon once the count reaches the
        // minimum. For example one photo with a minimum of two, or none with a minimum of one,
        // gives the number-required icon.
        if (item.getPhotos().isEmpty() && item.calculateMinimumPhotos() == 0) {
            if (mInspectionLocked) {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_photos_empty_locked));
            } else {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_photos_empty));
            }
            sectionItemViewHolder.mPhotosNumber.setVisibility(View.INVISIBLE);
            sectionItemViewHolder.mPhotosNumber.setText("0");
        } else {
            if(item.getPhotos().size() >= item.calculateMinimumPhotos()) {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_photos_filled));
            } else {
                sectionItemViewHolder.mPhotosButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_photos_filled_number_required));
            }
            sectionItemViewHolder.mPhotosNumber.setVisibility(View.VISIBLE);
            sectionItemViewHolder.mPhotosNumber.setText(String.valueOf(item.getPhotos().size()));
        }


        // When notes are conditionally required the icon is filled if notes exist and
        // comments-required if not; otherwise the icon set by bindItemView stays.
        if (item.requiresNoteConditionalValue()) {
            if (!TextUtils.isEmpty(item.getNotes())) {
                sectionItemViewHolder.mCommentsButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_comments_filled));
            } else {
                sectionItemViewHolder.mCommentsButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.insp_action_sheet_comments_comm_required));
            }
        }

        // Child i of the rating layout is paired with rating i of the item's group, so this relies
        // on bindItemView having added one view per rating in the same order. Each child is cast
        // to RatingView.
        RatingGroup ratingGroup = item.getRatingGroup();
        for (int i = 0; i < sectionItemViewHolder.mRatingLayout.getChildCount(); i++) {
            Rating rating = ratingGroup.getRatings().get(i);
            RatingView ratingView = (RatingView) sectionItemViewHolder.mRatingLayout.getChildAt(i);

            // A checkbox rating is checked once with its own value; radio and select ratings are
            // checked once per option.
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

    /**
     * Decides whether a rating value triggers a conditional field and, if so, which of three
     * background states the rating view shows; the state codes are interpreted by RatingView.
     */
    private void checkConditionalFields(RatingView ratingView, String value, Rating rating, Item item, RatingGroup ratingGroup, RatingOption option) {
        String ratingId = rating.getKey();

        // Either list may be absent for this rating, which counts as not required.
        List<String> photoRequiredValues = ratingGroup.getValuesForRatingsRequiringPhoto().get(ratingId);
        List<String> commentsRequiredValues = ratingGroup.getValuesForRatingsRequiringNotes().get(ratingId);

        // The minimum comes from the checkbox rating itself, or from the option for radio and
        // select ratings; option is null only on the checkbox path, which does not read it.
        int optionMinimumPhotos = 0;
        if (rating instanceof CheckBoxRating) {
            CheckBoxRating cbRating = (CheckBoxRating) rating;
            optionMinimumPhotos = cbRating.getMinimumPhotos();
        }
        else if (rating instanceof RadioRating) {
            optionMinimumPhotos = option.getMinimumPhotos();
        }
        else if (rating instanceof SelectRating) {
            optionMinimumPhotos = option.getMinimumPhotos();
        }

        boolean requiresConditionalField = false;

        // Any one of a photo-required value, a positive option minimum, or a notes-required value
        // is enough.
        if (photoRequiredValues != null && photoRequiredValues.contains(value)) {
            requiresConditionalField = true;
        } else if (optionMinimumPhotos > 0) {
            requiresConditionalField = true;
        } else if (commentsRequiredValues != null && commentsRequiredValues.contains(value)) {
            requiresConditionalField = true;
        }

        // Items without a value map are skipped entirely.
        if (requiresConditionalField && item.getValues() != null) {
            String currentItemValue = item.getValues().get(ratingId);
            // Compared ignoring case. If the item's current value is this one, state 1 means
            // neither photos nor notes exist and state 2 means at least one does; any other
            // current value gives state 3.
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

    /**
     * Scrolls to a required or conditional item, expanding its section first. With jumpToFirst the
     * first such item in the cache is chosen; otherwise the next one after the first visible row,
     * wrapping to the first.
     */
    public void jumpToRequiredItem(RecyclerView recyclerView, Inspection inspection, boolean jumpToFirst) {

        // Nothing happens until the layout manager has at least one child laid out.
        if(recyclerView.getLayoutManager().getChildCount() > 0) {

            // The scroller snaps the target row to the top of the list.
            final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {

                @Override protected int getVerticalSnapPreference() {
                    return LinearSmoothScroller.SNAP_TO_START;
                }
            };

            int scrollToPosition = -1;
            // use linearlayoutmanager at this point.
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            // Other layout managers leave scrollToPosition at -1, so no scroll happens.
            if (layoutManager instanceof LinearLayoutManager) {

                // The first visible position is where refilling the cache starts and what the
                // search measures "next" from.
                int visiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // do we need to update the row position to item id cache?
                if (mRowPositionToItemUniqueIndex.size() != inspection.getItemCount()) {

                    // Adds every item row from the first visible position to the end; rows above
                    // it that were never bound stay absent from the cache.
                    for (int i = visiblePosition; i < mRowList.size(); i++) {
                        if (getItemViewType(i) == VIEW_TYPE_SECTION_ITEM) {
                            int rowPosition = i;
                            mRowPositionToItemUniqueIndex.put(rowPosition, ((ItemRowHolder) mRowList.get(i)).item.getUniqueIndex());
                        }
                    }
                }

                // Walks the cache in row order. While scrollToPosition is -1 or 0, each required
                // entry replaces it, so it ends up holding the first required item, which
                // jumpToFirst returns at once. After the entry at the visible position is passed,
                // the next required entry wins. With the first visible row at 10 and required
                // items at 4 and 15 the result is 15; with only 4 required it is 4. If the visible
                // row is not an item row, no entry matches it and the first required item is
                // chosen.
                boolean foundCurrent = false;
                // go through the cache: take the first required item, or the next required one after the first visible position
                for (Map.Entry<Integer, String> integerStringEntry : mRowPositionToItemUniqueIndex.entrySet()) {
                    String itemId = integerStringEntry.getValue();
                    boolean itemRequired = mInspectionDetailPresenter.isItemRequiredOrConditional(itemId);

                    if (itemRequired && scrollToPosition <= 0) {
                        scrollToPosition = integerStringEntry.getKey();
                        if (jumpToFirst) {
                            break;
                        }
                    }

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

            // The position is checked again as an item row because the cache may hold positions
            // from before later list changes.
            if (scrollToPosition >= 0 && getItemViewType(scrollToPosition) == VIEW_TYPE_SECTION_ITEM) {
                ItemRowHolder row = (ItemRowHolder) mRowList.get(scrollToPosition);

                // toggle chevron and expand section
                mInspectionDetailPresenter.toggleExpandCollapseSection(row.item.getSection(), true);

                // The presenter is asked to expand the item's section first, because rows of
                // collapsed sections are bound with zero size.
                smoothScroller.setTargetPosition(scrollToPosition);

                layoutManager.startSmoothScroll(smoothScroller);
            }
        }
    }

    /**
     * Touch listener on an item name that toggles a popup showing the item's HTML info when the
     * touch ends over the info icon at the end of the name.
     */
    static class ItemNameTouchListener implements View.OnTouchListener {
        RelativeLayout layout;
        Display display;
        View view;
        PopupWindow popupWindow;
        TextView itemName;
        Drawable infoIcon;
        String popupText;
        /**
         * These four values are treated as dp and converted by dpToPx: 280 at an xdpi of 320
         * becomes 560 pixels.
         */
        static final int POPOVER_MARGIN_RIGHT_PIXELS = 16;
        static final int POPOVER_MARGIN_TOP_PIXELS = 8;
        static final int POPOVER_MAX_WIDTH_PIXELS = 280;
        static final int POPOVER_MIN_WIDTH_PIXELS = 72;

        ItemNameTouchListener(RelativeLayout layout, Display display, View view, TextView itemName, String popupText) {
            this.layout = layout;
            this.display = display;
            this.view = view;
            // Index 2 is the right-hand compound drawable, the info icon bindItemView set before
            // creating this listener.
            Drawable[] compoundDrawables = itemName.getCompoundDrawables();
            this.infoIcon = compoundDrawables[2];
            this.itemName = itemName;
            // Not focusable, dismissed by outside touches, with a transparent background;
            // elevation is added on Lollipop and later.
            this.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            this.popupWindow.setOutsideTouchable(true);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                this.popupWindow.setElevation(5.0f);
            }
            this.popupText = popupText;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean returnVal = true;
            // A touch left of the icon's width from the name's right edge dismisses the popup and
            // is consumed.
            if (event.getRawX() < this.itemName.getRight() - this.infoIcon.getBounds().width()) {
                popupWindow.dismiss();
                return returnVal;
            }
            // Only ACTION_UP can open the popup; an up while it shows closes it, and other actions
            // are consumed without effect.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    return returnVal;
                }
                // The up that opens the popup returns false so the name view still handles it.
                returnVal = false;
            } else {
                // ignore the rest of the touch events
                return returnVal;
            }

            // Sizes are converted from the display's metrics each time the popup opens.
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int marginRight = InspectionDetailAdapter.dpToPx(POPOVER_MARGIN_RIGHT_PIXELS, metrics);
            int maxWidth = InspectionDetailAdapter.dpToPx(POPOVER_MAX_WIDTH_PIXELS, metrics);
            int minWidth = InspectionDetailAdapter.dpToPx(POPOVER_MIN_WIDTH_PIXELS, metrics);
            int marginTop = InspectionDetailAdapter.dpToPx(POPOVER_MARGIN_TOP_PIXELS, metrics);

            // get the x and y of the item name view on screen
            int[] coords = new int[2];
            // Screen coordinates anchor the popup, which is shown by absolute position.
            itemName.getLocationOnScreen(coords);

            // default location of the popup window; may not be the final location
            int x = coords[0] + itemName.getWidth();
            // Default placement: at the name's right edge, marginTop above the name's top.
            int y = coords[1] - marginTop;

            Point size = new Point();
            display.getSize(size);

            // The popup view is reused between openings, so its text is set again each time.
            TextView popupText = (TextView) view.findViewById(R.id.popup_text);
            HeapInternal.suppress_android_widget_TextView_setText(popupText, this.popupText);
            // The info is HTML: links in it are shown as links and can be followed.
            popupText.setMovementMethod(LinkMovementMethod.getInstance());
            HtmlUtils.htmlize(popupText, this.popupText, true);
            if (android.os.Build.VERSION.SDK_INT > 23) {
                // This stops the text from being hyphenated in the popup window.
                popupText.setBreakStrategy(Layout.BREAK_STRATEGY_BALANCED);
                popupText.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            }
            // White text over the popup layout's background.
            popupText.setTextColor(Color.WHITE);

            // We assume the popup window can be displayed at its maximum width
            // and if that's not the case we adjust the maximum width later.
            popupText.setMaxWidth(maxWidth);
            // Check how much space we have to the right of the item name.
            int widthAvailable = size.x - x - itemName.getPaddingRight() - itemName.getCompoundDrawablePadding() - marginRight;
            // If at least the minimum width is available, limit the popup to that space.
            if (widthAvailable >= minWidth) {
                // For example a screen 1080 wide, x at 700, right padding 16, drawable padding 8
                // and marginRight 32 leave 324 pixels, which becomes the max width when it is at
                // least minWidth.
                popupText.setMaxWidth(widthAvailable);
            } else {
                // Once the text is laid out, widen multi-line text to the minimum width
                // if the popup would run past the right edge of the screen.
                popupText.post(() -> {
                    // Runs after layout so the line count and measured width are known;
                    // single-line text is left as laid out.
                    if (popupText.getLineCount() > 1) {
                        int left = coords[0];
                        int popupWidth = view.getMeasuredWidth();

                        // this will check if the text is clipped on the right of the screen
                        if (left + popupWidth > size.x) {
                            popupText.setMinWidth(minWidth);
                        }
                    }
                });
            }

            // Intercept touches so the popup can be closed by tapping it.
            popupWindow.setTouchInterceptor((v1, event1) -> {
                // Outside touches on the item name are consumed; other outside touches return
                // false so the popup's outside-touch handling dismisses it.
                if (event1.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    Rect itemLayoutRect = new Rect();
                    itemName.getGlobalVisibleRect(itemLayoutRect);
                    Point touchPos = new Point(Math.round(event1.getRawX()), Math.round(event1.getRawY()));
                    // Consume outside touches that land on the item name.
                    return itemLayoutRect.contains(touchPos.x, touchPos.y);
                } else {
                    // any other touch dismisses the popup
                    popupWindow.dismiss();
                    // Touches inside the popup close it and are consumed.
                    return true;
                }
            });


            // Measuring with unspecified specs gives the popup's natural size for the placement
            // check.
            view.measure(0, 0);
            int popupWidth = view.getMeasuredWidth();

            // If the popup doesn't fit beside the item name, or the item name spans several lines,
            // show the popup slightly below the right corner of itemName.
            // The popup is shown over the window of the item name: the layout given to the
            // constructor is never attached to a window, so it has no window token to show over.
            if (((coords[0] + itemName.getMeasuredWidth() + popupWidth > (size.x - marginRight)) || itemName.getLineCount() > 1)) {
                // Despite its name this is a vertical offset: the mean of the name's height and
                // the icon's height. A name 60 high with a 48 high icon gives 54.
                int startX = (itemName.getHeight() + this.infoIcon.getBounds().height()) / 2;
                y = coords[1] + startX + marginTop;
                // With RIGHT gravity, x is measured from the right edge of the screen, so the
                // popup keeps marginRight from it.
                x = marginRight;
                popupWindow.showAtLocation(itemName, Gravity.TOP | Gravity.RIGHT, x, y);
            } else {
                // Otherwise the popup sits at the default x and y computed earlier.
                popupWindow.showAtLocation(itemName, Gravity.NO_GRAVITY, x, y);
            }

            // False after opening the popup on an up event, true in every other path.
            return returnVal;
        }
    }

    /**
     * Receives every model change made by dragging, swiping or rating input; actionState is 1 for
     * drag moves and 2 for swipe removals.
     */
    public static interface ItemChangeListener {
        public void onSwapItemsInSection(Section section, int indexA, int indexB);
        /**
         * Inserts the item at a given index; onItemMove passes 0 for a move down into a later
         * section, or the target item's index for a cross-section swap.
         */
        public void onAddItemToSection(Section toSection, int index, Item item, int actionState);
        /**
         * Used by onItemMove when an item moves up into an earlier section, with no index given.
         */
        public void onAddItemToSection(Section section, Item item, int actionState);
        /**
         * Called before the matching add on a move, and alone on a swipe.
         */
        public void onRemoveItemFromSection(Section section, Item item, int actionState);
        public void onItemSelected(Item item, String optionGroupKey, String optionKey);
        /**
         * requiresValue is true when the chosen option of that rating is listed as requiring a
         * score.
         */
        public void onItemValueChanged(Item item, String optionGroupKey, String optionKey, Double value, boolean requiresValue, Rating rating, int index);
    }

    /**
     * Receives add-row clicks with the section's index at click time.
     */
    public static interface SectionAddListener {
        /**
         * sectionAddOnly is set when the user may add sections but not items.
         */
        public void onSectionAddClick(int sectionIndex, boolean sectionAddOnly);
    }

    /**
     * Receives expand/collapse clicks from section headers with the section itself, not its index.
     */
    public static interface SectionToggleCollapseListener {
        public void onSectionToggleCollapseClick(Section section);
    }

    /**
     * Receives comment and photo button clicks for an item row; photos pass false on click and
     * true on long click.
     */
    public static interface SectionItemListener {
        public void onItemCommentsClick(Item item);
        public void onItemPhotosClick(Item item, boolean opensCamera);
    }

    /**
     * Receives the edit icon click with the current delete and rename permissions and the
     * section's index.
     */
    public static interface SectionEditListener {
        public void onSectionEditClick(boolean enableDelete, boolean enableRename, int sectionIndex);
    }

    /**
     * Called on any touch of an item's reorder handle in edit mode.
     */
    public static interface DragStartListener {
        public void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
