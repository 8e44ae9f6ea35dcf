package com.caldedor.mildred.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.misc.EmptyViewSwipeRefreshLayout;

/**
 * Binds the list's views and routes the three chips and the add button to their handlers.
 */
public class InspectionsActivity_ViewBinding implements Unbinder {
  private InspectionsActivity target;

  private View mStatusChipView;

  private View mAssignedToChipView;

  private View mSortByChipView;

  private View mAddInspectionView;

  @UiThread
  public InspectionsActivity_ViewBinding(InspectionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionsActivity_ViewBinding(final InspectionsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", EmptyViewSwipeRefreshLayout.class);
    target.mSwipeRefreshEmptyText = Utils.findRequiredViewAsType(source, R.id.refresh_container_message, "field 'mSwipeRefreshEmptyText'", TextView.class);
    target.mProgressView = Utils.findRequiredView(source, android.R.id.progress, "field 'mProgressView'");
    view = Utils.findRequiredView(source, R.id.status_chip, "field 'mStatusChip' and method 'onStatusChipClick'");
    target.mStatusChip = Utils.castView(view, R.id.status_chip, "field 'mStatusChip'", TextView.class);
    mStatusChipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusChipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.assigned_to_chip, "field 'mAssignedToChip' and method 'onAssignChipClick'");
    target.mAssignedToChip = Utils.castView(view, R.id.assigned_to_chip, "field 'mAssignedToChip'", TextView.class);
    mAssignedToChipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssignChipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_chip, "field 'mSortByChip' and method 'onSortChipClick'");
    target.mSortByChip = Utils.castView(view, R.id.sort_by_chip, "field 'mSortByChip'", TextView.class);
    mSortByChipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortChipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_add_inspection, "field 'mAddInspectionButton' and method 'onAddInspection'");
    target.mAddInspectionButton = Utils.castView(view, R.id.fab_add_inspection, "field 'mAddInspectionButton'", FloatingActionButton.class);
    mAddInspectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddInspection();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mSwipeRefreshEmptyText = null;
    target.mProgressView = null;
    target.mStatusChip = null;
    target.mAssignedToChip = null;
    target.mSortByChip = null;
    target.mAddInspectionButton = null;

    mStatusChipView.setOnClickListener(null);
    mStatusChipView = null;
    mAssignedToChipView.setOnClickListener(null);
    mAssignedToChipView = null;
    mSortByChipView.setOnClickListener(null);
    mSortByChipView = null;
    mAddInspectionView.setOnClickListener(null);
    mAddInspectionView = null;
  }
}
