/*
 * Assigns each of the eight view fields of a section item holder by looking up its id in the row
 * view, and nulls them all again on unbind. The constructor keeps the holder in target so unbind
 * can reach it later. unbind copies target into a local and clears the field before clearing the
 * views, so a repeated call sees null and throws instead of touching the holder twice.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

import org.apmem.tools.layouts.FlowLayout;

public class InspectionDetailAdapter$SectionItemViewHolder_ViewBinding implements Unbinder {
  private InspectionDetailAdapter.SectionItemViewHolder target;

  public InspectionDetailAdapter$SectionItemViewHolder_ViewBinding(InspectionDetailAdapter.SectionItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the row lacks the id or holds a different view
    // type, so the layout and these casts must change together.
    target.mSectionItem = Utils.findRequiredViewAsType(source, R.id.section_item, "field 'mSectionItem'", RelativeLayout.class);
    target.mItemRequiredLabel = Utils.findRequiredViewAsType(source, 2131296965, "field 'mItemRequiredLabel'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.section_item_name, "field 'mName'", TextView.class);
    target.mRatingLayout = Utils.findRequiredViewAsType(source, 2131296963, "field 'mRatingLayout'", FlowLayout.class);
    target.mReorderHandle = Utils.findRequiredViewAsType(source, R.id.section_item_reorder, "field 'mReorderHandle'", ImageView.class);
    target.mCommentsButton = Utils.findRequiredViewAsType(source, R.id.section_item_comments, "field 'mCommentsButton'", ImageButton.class);
    target.mPhotosButton = Utils.findRequiredViewAsType(source, 2131296961, "field 'mPhotosButton'", LinearLayout.class);
    target.mPhotosNumber = Utils.findRequiredViewAsType(source, 2131296962, "field 'mPhotosNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    InspectionDetailAdapter.SectionItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the row's views be collected even while the holder object
    // itself stays alive.
    target.mSectionItem = null;
    target.mItemRequiredLabel = null;
    target.mName = null;
    target.mRatingLayout = null;
    target.mReorderHandle = null;
    target.mCommentsButton = null;
    target.mPhotosButton = null;
    target.mPhotosNumber = null;
  }
}
