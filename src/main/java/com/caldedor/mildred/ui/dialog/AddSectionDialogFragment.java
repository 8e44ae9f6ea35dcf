/*
 * Builds a list with an optional blank row at index -1 and one row per name in mSectionNames.
 * Tapping a name reports it at once with its index. Tapping the blank row opens the name page,
 * where Done reports the trimmed name with -1. onBack and showPage share one rule: the name page
 * can return to the list only when the list holds names.
 */
package com.caldedor.mildred.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.adapter.SimpleArrayAdapter;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a section: a copy of one of the sections named in the list, or, when allowed, a blank
 * section whose name is typed on the second page.
 */
@FragmentWithArgs
public class AddSectionDialogFragment extends DialogFragment {

  /**
   * Implemented by the host activity. copiedSectionIndex is the index in the section names of
   * the section picked to be copied, or -1 for a blank section.
   */
  public interface AddSectionListener {
    /**
     * Called once per dialog, right before it dismisses.
     */
    void onAddSection(String sectionName, int copiedSectionIndex);
  }

  /**
   * These are also the pager positions of the list and of the name page.
   */
  static final int PAGE_SELECT = 0;
  static final int PAGE_NEW_NAME = 1;

  private static final String STATE_PAGE = "page";

  /**
   * Set from the fragment arguments by FragmentArgs.inject; a null mSectionNames counts as no
   * names.
   */
  @Arg boolean mIncludeBlankSection;
  @Arg String[] mSectionNames;

  // Bound by AddSectionDialogFragment_ViewBinding.
  LinearLayout mButtonbar;
  ViewPager mViewPager;
  Toolbar mToolbar;
  Button mBack;
  Button mDone;
  ViewGroup mSelectSection;
  ViewGroup mNewSectionName;
  EditText mSectionName;

  private Unbinder mUnbinder;
  AddSectionListener mCallback;
  int mPage = PAGE_SELECT;

  public AddSectionDialogFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentArgs.inject(this);
    if (savedInstanceState != null) {
      // On recreation the saved page takes priority over the blank-only rule below.
      mPage = savedInstanceState.getInt(STATE_PAGE, PAGE_SELECT);
    } else if (mIncludeBlankSection && (mSectionNames == null || mSectionNames.length == 0)) {
      // Nothing to pick from: straight to the name of the blank section.
      mPage = PAGE_NEW_NAME;
    }
    // Phones get the full-screen theme; tablets get a fixed dialog size in onStart.
    if (!ViewUtil.isTablet(getResources())) {
      setStyle(STYLE_NORMAL, R.style.Theme_Mildred_FullScreenDialog);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_add_section, container, false);
    mUnbinder = ButterKnife.bind(this, view);

    // A touch outside does not close the dialog, so a typed name is kept.
    getDialog().setCanceledOnTouchOutside(false);
    MaterialMenuDrawable materialMenu =
        new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    materialMenu.setIconState(MaterialMenuDrawable.IconState.X);
    mToolbar.setNavigationIcon(materialMenu);
    mToolbar.setNavigationOnClickListener(v -> dismiss());
    mToolbar.setTitle(R.string.add_section_title);

    // The blank section, when allowed, comes first; the sections to copy follow.
    final List<SectionChoice> choices = new ArrayList<>();
    if (mIncludeBlankSection) {
      // Index -1 marks the blank row, the only choice that does not finish the dialog.
      choices.add(new SectionChoice(-1, getString(R.string.add_section_blank)));
    }
    if (mSectionNames != null) {
      for (int i = 0; i < mSectionNames.length; i++) {
        // Row i of the names carries index i, which the host uses to find the section to copy.
        choices.add(new SectionChoice(i, mSectionNames[i]));
      }
    }
    // mSelectSection is the RecyclerView itself, bound through its ViewGroup type.
    final RecyclerView list = (RecyclerView) mSelectSection;
    list.setLayoutManager(new LinearLayoutManager(getActivity()));
    list.setAdapter(new SimpleArrayAdapter<SectionChoice>(choices, choice -> {
      if (choice.mSectionIndex < 0) {
        showPage(PAGE_NEW_NAME);
      } else {
        // A copied section is added under the name of its source.
        mCallback.onAddSection(choice.mLabel, choice.mSectionIndex);
        dismiss();
      }
    }));

    // Pages are given in PAGE_SELECT, PAGE_NEW_NAME order.
    mViewPager.setAdapter(new WizardPagerAdapter(mSelectSection, mNewSectionName) {
      @Override
      int currentPage() {
        return mPage;
      }
    });
    showPage(mPage);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      if (ViewUtil.isTablet(getResources())) {
        dialog.getWindow().setLayout(ViewUtil.getDialogWidth(getResources()),
            ViewUtil.getDialogHeight(getResources()));
      } else {
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
      }
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_PAGE, mPage);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    mUnbinder.unbind();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mCallback = (AddSectionListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement AddSectionDialogFragment.AddSectionListener");
    }
  }

  /**
   * On the list page, or on a name page with no list behind it, Back cancels the whole dialog.
   */
  public void onBack() {
    // The name page goes back to the list only when there is a list to go back to.
    if (mPage == PAGE_NEW_NAME && mSectionNames != null && mSectionNames.length > 0) {
      showPage(PAGE_SELECT);
    } else {
      dismiss();
    }
  }

  public void onDone() {
    // Trimmed before the check, so spaces alone count as empty and show the error.
    final String name = mSectionName.getText().toString().trim();
    if (TextUtils.isEmpty(name)) {
      mSectionName.setError(getString(R.string.add_section_name_required));
    } else {
      // -1 tells the host this is a blank section, not a copy.
      mCallback.onAddSection(name, -1);
      dismiss();
    }
  }

  void showPage(int page) {
    mPage = page;
    // mPage changes first, so the adapter notified next reports the new page.
    mViewPager.getAdapter().notifyDataSetChanged();
    mViewPager.setCurrentItem(page, false);
    // Same rule as onBack: with the names ["Kitchen"] the name page shows Back, and with no names
    // it shows Cancel.
    final boolean canGoBack = page == PAGE_NEW_NAME && mSectionNames != null && mSectionNames.length > 0;
    mBack.setText(canGoBack ? R.string.add_dialog_back : R.string.add_dialog_cancel);
    // Done shows only on the name page; the list page acts on a tap.
    mDone.setVisibility(page == PAGE_NEW_NAME ? View.VISIBLE : View.GONE);
  }

  /**
   * A row of the list: a section to copy by its index, or -1 for the blank section.
   */
  static class SectionChoice {
    /**
     * -1 for the blank row, otherwise an index into mSectionNames.
     */
    final int mSectionIndex;
    final String mLabel;

    SectionChoice(int sectionIndex, String label) {
      mSectionIndex = sectionIndex;
      mLabel = label;
    }

    @Override
    public String toString() {
      return mLabel;
    }
  }
}
