/*
 * Shows photo thumbnails for an array of photo ids, reading each image's EXIF rotation on an IO
 * thread and then loading it with Picasso. When the id-plus-"th" URI is not found, the row shows a
 * progress view, and a ContentObserver on the plain-id URI redraws the rows holding that id when
 * its content changes, which reruns the load. Selection is a set of ids, and mIdToPosition maps an
 * id back to a row so a selection change can redraw it. The constructor relies on the injector to
 * set mPicasso and mContentManager, and onDestroy unregisters the observers.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.util.ExifUtils;
import com.heapanalytics.android.internal.HeapInternal;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import android.widget.ImageView;
import butterknife.BindView;
import butterknife.ButterKnife;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
  /**
   * Keyed by the plain-id URI, so each photo gets at most one observer; entries stay until
   * onDestroy.
   */
  Map<Uri, ContentObserver> mContentObservers = new HashMap<>();
  ContentManagerImpl mContentManager;
  ColorDrawable mPlaceholderDrawable;
  Picasso mPicasso;
  PhotoAdapter.PhotoClickCallback mListener;
  Set<String> mSelectedIds = new HashSet<>();
  /**
   * Filled by getItemId and onBindViewHolder; entries are overwritten but never removed.
   */
  Map<String, Integer> mIdToPosition = new HashMap<>();
  private Context mContext;
  private String[] mPhotoIds;
  public PhotoAdapter(Context context, String[] photoIds, PhotoAdapter.PhotoClickCallback listener) {
    HIApplication.getInjector().inject(this);
    this.mContext = context;
    this.mPhotoIds = photoIds;
    this.mListener = listener;
    // Stable ids come from each id string's hashCode, letting RecyclerView match rows to ids
    // across notifyDataSetChanged.
    setHasStableIds(true);
  }

  /**
   * Replaces the array and redraws every row; the selection and the registered observers are kept.
   */
  public void update(String[] photoIds) {
    this.mPhotoIds = photoIds;
    notifyDataSetChanged();
  }

  /**
   * The adapter still works afterwards; a later bind that hits a missing image registers a new
   * observer.
   */
  public void onDestroy() {
    for (ContentObserver contentObserver : this.mContentObservers.values()) {
      this.mContentManager.unregisterContentObserver(contentObserver);
    }
    this.mContentObservers.clear();
  }

  /**
   * For example, id "a" at position 3 maps "a" to 3 and returns "a".hashCode().
   */
  public long getItemId(int position) {
    String id = this.mPhotoIds[position];
    this.mIdToPosition.put(id, Integer.valueOf(position));
    return (long) id.hashCode();
  }

  public PhotoAdapter.PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new PhotoAdapter.PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.c8, parent, false));
  }

  public void onBindViewHolder(final PhotoAdapter.PhotoViewHolder holder, int position) {
    final String id = this.mPhotoIds[position];
    this.mIdToPosition.put(id, Integer.valueOf(position));
    boolean selected = isSelected(id);
    // Created on the first bind and shared by every row and by both error paths.
    if (this.mPlaceholderDrawable == null) {
      this.mPlaceholderDrawable = new ColorDrawable(this.mContext.getResources().getColor(R.color.mm));
    }
    final Uri photoUri = HpyUriProvider.getPhotoUri(id + "th");
    // A recycled holder may still have a rotation lookup or Picasso load running for its previous
    // id; stopping both keeps a late result from drawing the old photo into this row.
    if (holder.mRotationDisposable != null) {
      holder.mRotationDisposable.dispose();
    }
    this.mPicasso.cancelRequest(holder.mImageView);
    // The rotation is read off the main thread and delivered back on it, where Picasso starts with
    // that rotation; success and failure both hide the progress view, and failure also shows the
    // placeholder.
    holder.mRotationDisposable = Single.fromCallable(()->{
      return Integer.valueOf(ExifUtils.getRotation(this.mContentManager, photoUri));
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Integer>) (rotation) -> {
		this.mPicasso.load(photoUri).rotate(((Integer) rotation).intValue()).into(holder.mImageView, new Callback() {
	      public void onSuccess() {
	        holder.hideProgress();
	      }

	      public void onError() {
	        holder.hideProgress();
	        holder.mImageView.setImageDrawable(PhotoAdapter.this.mPlaceholderDrawable);
	      }
	    });
    }
    , (Consumer<Throwable>) (error) -> {
        // A FileNotFoundException, thrown directly or as the cause, sends the row to wait for
        // content; any other error shows the placeholder.
        boolean lowResNotExists;
        if (error instanceof FileNotFoundException) {
          lowResNotExists = true;
        } else if (error.getCause() instanceof FileNotFoundException) {
          lowResNotExists = true;
        } else {
          lowResNotExists = false;
        }
        if (lowResNotExists) {
          holder.showProgress();
          final Uri photoUri2 = HpyUriProvider.getPhotoUri(id);
          // Only the first row that misses a given photo registers an observer; later misses rely
          // on that one.
          if (!PhotoAdapter.this.mContentObservers.containsKey(photoUri2)) {
            ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
              public boolean deliverSelfNotifications() {
                return false;
              }

              public void onChange(boolean selfChange) {
                onChange(selfChange, null);
              }

              // Redraws the position that currently holds this photo ID, which reruns the load for
              // that row.
              public void onChange(boolean selfChange, Uri uri) {
                // Scans every row instead of using mIdToPosition, so each row holding this id is
                // redrawn.
                for (int i = 0; i < PhotoAdapter.this.getItemCount(); i++) {
                  if (id.equals(PhotoAdapter.this.mPhotoIds[i])) {
                    PhotoAdapter.this.notifyItemChanged(i);
                  }
                }
              }
            };
            PhotoAdapter.this.mContentManager.registerContentObserver(photoUri2, false, contentObserver);
            PhotoAdapter.this.mContentObservers.put(photoUri2, contentObserver);
            return;
          }
          return;
        }
        holder.hideProgress();
        holder.mImageView.setImageDrawable(this.mPlaceholderDrawable);
      });
    // Holders are reused, so unselected rows must clear the tick and tint that a selected bind
    // left behind.
    if (selected) {
      holder.mImageViewTick.setVisibility(0);
      holder.mImageViewTick.setImageDrawable(VectorDrawableCompat.create(this.mContext.getResources(), R.drawable.ic_checkbox_marked_circle_white_48px, null));
      holder.mImageView.setColorFilter(this.mContext.getResources().getColor(R.color.op));
    } else {
      holder.mImageViewTick.setVisibility(8);
      holder.mImageViewTick.setImageDrawable(null);
      holder.mImageView.setColorFilter(null);
    }
    // Both listeners report the suffixed URI rather than the id, and the long press is always
    // consumed.
    holder.itemView.setOnLongClickListener((v)->{mListener.onPhotoLongClick(photoUri);
      return true;});
    holder.itemView.setOnClickListener((v)->{
        HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
        mListener.onPhotoClick(photoUri);
      });
  }

  public int getItemCount() {
    return this.mPhotoIds == null ? 0 : this.mPhotoIds.length;
  }

  public Set<String> getSelectedIds() {
    return this.mSelectedIds;
  }

  /**
   * Adds to the current selection without clearing it and without redrawing any row.
   */
  public void setSelectedIds(Collection<String> selectedIds) {
    this.mSelectedIds.addAll(selectedIds);
  }

  /**
   * Changes the set only when the state differs, yet redraws the known row either way.
   */
  public void setSelected(String id, boolean selected) {
    if (this.mSelectedIds.contains(id) && !selected) {
      this.mSelectedIds.remove(id);
    } else if (!this.mSelectedIds.contains(id) && selected) {
      this.mSelectedIds.add(id);
    }
    Integer position = this.mIdToPosition.get(id);
    if (position != null) {
      notifyItemChanged(position.intValue());
    }
  }

  public void unselectAll() {
    // Iterates a copy because the set is cleared inside the loop; the first pass empties it, and
    // each copied id's known row is still redrawn.
    for (String id : new HashSet<>(this.mSelectedIds)) {
      this.mSelectedIds.clear();
      if (this.mIdToPosition.containsKey(id)) {
        notifyItemChanged(((Integer) this.mIdToPosition.get(id)).intValue());
      }
    }
  }

  public boolean isSelected(String id) {
    return this.mSelectedIds.contains(id);
  }

  public interface PhotoClickCallback {
    void onPhotoClick(Uri uri);

    void onPhotoLongClick(Uri uri);
  }

  static class PhotoViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.dm)
    ImageView mImageView;

    @BindView(R.id.dn)
    View mImageViewProgress;

    @BindView(R.id.dl)
    ImageView mImageViewTick;

    /**
     * Rotation lookup for the row's current bind, disposed at the start of the next bind.
     */
    Disposable mRotationDisposable;
    PhotoViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * 8 and 0 are View.GONE and View.VISIBLE.
     */
    public void hideProgress() {
      this.mImageViewProgress.setVisibility(8);
      this.mImageView.setVisibility(0);
    }

    public void showProgress() {
      this.mImageViewProgress.setVisibility(0);
      // 4 is View.INVISIBLE, which keeps the image's space so the row holds its size while the
      // progress view shows.
      this.mImageView.setVisibility(4);
    }
  }
}
