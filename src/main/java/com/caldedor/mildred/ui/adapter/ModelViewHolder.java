/*
 * Base RecyclerView holder that binds its fields with ButterKnife, keeps the model object shown in
 * its row, and forwards clicks and long clicks to an ItemClickListener only while a model object
 * is set. It also records the coordinates of each touch event, returning false so normal click
 * handling still runs after the touch. Subclasses supply a selection marker by overriding
 * getSelectedView; here it returns null, so setSelected does nothing.
 */
package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.heapanalytics.android.internal.HeapInternal;

public abstract class ModelViewHolder<I extends RepositoryObject<I>> extends RecyclerView.ViewHolder
		implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	private I mModelObject;

	private final ItemClickListener<I> mClickListener;

	private float mLastTouchX;
	private float mLastTouchY;

	/**
	 * Registers no listeners and leaves mClickListener null; only the two-argument constructor
	 * wires the row view to this holder.
	 */
	public ModelViewHolder(View itemView) {
		super(itemView);
		mClickListener = null;
		ButterKnife.bind(this, itemView);
	}

	public ModelViewHolder(View itemView, ItemClickListener<I> clickListener) {
		super(itemView);

		mClickListener = clickListener;

		ButterKnife.bind(this, itemView);

		itemView.setOnTouchListener(this);
		itemView.setOnClickListener(this);
		itemView.setOnLongClickListener(this);
	}

	public I getModelObject() {
		return mModelObject;
	}

	public void setModelObject(final I modelObject) {
		mModelObject = modelObject;
	}

	@Override
	public void onClick(View view) {
		HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
		if (mModelObject != null) {
			mClickListener.onClick(this);
		}
	}

	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press, so no click follows it; with no model, false
		// lets the view carry on.
		if (mModelObject != null) {
			mClickListener.onLongClick(this);
			return true;
		}

		return false;
	}

	public View getSelectedView() {
		return null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mLastTouchX = event.getX();
		mLastTouchY = event.getY();

		return false;
	}

	public float getLastTouchX() {
		return mLastTouchX;
	}

	public float getLastTouchY() {
		return mLastTouchY;
	}

	public void setSelected(boolean selected) {
		if (getSelectedView() != null) {
			if (selected) {
				getSelectedView().setVisibility(View.VISIBLE);
			} else {
				getSelectedView().setVisibility(View.GONE);
			}
		}
	}
}
