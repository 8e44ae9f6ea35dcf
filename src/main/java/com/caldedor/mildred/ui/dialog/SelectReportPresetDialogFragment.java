/*
 * Lists the presets of one report type. The presenter, given the folder id stored on the account
 * and the report type id, calls setReportType and setPresetList back. A tap passes a preset to the
 * host activity and closes the dialog, but while any preset is selected it toggles that preset
 * instead. The default item reports a null preset; the delete item, visible only while something
 * is selected, asks for confirmation, hands the selection to the host and removes it from the
 * shown list.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.adapter.PresetAdapter;
import com.caldedor.mildred.ui.controller.SelectReportPresetPresenter;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import nucleus5.factory.RequiresPresenter;

/**
 * The presets of one report type, by name. A tap chooses one for the report; the toolbar goes
 * back to the default settings. Where the user may delete presets, a long press selects them
 * for deletion.
 */
@RequiresPresenter(SelectReportPresetPresenter.class)
public class SelectReportPresetDialogFragment extends NucleusDialogFragment<SelectReportPresetPresenter>
    implements PresetAdapter.Listener, Toolbar.OnMenuItemClickListener {

  /**
   * Implemented by the host activity. A null preset means the default settings.
   */
  public interface SelectReportPresetListener {
    void onPresetSelected(ReportTypePreset preset);

    void onPresetsDeleted(Set<ReportTypePreset> presets);
  }

  /**
   * Argument keys written by newInstance and read back in onCreate.
   */
  private static final String ARG_ACCOUNT = "account";
  private static final String ARG_REPORT_TYPE_ID = "report_type_id";
  private static final String ARG_CAN_DELETE = "can_delete";

  /**
   * Set by the application injector at the start of onCreate.
   */
  @Inject
  AccountManager mAccountManager;

  Account mAccount;
  String mReportTypeId;
  boolean mCanDelete;

  Toolbar mToolbar;
  RecyclerView mPresetList;

  private PresetAdapter mAdapter;
  /**
   * A copy of the shown presets, kept so a deletion can work out the remaining ones.
   */
  private List<ReportTypePreset> mPresets = new ArrayList<>();
  private MenuItem mDefaultItem;
  private MenuItem mDeleteItem;
  /**
   * The host activity, set in onAttach.
   */
  SelectReportPresetListener mCallback;

  @NonNull
  public static SelectReportPresetDialogFragment newInstance(Account account, String reportTypeId, boolean canDelete) {
    final SelectReportPresetDialogFragment fragment = new SelectReportPresetDialogFragment();
    final Bundle args = new Bundle();
    args.putParcelable(ARG_ACCOUNT, account);
    args.putString(ARG_REPORT_TYPE_ID, reportTypeId);
    args.putBoolean(ARG_CAN_DELETE, canDelete);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Injection runs first so mAccountManager is set before onCreateView reads the folder id.
    HIApplication.getInjector().inject(this);
    super.onCreate(savedInstanceState);
    mAccount = getArguments().getParcelable(ARG_ACCOUNT);
    mReportTypeId = getArguments().getString(ARG_REPORT_TYPE_ID);
    mCanDelete = getArguments().getBoolean(ARG_CAN_DELETE);
    if (!ViewUtil.isTablet(getResources())) {
      setStyle(STYLE_NORMAL, R.style.Theme_Mildred_FullScreenDialog);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_select_report_preset, container, false);
    mToolbar = view.findViewById(R.id.toolbar_preset_list_actionbar);
    mPresetList = view.findViewById(R.id.report_preset_list);

    MaterialMenuDrawable materialMenu =
        new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    materialMenu.setIconState(MaterialMenuDrawable.IconState.X);
    mToolbar.setNavigationIcon(materialMenu);
    mToolbar.setNavigationOnClickListener(v -> dismiss());
    mToolbar.setTitle(R.string.select_preset_title);

    mDefaultItem = mToolbar.getMenu().add(Menu.NONE, R.id.action_done, Menu.NONE, R.string.select_preset_default);
    // Default may drop into the overflow menu; Delete always sits on the bar but stays hidden
    // until a preset is selected.
    mDefaultItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    mDeleteItem = mToolbar.getMenu().add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.select_preset_delete);
    mDeleteItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    mDeleteItem.setVisible(false);
    // One listener tells the two items apart by identity in onMenuItemClick.
    mToolbar.setOnMenuItemClickListener(this);

    mAdapter = new PresetAdapter(getActivity(), new ArrayList<>(), this);
    mPresetList.setLayoutManager(new LinearLayoutManager(getActivity()));
    mPresetList.setAdapter(mAdapter);

    // The report type belongs to the folder the account has open.
    getPresenter().requestPresets(mAccountManager.getUserData(mAccount, "folder_id"), mReportTypeId);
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
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      mCallback = (SelectReportPresetListener) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException(activity.toString()
          + " must implement SelectReportPresetDialogFragment.SelectReportPresetListener");
    }
  }

  /**
   * Called by the presenter with the report type the presets belong to.
   */
  public void setReportType(ReportType reportType) {
    // The report type's name appears under the title.
    mToolbar.setSubtitle(reportType.getName());
  }

  /**
   * Called by the presenter with the presets sorted by name.
   */
  public void setPresetList(List<ReportTypePreset> presets) {
    // Copied, so the remaining-preset computation doesn't depend on the caller's list.
    mPresets = new ArrayList<>(presets);
    // A new list ends any selection, and the delete item is hidden to match.
    mAdapter.unselectAll();
    mAdapter.setPresets(presets);
    mDeleteItem.setVisible(false);
  }

  @Override
  public void onItemClick(ReportTypePreset preset) {
    // Once a selection exists, taps only toggle; with none, a tap chooses and closes.
    if (!mAdapter.getSelectedPresets().isEmpty()) {
      toggleSelected(preset);
    } else {
      mCallback.onPresetSelected(preset);
      dismiss();
    }
  }

  @Override
  public void onItemLongClick(ReportTypePreset preset) {
    // Without delete rights a long press does nothing, so no selection can start.
    if (mCanDelete) {
      toggleSelected(preset);
    }
  }

  private void toggleSelected(ReportTypePreset preset) {
    mAdapter.setSelected(preset, !mAdapter.isSelected(preset));
    // Deselecting the last selected preset hides the delete item again.
    mDeleteItem.setVisible(!mAdapter.getSelectedPresets().isEmpty());
  }

  @Override
  public boolean onMenuClick(ReportTypePreset preset, MenuItem item) {
    // No per-preset menu actions are handled here.
    return false;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    if (item == mDefaultItem) {
      mCallback.onPresetSelected(null);
      dismiss();
      return true;
    } else if (item == mDeleteItem) {
      // Taken when Delete is pressed; the message uses its size for both the plural form and the
      // number, so two selected presets give the form for 2.
      final Set<ReportTypePreset> selected = mAdapter.getSelectedPresets();
      new AlertDialog.Builder(getActivity())
          .setTitle(R.string.select_preset_delete_title)
          .setMessage(getResources().getQuantityString(R.plurals.select_preset_delete_message,
              selected.size(), selected.size()))
          .setPositiveButton(R.string.select_preset_delete, (dialog, which) -> {
            mCallback.onPresetsDeleted(selected);
            final List<ReportTypePreset> remaining = new ArrayList<>(mPresets);
            // Matches the selected presets through their equals.
            remaining.removeAll(selected);
            // Showing the rest also clears the selection and hides the delete item.
            setPresetList(remaining);
          })
          .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
          .show();
      return true;
    }
    return false;
  }
}
