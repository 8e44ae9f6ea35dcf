/*
 * Shows an alert dialog with a vertical list of an inspection's sections that the user reorders by
 * dragging. onAttach casts the host activity to both the dismiss listener and the inspection
 * provider. onCreateDialog builds the list, wires the touch callback to the same adapter and
 * subscribes to the provider, passing each emitted inspection to the adapter. Drags begin only
 * when the adapter calls onStartDrag, because long-press drag and swipe are turned off. Both the
 * Done button and cancelling notify the listener, and onStart narrows the dialog to its content
 * width.
 */
package com.caldedor.mildred.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caldedor.core.model.Inspection;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.adapter.SectionAdapter;
import com.caldedor.mildred.ui.dragdrop.ItemTouchDragDropAdapter;
import com.caldedor.mildred.ui.dragdrop.ItemTouchHelperViewHolder;
import com.caldedor.mildred.ui.util.ViewUtil;

import com.heapanalytics.android.internal.HeapInternal;

import io.reactivex.Observable;

import timber.log.Timber;

public class ReorderSectionsDialogFragment extends android.support.v4.app.DialogFragment
		implements SectionAdapter.DragStartListener {
	/**
	 * Host activity, set in onAttach; it is told when the dialog closes by Done or by cancel.
	 */
	ReorderSectionsListener mListener;
	private InspectionProvider mInspectionProvider;
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	private View mDialogView;
	private Unbinder mUnbinder;
	private SectionAdapter mAdapter;
	private ItemTouchHelper mItemTouchHelper;

	/**
	 * Needs mAdapter, which exists only after onCreateDialog has run; the subscription near the
	 * end of onCreateDialog is what calls this.
	 */
	void setInspection(Inspection inspection) {
		mAdapter.setInspection(inspection);
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Both casts throw ClassCastException unless the activity implements both interfaces, so
		// the host must provide both.
		mListener = (ReorderSectionsListener) activity;
		mInspectionProvider = (InspectionProvider) activity;
	}

	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState) {
		// Get the layout inflater
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with a null parent because the AlertDialog supplies the container;
		// forceWrapContent later adjusts the ancestors' widths.
		mDialogView = inflater.inflate(R.layout.fragment_dialog_reorder_sections, null);
		final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.TillerTheme_AlertDialog)
				.setView(mDialogView)
				.setTitle(R.string.reorder_sections)
				.setPositiveButton(R.string.general_done,
						(dialogInterface, which) -> {
							// Reports the click to the analytics hook before the dialog's own
							// handling.
							HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialogInterface, which);
							// The listener is notified before dismiss so it still sees the dialog
							// as open.
							mListener.onDismissReorderSectionDialog();
							dismiss();
						}
				).create();
		dialog.setCanceledOnTouchOutside(true);
		// Binding fills mRecyclerView, so it must come after inflation and before the list is
		// configured on the lines below.
		mUnbinder = ButterKnife.bind(this, mDialogView);
		mAdapter = new SectionAdapter(getActivity(), this);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// The callback holds the same adapter the list shows, so drag moves reorder the displayed
		// sections directly.
		final ItemTouchHelper.Callback callback = new SectionTouchCallback(mAdapter);
		mItemTouchHelper = new ItemTouchHelper(callback);
		mItemTouchHelper.attachToRecyclerView(mRecyclerView);
		// With animations disabled app-wide, removing the item animator makes moved rows jump
		// straight into place.
		if (!HIApplication.isAnimationsEnabled()) {
			mRecyclerView.setItemAnimator(null);
		}
		// Each emitted inspection replaces the adapter's data; an error is only logged and leaves
		// the list as it was.
		mInspectionProvider.getInspection()
				.subscribe(this::setInspection, e -> {
					Timber.d(e, "Unable to get Inspection from observable list");
				});
		return dialog;
	}

	@Override
	public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
		// Drags start only from this call, since the touch callback disables long-press dragging.
		mItemTouchHelper.startDrag(viewHolder);
	}


	public interface InspectionProvider {
		Observable<Inspection> getInspection();
	}

	public interface ReorderSectionsListener {
		void onDismissReorderSectionDialog();
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		// Cancel covers the back key and outside touches (enabled in onCreateDialog), so every way
		// of closing reaches the listener.
		mListener.onDismissReorderSectionDialog();
		super.onCancel(dialog);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mUnbinder.unbind();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every device gets wrap-content widths up the view tree; tablets also get a fixed height
		// from ViewUtil.getDialogHeight.
		forceWrapContent(mDialogView);
		final Dialog dialog = getDialog();
		if (dialog != null && ViewUtil.isTablet(getResources())) {
			final int totalHeight = ViewUtil.getDialogHeight(getResources());
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
					totalHeight);
		}
	}

	/**
	 * Walks up from v through each parent that is a View, centring it horizontally when its params
	 * are FrameLayout or WindowManager params and setting its width to WRAP_CONTENT. For example,
	 * dialog view inside FrameLayout inside the window's decor view: both ancestors get wrap width
	 * and centre gravity. The walk stops at a null parent or a parent that is not a View, and the
	 * last ancestor reached is then relaid out.
	 */
	protected void forceWrapContent(View v) {
		View ancestor = v;
		while (true) {
			final ViewParent parent = ancestor.getParent();
			if (parent == null) {
				break;
			}
			try {
				// The top parent of a window's view tree is not a View, so this cast fails there
				// and ends the walk.
				ancestor = (View) parent;
			}
			catch (ClassCastException e) {
				break;
			}
			try {
				final ViewGroup.LayoutParams parentLayoutParams = ancestor.getLayoutParams();
				if (parentLayoutParams instanceof FrameLayout.LayoutParams) {
					FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) parentLayoutParams;
					frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				}
				else if (parentLayoutParams instanceof WindowManager.LayoutParams) {
					WindowManager.LayoutParams windowManagerLayoutParams = (WindowManager.LayoutParams) parentLayoutParams;
					windowManagerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
				}
			}
			catch (ClassCastException e) {
				break;
			}
			ancestor.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (ancestor.getParent() == null) {
				break;
			}
		}
		// Relayout starts from the highest ancestor reached so the new widths and gravity take
		// effect throughout.
		ancestor.requestLayout();
	}

	/**
	 * Lets rows be dragged up or down only, with no swipe, and hands every move, drop check and
	 * selection change to the adapter.
	 */
	static class SectionTouchCallback extends ItemTouchHelper.Callback {
		private final ItemTouchDragDropAdapter mAdapter;

		public SectionTouchCallback(final ItemTouchDragDropAdapter adapter) {
			this.mAdapter = adapter;
		}

		@Override
		public boolean isItemViewSwipeEnabled() {
			return false;
		}

		@Override
		public boolean isLongPressDragEnabled() {
			return false;
		}

		@Override
		public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
			// Do Nothing.
		}

		@Override
		public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
			// Vertical dragging only; a swipe mask of 0 means no swipe direction is accepted.
			final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
			final int swipeFlags = 0;
			return makeMovementFlags(dragFlags, swipeFlags);
		}

		@Override
		public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
			mAdapter.onItemMove(source, target);
			// Returning true tells ItemTouchHelper the move was applied, so the drag continues
			// from the new position.
			return true;
		}

		@Override
		public boolean canDropOver(final RecyclerView recyclerView, final RecyclerView.ViewHolder current, final RecyclerView.ViewHolder target) {
			// The adapter decides which rows may be dropped over; a false result keeps the dragged
			// row from moving there.
			return mAdapter.canDropOver(current, target);
		}

		@Override
		public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
			// The adapter gets every state, idle included, before the held row is highlighted.
			mAdapter.setActionState(actionState);
			if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
				// Assumes each view holder implements ItemTouchHelperViewHolder; any other holder
				// would throw ClassCastException here.
				final ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
				itemViewHolder.onItemSelected();
			}
			super.onSelectedChanged(viewHolder, actionState);
		}

		@Override
		public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
			super.clearView(recyclerView, viewHolder);
			// Runs after the drag or swipe ends, letting the row undo the highlight set in
			// onSelectedChanged.
			final ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
			itemViewHolder.onItemClear();
		}
	}
}
