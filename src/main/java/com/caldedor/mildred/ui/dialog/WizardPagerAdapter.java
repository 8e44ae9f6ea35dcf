package com.caldedor.mildred.ui.dialog;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * The pages of a step-by-step dialog, which are the view pager's children in the layout. Only the
 * pages up to the current one are offered, so swiping cannot skip a step; pages past the current
 * one leave the pager when the user goes back.
 */
abstract class WizardPagerAdapter extends PagerAdapter {
  private final List<View> mPages;

  WizardPagerAdapter(View... pages) {
    mPages = Arrays.asList(pages);
  }

  /**
   * The index of the page the dialog shows.
   */
  abstract int currentPage();

  @Override
  public int getCount() {
    // Current page 1 gives 2 pages; current page 0 gives only the first page, so the user cannot
    // swipe ahead.
    return currentPage() + 1;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // Positions map to the pages in constructor order; the count keeps them at most currentPage().
    return mPages.get(position);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The pages stay in the layout.
  }

  @Override
  public int getItemPosition(Object object) {
    // After notifyDataSetChanged, pages past the current one report NONE and the pager drops them,
    // while destroyItem leaves them in the layout.
    return mPages.indexOf(object) <= currentPage() ? POSITION_UNCHANGED : POSITION_NONE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
