/*
 * Lists an inspection's sections in a RecyclerView and lets the user reorder them by dragging a
 * handle. setInspection copies the sections into the adapter's own list. Each row's handle reports
 * touches to the DragStartListener, and the drag handling calls onItemMove as rows pass each
 * other. Each move is applied both through the injected InspectionService and to the local list,
 * so the two orders stay aligned. The injector fills in InspectionService in the constructor,
 * before any other method can run.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.InspectionService;
import com.caldedor.core.model.Section;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.ui.dragdrop.ItemTouchDragDropAdapter;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.dragdrop.ItemTouchHelperViewHolder;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder>
        implements ItemTouchDragDropAdapter {

    @Inject
    InspectionService mInspectionService;

    private Inspection mInspection;

    /**
     * Adapter-owned list of sections, reordered in place on each move.
     */
    private List<Section> mSections = new ArrayList<>();

    SectionAdapter.DragStartListener mDragStartListener;

    public SectionAdapter(Context context, SectionAdapter.DragStartListener startDragListener) {
        HIApplication.getInjector().inject(this);
        mDragStartListener = startDragListener;
    }

    /**
     * Passing null empties the list; in both cases the whole list is redrawn.
     */
    public void setInspection(Inspection inspection) {
        mInspection = inspection;
        if (mInspection == null) {
            mSections.clear();
        } else {
            mSections.clear();
            // The sections are added into mSections, so later swaps reorder this list through
            // Collections.swap.
            mSections.addAll(mInspection.getSections());
        }

        notifyDataSetChanged();
    }

    @Override
    public SectionAdapter.SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131493073, parent, false);
        return new SectionAdapter.SectionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SectionAdapter.SectionViewHolder holder, int position) {
        // Each bind replaces the handle's listener, so onStartDrag gets the holder currently
        // shown. Returning false leaves the touch unconsumed.
        holder.mReorderHandle.setOnTouchListener((view, event) -> {
            mDragStartListener.onStartDrag(holder);
            return false;
        });

        HeapInternal.suppress_android_widget_TextView_setText(holder.mSectionName, mSections.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mSections.size();
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Positions are read from the holders at call time, because earlier moves in the same drag
        // shift them.
        int sourcePosition = source.getAdapterPosition();
        int targetPosition = target.getAdapterPosition();
        // The service and the local list are both swapped, so rebound rows show the new order.
        mInspectionService.swapSections(mInspection, sourcePosition, targetPosition);
        Collections.swap(mSections, sourcePosition, targetPosition);
        // notifyItemMoved animates just this row instead of rebinding the whole list.
        notifyItemMoved(sourcePosition, targetPosition);
        return true;
    }

    @Override
    public boolean canDropOver(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        return true;
    }

    @Override
    public void setActionState(int actionState) {

    }

    public interface DragStartListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Highlights a row while it is being dragged and restores it when it is dropped.
     */
    static class SectionViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        @BindView(R.id.section_name) TextView mSectionName;
        @BindView(R.id.reorder_handle) ImageView mReorderHandle;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(2131099981));
            // Elevation exists only from Lollipop on, so older devices get only the background
            // colour change.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 0f, 4f);
                // The row lifts from elevation 0 to 4 over 200 ms, and onItemClear runs the
                // reverse.
                long duration = 200;
                anim.setDuration(duration);
                anim.start();
            }
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(itemView.getContext().getResources().getColor(android.R.color.transparent));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(itemView, "elevation", 4f, 0f);
                long duration = 200;
                anim.setDuration(duration);
                anim.start();
            }
        }
    }
}
