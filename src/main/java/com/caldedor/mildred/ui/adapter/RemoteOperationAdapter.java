/*
 * Lists pending remote operations, with an optional first row that sums up all photo uploads. When
 * the photo list is non-empty, position 0 is that summary row and every later position maps to the
 * operation one index lower; getItemId, onBindViewHolder and getItemCount all apply the same
 * shift. swapHolder replaces both lists from a SyncEntitiesHolder and redraws everything. One
 * ViewHolder type serves both kinds of row and forwards retry and error-detail clicks to the
 * RemoteOperationListener.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caldedor.core.model.network.RemoteOperation;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.controller.PendingSyncPresenter.SyncEntitiesHolder;
import com.caldedor.mildred.ui.formatter.RemoteOperationFormatter;

import java.util.Collections;
import java.util.List;

public class RemoteOperationAdapter extends RecyclerView.Adapter<RemoteOperationAdapter.ViewHolder> {
  /**
   * Stable id for the photo summary row, which has no operation and so no row id of its own.
   */
  private static final long PHOTO_ROW_ID = 1l;
  private Context mContext;
  private RemoteOperationListener mListener;
  /**
   * Null until swapHolder runs; getItemCount counts a null list as zero rows.
   */
  private List<RemoteOperation> mOperations;
  /**
   * Starts empty so no summary row exists before swapHolder.
   */
  private List<RemoteOperation> mPhotoOperations = Collections.emptyList();

  public RemoteOperationAdapter(Context context, RemoteOperationListener listener) {
    mContext = context;
    mListener = listener;

    setHasStableIds(true);
  }

  @Override
  public long getItemId(int pos) {
    // With 2 photos and 3 operations there are 4 rows; position 2 becomes index 1 of mOperations.
    if (!mPhotoOperations.isEmpty()) {
      if (pos == 0) {
        return PHOTO_ROW_ID;
      }
      else {
        pos--;
      }
    }
    // Using the operation's own row id keeps an item's id the same when the list is reordered or
    // refilled.
    return mOperations.get(pos).getRowId();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int pI) {
    final View view = LayoutInflater.from(pViewGroup.getContext())
        .inflate(2131493068, pViewGroup, false);
    // All rows use the same layout; binding decides which controls are shown.
    return new ViewHolder(mContext, view);
  }

  @Override
  public void onBindViewHolder(ViewHolder pViewHolder, int pI) {
    // Same shift as getItemId, so ids and bound content agree.
    if (!mPhotoOperations.isEmpty()) {
      if (pI == 0) {
        bindPhotoRow(pViewHolder);
        return;
      }
      else {
        pI--;
      }
    }

    bindOperationRow(pViewHolder, pI);
  }

  private void bindOperationRow(ViewHolder pViewHolder, int pI) {
    pViewHolder.bindTo(mOperations.get(pI), mListener, mContext);
  }

  private void bindPhotoRow(ViewHolder pViewHolder) {
    pViewHolder.bindToFile(mPhotoOperations.size(), mPhotoOperations, mListener, mContext);
  }

  public void swapHolder(SyncEntitiesHolder newEntites) {
    // Both lists are used as given; the photo list must not be null, because isEmpty is called on
    // it.
    mPhotoOperations = newEntites.getFileUploads();
    mOperations = newEntites.getRemoteOperations();

    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    int ops = ((mOperations != null) ? mOperations.size() : 0);
    // Photos present and 3 operations give 4; no photos and a null operation list give 0.
    return (mPhotoOperations.isEmpty() ? 0 : 1) + ops;
  }

  public interface RemoteOperationListener {
    /*
     * called by viewholders when user asks to retry a remote operation.
     */
    public void onRemoteOperationRetry(RemoteOperation pOperation);

    /*
     * called by viewholders when user asks to view error details
     */
    public void onRemoteOperationErrorDetails(RemoteOperation pOperation);

    /*
     * photo operations are combined into a single remote operation
     * so when the retry button is clicked, we don't have enough
     * information to retry each seperate photo.
     */
    public void onRemoteFileOperationsRetry();
  }

  /**
   * A null mRemoteOperation marks the photo summary row, which changes what both buttons do.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(android.R.id.text1) TextView mText1;
    @BindView(android.R.id.text2) TextView mText2;
    @BindView(R.id.retry) Button mRetry;
    @BindView(R.id.get_details) Button mErrorDetails;

    private RemoteOperation mRemoteOperation;
    private RemoteOperationListener mListener;

    public ViewHolder(Context context, View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @OnClick(R.id.retry)
    public void retry() {
      // Before the first bind the listener is null and clicks do nothing.
      if (mListener != null) {
        // A null operation means the summary row, so retry goes to the single retry for all file
        // uploads.
        if (mRemoteOperation == null) {
          mListener.onRemoteFileOperationsRetry();
        }
        else {
          mListener.onRemoteOperationRetry(mRemoteOperation);
        }
      }
    }

    @OnClick(R.id.get_details)
    public void errorDetails() {
      // The summary row has no single operation, so a details click there is ignored; its button
      // is hidden as well.
      if (mRemoteOperation != null && mListener  != null) {
        mListener.onRemoteOperationErrorDetails(mRemoteOperation);
      }
    }

    public void bindTo(RemoteOperation ro, RemoteOperationListener listener, Context context) {
      mRemoteOperation = ro;
      mListener = listener;

      // A nonzero error code marks a failed operation: the text is highlighted and both buttons
      // are shown. Both branches set every property because holders are recycled.
      if (ro.getError() != 0) {
        mText1.setTextColor(context.getResources().getColor(2131099931));
        mRetry.setVisibility(View.VISIBLE);
        mErrorDetails.setVisibility(View.VISIBLE);
      }
      else {
        mText1.setTextColor(context.getResources().getColor(2131099678));
        mRetry.setVisibility(View.GONE);
        mErrorDetails.setVisibility(View.GONE);
      }

      mText1.setText(ro.getDescription());


      // The second line shows the operation's type as text from the formatter.
      mText2.setText(RemoteOperationFormatter.getStringForType(ro.getType()));
    }

    public void bindToFile(int pNumFiles, List<RemoteOperation> files, RemoteOperationListener listener, Context context) {
      // Clearing the operation sends retry to onRemoteFileOperationsRetry and turns off the
      // details action.
      mRemoteOperation = null;
      mListener = listener;

      // Reset to the no-error look first, because a recycled holder may still show a failed
      // operation.
      mErrorDetails.setVisibility(View.GONE);
      mText1.setTextColor(context.getResources().getColor(2131099678));
      mRetry.setVisibility(View.GONE);

      // One failed upload is enough to show the error color and retry, so the loop stops at the
      // first one.
      for(RemoteOperation op : files) {
        if (op.getError() != 0) {
          mText1.setTextColor(context.getResources().getColor(2131099931));
          mRetry.setVisibility(View.VISIBLE);
          break;
        }
      }

      // The adapter passes the list size, so 3 uploads read "3 Photos to upload".
      mText1.setText(pNumFiles + " Photos to upload");
      // Clears the type line that an earlier bindTo may have left.
      mText2.setText(null);
    }
  }
}
