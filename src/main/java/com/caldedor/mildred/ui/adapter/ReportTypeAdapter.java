/*
 * Shows report types in a RecyclerView as one flat list: a fixed header at position 0, then, for
 * each category that has entries, a category title row followed by its report type rows.
 * setReportTypes groups the types by layout into single or comparison categories, gives each row a
 * position, and records titles in mHeaders and types in mRows keyed by that position.
 * getItemViewType reads those arrays back to pick a row kind, which drives both onCreateViewHolder
 * and onBindViewHolder. Taps on a report type row go to the ReportTypeClickListener passed to the
 * constructor.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.core.model.ReportType;
import com.caldedor.mildred.ui.formatter.ReportTypeFormatter;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.support.annotation.IntDef;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.caldedor.mildred.R;
import android.widget.ImageView;

public class ReportTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps a report type's layout string to a Category; three layouts map to two categories, and
     * both two-column layouts share ComparisonInspection.
     */
    private static final Map<String, Integer> mReportTypeCategories = new HashMap<>();

    static {
        mReportTypeCategories.put("standard", ReportTypeAdapter.Category.SingleInspection);
        mReportTypeCategories.put("two-column-both", ReportTypeAdapter.Category.ComparisonInspection);
        mReportTypeCategories.put("two-column-left", ReportTypeAdapter.Category.ComparisonInspection);
    }

    private final Context mContext;
    private ReportTypeAdapter.ReportTypeClickListener mClickListener;
    /**
     * Category title for each position that holds a category row; getItemViewType treats any
     * position with an entry here as a Category row.
     */
    private final SparseArrayCompat<String> mHeaders = new SparseArrayCompat<>();
    /**
     * Report type for each position that holds a report type row; after setReportTypes its keys
     * never overlap those of mHeaders.
     */
    private final SparseArrayCompat<ReportType> mRows = new SparseArrayCompat<>();
    /**
     * Total rows, header included; it stays 0 until setReportTypes runs, so the list is empty
     * before then.
     */
    private int mRowCount = 0;

    public ReportTypeAdapter(Context context, ReportTypeAdapter.ReportTypeClickListener clickListener) {
        mContext = context;
        mClickListener = clickListener;
    }

    /**
     * mHeaders and mRows are cleared first, so a second call replaces all entries from the
     * first call. Example: one single and two comparison types give
     * header 1, row 2, header 3, rows 4 and 5, and a count of 6.
     */
    public void setReportTypes(List<ReportType> reportTypes) {
        mHeaders.clear();
        mRows.clear();
        SparseArrayCompat<List<ReportType>> categorized = new SparseArrayCompat<>();
        for (ReportType reportType : reportTypes) {
            // Each layout must be a key of mReportTypeCategories, because the lookup result is
            // unboxed to int.
            int category = mReportTypeCategories.get(reportType.getLayout());
            List<ReportType> categoryList = categorized.get(category);
            if (categoryList == null) {
                categoryList = new ArrayList<>();
                categorized.append(category, categoryList);
            }
            // Within a category, report types keep the order of the input list.
            categoryList.add(reportType);
        }

        // Position 0 is the header row
        int position = 1;
        // Single inspections are always laid out before comparisons, whatever the input order, and
        // a category with no types gets no title row.
        List<ReportType> reportTypeList = categorized.get(ReportTypeAdapter.Category.SingleInspection);
        if (reportTypeList != null) {
            mHeaders.append(position, mContext.getString(2131821185));
            ++position;
            for (ReportType reportType : reportTypeList) {
                mRows.append(position, reportType);
                ++position;
            }
        }

        reportTypeList = categorized.get(ReportTypeAdapter.Category.ComparisonInspection);
        if (reportTypeList != null) {
            mHeaders.append(position, mContext.getString(2131820772));
            ++position;
            for (ReportType reportType : reportTypeList) {
                mRows.append(position, reportType);
                ++position;
            }
        }

        // position is now one past the last row, which equals the row count; an empty input list
        // leaves it at 1, so only the header shows.
        mRowCount = position;

        // A full refresh is used because any position may have shifted.
        notifyDataSetChanged();
    }

    /**
     * Inflates a different layout for each view type; the header text is set once here, since
     * onBindViewHolder leaves header rows untouched.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ReportTypeAdapter.ViewType int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ReportTypeAdapter.ViewType.Header: {
                View v = LayoutInflater.from(parent.getContext()).inflate(2131492908, parent, false);
                ReportTypeAdapter.HeaderViewHolder header = new ReportTypeAdapter.HeaderViewHolder(v);
                holder = header;
                HeapInternal.suppress_android_widget_TextView_setText(header.mHeader, mContext.getString(2131821110));
                break;
            }
            case ReportTypeAdapter.ViewType.Category: {
                View v = LayoutInflater.from(parent.getContext()).inflate(2131493072, parent, false);
                holder = new ReportTypeAdapter.CategoryViewHolder(v);
                break;
            }
            case ReportTypeAdapter.ViewType.ReportType: {
                View v = LayoutInflater.from(parent.getContext()).inflate(2131493071, parent, false);
                // The holder keeps the adapter's click listener and forwards taps with whichever
                // report type was last bound to it.
                holder = new ReportTypeAdapter.ReportTypeViewHolder(v, mClickListener);
                break;
            }
            default:
                throw new IllegalStateException("Invalid view type");
        }

        return holder;
    }

    /**
     * Works out the row kind again from the position and casts the holder to match; the cast holds
     * because RecyclerView created the holder from getItemViewType for that same position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        @ReportTypeAdapter.ViewType int viewType = getItemViewType(position);
        switch (viewType) {
            case ReportTypeAdapter.ViewType.Header:
                break;
            case ReportTypeAdapter.ViewType.Category: {
                ReportTypeAdapter.CategoryViewHolder categoryHolder = (ReportTypeAdapter.CategoryViewHolder) holder;
                HeapInternal.suppress_android_widget_TextView_setText(categoryHolder.mReportCategory, mHeaders.get(position));
                break;
            }
            case ReportTypeAdapter.ViewType.ReportType: {
                ReportType reportType = mRows.get(position);
                ReportTypeAdapter.ReportTypeViewHolder reportTypeHolder = (ReportTypeAdapter.ReportTypeViewHolder) holder;
                // Stored on the holder so that a later tap reports this row's report type.
                reportTypeHolder.mReportType = reportType;
                // Name, description and icon all come from ReportTypeFormatter, looked up by the
                // layout string.
                HeapInternal.suppress_android_widget_TextView_setText(reportTypeHolder.mName, ReportTypeFormatter.getDescriptionRes(reportType.getLayout()));
                HeapInternal.suppress_android_widget_TextView_setText(reportTypeHolder.mDescription, ReportTypeFormatter.getAdditionalDescriptionRes(reportType.getLayout()));
                reportTypeHolder.mIcon.setImageDrawable(VectorDrawableCompat.create(mContext.getResources(), ReportTypeFormatter.getImageRes(reportType.getLayout()), null));
                break;
            }
            default:
                throw new IllegalStateException("Invalid view type");
        }
    }

    /**
     * Position 0 is always Header, any other position with a title in mHeaders is a Category, and
     * every remaining position is treated as a ReportType row.
     */
    @Override
    public @ReportTypeAdapter.ViewType int getItemViewType(int position) {
        if (position == 0) {
            return ReportTypeAdapter.ViewType.Header;
        } else if (mHeaders.get(position) != null) {
            // Item is a category
            return ReportTypeAdapter.ViewType.Category;
        } else {
            // Item is a report type
            return ReportTypeAdapter.ViewType.ReportType;
        }
    }

    @Override
    public int getItemCount() {
        return mRowCount;
    }

    /**
     * Source-only int constants used as keys for grouping in setReportTypes; their values do not
     * set display order, which setReportTypes fixes explicitly.
     */
    @IntDef({Category.SingleInspection, Category.ComparisonInspection})
    @Retention(RetentionPolicy.SOURCE)
    @interface Category {
        int SingleInspection = 0;
        int ComparisonInspection = 1;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.report_type_category)
        TextView mReportCategory;

        CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(android.R.id.text1)
        TextView mHeader;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the ReportType of the row that was tapped.
     */
    public interface ReportTypeClickListener {
        void onReportTypeClick (ReportType reportType);
    }

    static class ReportTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.report_type_icon)
        ImageView mIcon;
        @BindView(R.id.report_type_name)
        TextView mName;
        @BindView(R.id.report_type_description)
        TextView mDescription;

        ReportType mReportType;
        private final ReportTypeClickListener mClickListener;

        ReportTypeViewHolder(View itemView, ReportTypeClickListener listener) {
            super(itemView);
            mClickListener = listener;
            ButterKnife.bind(this, itemView);

            // Taps are taken on the inner report_type_layout view, not on itemView itself.
            View container = itemView.findViewById(R.id.report_type_layout);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The view is handed to HeapInternal before the listener is called.
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            mClickListener.onReportTypeClick(mReportType);
        }
    }

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; any other value makes both throw.
     */
    @IntDef({ViewType.Header, ViewType.Category, ViewType.ReportType})
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
        int Header = 1;
        int Category = 2;
        int ReportType = 3;
    }
}
