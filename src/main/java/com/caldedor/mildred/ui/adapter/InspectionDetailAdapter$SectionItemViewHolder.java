/*
 * Row holder for one section item, declaring the eight views that the matching _ViewBinding class
 * fills from the row layout. The fields are package-private so that class, in the same package,
 * can assign and clear them directly. The constructor only hands the row view to
 * InspectionDetailAdapter$ButterknifeViewHolder.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caldedor.mildred.R;

import org.apmem.tools.layouts.FlowLayout;

class InspectionDetailAdapter$SectionItemViewHolder extends InspectionDetailAdapter$ButterknifeViewHolder {
  @BindView(R.id.cs)
  ImageButton mCommentsButton;

  @BindView(2131296965)
  TextView mItemRequiredLabel;

  @BindView(R.id.ct)
  TextView mName;

  @BindView(2131296961)
  LinearLayout mPhotosButton;

  @BindView(2131296962)
  TextView mPhotosNumber;

  @BindView(2131296963)
  FlowLayout mRatingLayout;

  @BindView(R.id.cx)
  ImageView mReorderHandle;

  @BindView(R.id.cq)
  RelativeLayout mSectionItem;
  public InspectionDetailAdapter$SectionItemViewHolder(View v) {
    super(v);
  }
}
