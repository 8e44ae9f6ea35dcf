/*
 * Shows report-type presets as rows, keeps a set of selected presets apart from the list and
 * paints each row's background by whether its preset is in that set. Each bind records the preset
 * id's position, so setSelected and unselectAll can redraw only the affected rows through
 * notifyItemChanged. Taps, long presses and popup-menu clicks received by the holder all go to the
 * one Listener given at construction. Because selection is stored apart from the rows, setPresets
 * replaces the rows but keeps the selection.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.mildred.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private final Context mContext;
  private Listener mListener;
  /**
   * Selected presets; membership decides the row color at bind time and answers isSelected.
   */
  private Set<ReportTypePreset> mSelectedPresets = new HashSet<>();
  /**
   * Preset id to the adapter position where it was last bound; only onBindViewHolder fills it, so
   * a preset that has never been bound has no entry.
   */
  private Map<String, Integer> mIdToPosition = new HashMap<>();
  private List<ReportTypePreset> mPresets;

  public PresetAdapter(Context context, List<ReportTypePreset> presets, Listener listener) {
    mContext = context;
    // Copied so setPresets can clear and refill this list without touching the caller's list.
    mPresets = new ArrayList<>(presets);
    mListener = listener;
    // Stable ids let RecyclerView match rows across notify calls; the ids come from getItemId
    // below.
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position) {
    // The adapter position doubles as the stable id.
    return position;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder pViewHolder, int pI) {
    // Recording the position here is what lets setSelected find the row to redraw later; a preset
    // with id "a" bound at position 3 maps "a" to 3.
    mIdToPosition.put(mPresets.get(pI).getId(), pI);
    ((PresetViewHolder) pViewHolder).bindView(mPresets.get(pI));
    // bindView has just set mItem, so this checks the preset at pI; selected and unselected rows
    // get two different colors.
    if (!isSelected(((PresetViewHolder) pViewHolder).mItem)) {
      pViewHolder.itemView.setBackgroundColor(
          mContext.getColor(2131099981));
    }
    else {
      pViewHolder.itemView.setBackgroundColor(
          mContext.getColor(2131099858));
    }

    // Set again on every bind and reads mItem when the press happens, so a recycled row reports
    // the preset it shows now; returning true consumes the long press, so no plain click follows
    // it.
    pViewHolder.itemView.setOnLongClickListener(view -> {
      mListener.onItemLongClick(((PresetViewHolder) pViewHolder).mItem);
      return true;
    });

  }

  @Override
  public int getItemCount() {
    return mPresets.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int pI) {
    final View view = LayoutInflater.from(pViewGroup.getContext())
        .inflate(2131493067, pViewGroup, false);
    // Each holder gets the same listener for taps and menu clicks.
    return new PresetViewHolder(view, mListener);
  }

  public void setPresets(List<ReportTypePreset> presets) {
    // notifyDataSetChanged redraws every row, and each bind records its position in mIdToPosition
    // again.
    mPresets.clear();
    mPresets.addAll(presets);
    notifyDataSetChanged();
  }

  /*
   * Returns a new hashset of the selected set so that people can't modify our set.
   */
  public Set<ReportTypePreset> getSelectedPresets() {
    return new HashSet<>(mSelectedPresets);
  }

  public void setSelected(ReportTypePreset preset, boolean selected) {
    // The set changes only when the requested state differs from the current one; in every case
    // the row is redrawn below if its position is known.
    if (mSelectedPresets.contains(preset) && !selected) {
      mSelectedPresets.remove(preset);
    }
    else if (!mSelectedPresets.contains(preset) && selected) {
      mSelectedPresets.add(preset);
    }
    // A preset whose id has never been bound has no recorded position and needs no redraw.
    Integer position = mIdToPosition.get(preset.getId());
    if (position != null) {
      notifyItemChanged(position);
    }
  }

  public void unselectAll() {
    // The copy is taken before clearing so the rows that were selected can still be looked up and
    // redrawn; presets that were never bound are skipped.
    Set<ReportTypePreset> copy = new HashSet<>(mSelectedPresets);
    mSelectedPresets.clear();

    for(ReportTypePreset preset : copy) {
      Integer position = mIdToPosition.get(preset.getId());
      if (position != null) {
        notifyItemChanged(position);
      }
    }
  }

  public boolean isSelected(ReportTypePreset preset) {
    return mSelectedPresets.contains(preset);
  }

  /**
   * Host callbacks: the adapter calls onItemLongClick, and the holder calls onItemClick and
   * onMenuClick.
   */
  public interface Listener {
    void onItemClick(ReportTypePreset preset);
    void onItemLongClick(ReportTypePreset preset);
    boolean onMenuClick(ReportTypePreset preset, MenuItem item);
  }

  /**
   * Row holder that shows a preset's name and keeps the bound preset in mItem for the long-press
   * and menu callbacks.
   */
  static class PresetViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
    private final TextView mTitleView;
    Listener mListener;
    ReportTypePreset mItem;

    PresetViewHolder(View view, Listener listener) {
      super(view);
      mTitleView = view.findViewById(R.id.text);
      mListener = listener;
    }

    public void bindView(ReportTypePreset preset) {
      mItem = preset;
      mTitleView.setText(preset.getName());

      // The lambda captures the preset from this bind and is replaced on every rebind, so a
      // recycled row never reports its old preset.
      itemView.setOnClickListener(
          view -> mListener.onItemClick(preset));
    }

    @Override
    public boolean onMenuItemClick(MenuItem pItem) {
      // The listener's return value tells PopupMenu whether the menu click was handled.
      return mListener.onMenuClick(mItem, pItem);
    }
  }
}
