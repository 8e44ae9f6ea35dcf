/*
 * Moves through two pager pages, with the shown page kept in mPage: the item name, then radio
 * buttons built from mRatingGroups. Next on the name page needs a non-empty trimmed name. Next on
 * the rating page needs a checked button; it maps the button's position through mRatingGroupIds
 * and hands the name and id to the host before dismissing. Only the page number is saved, so the
 * radio buttons are rebuilt on each view creation.
 */
package com.caldedor.mildred.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds an item to a section in two steps: its name, then the rating group that says how it is
 * rated. The rating groups are the inspection's, keyed by id, each value the group as JSON.
 */
@FragmentWithArgs
public class AddItemDialogFragment extends DialogFragment {

  /**
   * Implemented by the host activity; it knows which section the item goes to.
   */
  public interface AddItemListener {
    /**
     * Called once, with the trimmed name and the id of the checked rating group.
     */
    void onAddItem(String itemName, String ratingGroupId);
  }

  static final int PAGE_NAME = 0;
  static final int PAGE_RATING = 1;

  private static final String STATE_PAGE = "page";

  /**
   * Maps each rating group id to the group's JSON text; every value must parse as a JSON object.
   */
  @Arg HashMap<String, String> mRatingGroups;

  // Bound by AddItemDialogFragment_ViewBinding.
  LinearLayout mButtonbar;
  ViewPager mViewPager;
  Toolbar mToolbar;
  Button mBack;
  Button mNext;
  ViewGroup mItemNameLayout;
  ViewGroup mItemRating;
  ViewGroup mItemRatingLayout;
  View mItemRatingProgress;
  EditText mItemName;

  private Unbinder mUnbinder;
  /**
   * Required, because onAttach throws unless the host implements AddItemListener.
   */
  AddItemListener mCallback;
  int mPage = PAGE_NAME;
  /**
   * Rating group ids in the order their buttons are shown.
   */
  final List<String> mRatingGroupIds = new ArrayList<>();

  public AddItemDialogFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentArgs.inject(this);
    if (savedInstanceState != null) {
      mPage = savedInstanceState.getInt(STATE_PAGE, PAGE_NAME);
    }
    if (!ViewUtil.isTablet(getResources())) {
      setStyle(STYLE_NORMAL, R.style.Theme_Mildred_FullScreenDialog);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_add_item, container, false);
    mUnbinder = ButterKnife.bind(this, view);

    // A stray touch outside leaves the half-filled dialog open.
    getDialog().setCanceledOnTouchOutside(false);
    MaterialMenuDrawable materialMenu =
        new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    materialMenu.setIconState(MaterialMenuDrawable.IconState.X);
    mToolbar.setNavigationIcon(materialMenu);
    mToolbar.setNavigationOnClickListener(v -> dismiss());
    mToolbar.setTitle(R.string.add_item_title);

    // Runs before the pager is set up, so the rating page already holds its buttons when it is
    // shown.
    fillRatingGroups();

    mViewPager.setAdapter(new WizardPagerAdapter(mItemNameLayout, mItemRatingLayout) {
      @Override
      int currentPage() {
        return mPage;
      }
    });
    showPage(mPage);
    return view;
  }

  /**
   * One choice per rating group, by label; the label is read from the group's JSON.
   */
  private void fillRatingGroups() {
    mItemRatingProgress.setVisibility(View.VISIBLE);
    final List<Map.Entry<String, String>> groups = new ArrayList<>();
    final JsonParser parser = new JsonParser();
    for (Map.Entry<String, String> entry : mRatingGroups.entrySet()) {
      // A missing or JSON-null label falls back to the id: {"label":"Condition"} under id g1 shows
      // Condition, while {} under g2 shows g2.
      final JsonElement label = parser.parse(entry.getValue()).getAsJsonObject().get("label");
      groups.add(new AbstractMap.SimpleEntry<>(entry.getKey(),
          label == null || label.isJsonNull() ? entry.getKey() : label.getAsString()));
    }
    // Sorted by label ignoring case, so the labels b and A appear as A, b.
    Collections.sort(groups, (lhs, rhs) -> lhs.getValue().compareToIgnoreCase(rhs.getValue()));

    // The buttons and the id list are both rebuilt from empty, so button i and id i always match.
    mItemRating.removeAllViews();
    mRatingGroupIds.clear();
    for (Map.Entry<String, String> group : groups) {
      final RadioButton button = new RadioButton(getActivity());
      // A unique generated id lets the RadioGroup report which button is checked, and
      // indexOfCheckedRatingGroup maps that back to a position.
      button.setId(View.generateViewId());
      button.setText(group.getValue());
      mItemRating.addView(button);
      mRatingGroupIds.add(group.getKey());
    }
    mItemRatingProgress.setVisibility(View.GONE);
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
      // The host is required; a host without the interface fails here with a clearer message.
      mCallback = (AddItemListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement AddItemDialogFragment.AddItemListener");
    }
  }

  public void onBack() {
    if (mPage == PAGE_NAME) {
      dismiss();
    } else {
      showPage(PAGE_NAME);
    }
  }

  public void onNext() {
    // Trimmed first, so a name of spaces alone is rejected like an empty one, and "  Door " is
    // passed on as Door.
    final String name = mItemName.getText().toString().trim();
    if (mPage == PAGE_NAME) {
      if (TextUtils.isEmpty(name)) {
        mItemName.setError(getString(R.string.add_item_name_required));
      } else {
        showPage(PAGE_RATING);
      }
    } else {
      final int checked = indexOfCheckedRatingGroup();
      // With no button checked nothing happens and the dialog stays open.
      if (checked >= 0) {
        mCallback.onAddItem(name, mRatingGroupIds.get(checked));
        dismiss();
      }
    }
  }

  /**
   * Returns the child position of the checked button, or -1 when none is checked:
   * getCheckedRadioButtonId then gives -1, and generated ids are positive.
   */
  private int indexOfCheckedRatingGroup() {
    final int checkedId = ((RadioGroup) mItemRating).getCheckedRadioButtonId();
    for (int i = 0; i < mItemRating.getChildCount(); i++) {
      if (mItemRating.getChildAt(i).getId() == checkedId) {
        return i;
      }
    }
    return -1;
  }

  void showPage(int page) {
    mPage = page;
    // mPage changes before the adapter is notified, so the adapter reports the new page.
    mViewPager.getAdapter().notifyDataSetChanged();
    mViewPager.setCurrentItem(page, false);
    mBack.setText(page == PAGE_NAME ? R.string.add_dialog_cancel : R.string.add_dialog_back);
    // On the rating page Next reads as Add, since it finishes the dialog.
    mNext.setText(page == PAGE_NAME ? R.string.add_dialog_next : R.string.add_item_add);
  }
}
