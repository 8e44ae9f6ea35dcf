/*
 * Drives a ViewPager wizard whose current page is kept in mPage and applied by showPage. A
 * template tap either stops on a compact template, opens the outline list, or skips that list when
 * the template has no outlines. Scheduled mode then asks for a date and a time, while unscheduled
 * mode creates the inspection at once. The presenter supplies the template cursor through
 * setTemplateCursor and reports the created inspection through onCreateInspection. The page,
 * template, outline id and outline names survive recreation through the saved Bundle.
 */
package com.caldedor.mildred.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Template;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.InspectionDetailActivity;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.adapter.SimpleArrayAdapter;
import com.caldedor.mildred.ui.adapter.TemplateAdapter;
import com.caldedor.mildred.ui.controller.AddInspectionPresenter;
import com.caldedor.mildred.ui.controller.AddInspectionView;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

import org.threeten.bp.LocalDateTime;

/**
 * Creates an inspection of one asset, page by page: the template, then one of the template's
 * outlines (when it has any), then for a scheduled inspection the date and the time. An
 * unscheduled inspection opens as soon as it is made; the host, when it listens, is told either
 * way.
 */
@FragmentWithArgs
@RequiresPresenter(AddInspectionPresenter.class)
public class AddInspectionDialogFragment extends NucleusDialogFragment<AddInspectionPresenter>
    implements AddInspectionView {

  /**
   * Told about every inspection this dialog makes; optional for the host.
   */
  public interface AddInspectionListener {
    /**
     * Called after the presenter reports the new inspection, and in unscheduled mode after the
     * detail screen has been started.
     */
    void onInspectionAdded(Inspection inspection);
  }

  /**
   * Each number is also the page's position in the pager, in the order template, outline, date,
   * time; showPage relies on DATE and TIME being the two highest.
   */
  static final int PAGE_TEMPLATE = 0;
  static final int PAGE_OUTLINE = 1;
  static final int PAGE_DATE = 2;
  static final int PAGE_TIME = 3;

  private static final String STATE_PAGE = "page";
  private static final String STATE_TEMPLATE_ID = "template_id";
  private static final String STATE_OUTLINES = "outlines";
  private static final String STATE_OUTLINE_ID = "outline_id";

  /**
   * Set from the fragment arguments by FragmentArgs.inject in onCreate.
   */
  @Arg boolean addExistingInspectionPromptToInspectAppsFlag;
  @Arg String mFolderId;
  @Arg String mUserId;
  @Arg String mNewId;
  @Arg String mAssetId;
  @Arg @DialogMode int mDialogMode;

  // Bound by AddInspectionDialogFragment_ViewBinding.
  Toolbar mToolbar;
  ViewPager mViewPager;
  RecyclerView mTemplates;
  RecyclerView mTemplateOutlines;
  LinearLayout mDateSelect;
  LinearLayout mTimeSelect;
  LinearLayout mButtonbar;
  Button mBack;
  Button mNext;
  View mProgress;
  DatePicker mDate;
  TimePicker mTime;

  private Unbinder mUnbinder;
  private TemplateAdapter mTemplateAdapter;
  private AddInspectionListener mCallback;

  int mPage = PAGE_TEMPLATE;
  String mTemplateId;
  String mOutlineId;
  ArrayList<String> mOutlineNames = new ArrayList<>();

  public AddInspectionDialogFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentArgs.inject(this);
    if (savedInstanceState != null) {
      mPage = savedInstanceState.getInt(STATE_PAGE, PAGE_TEMPLATE);
      mTemplateId = savedInstanceState.getString(STATE_TEMPLATE_ID);
      // Restoring the names here lets onCreateView rebuild the outline rows when the dialog is
      // recreated on the outline page.
      mOutlineNames = savedInstanceState.getStringArrayList(STATE_OUTLINES);
      mOutlineId = savedInstanceState.getString(STATE_OUTLINE_ID);
    }
    if (!ViewUtil.isTablet(getResources())) {
      setStyle(STYLE_NORMAL, R.style.Theme_Mildred_FullScreenDialog);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_add_inspection, container, false);
    mUnbinder = ButterKnife.bind(this, view);

    MaterialMenuDrawable materialMenu =
        new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
    materialMenu.setIconState(MaterialMenuDrawable.IconState.X);
    mToolbar.setNavigationIcon(materialMenu);
    mToolbar.setNavigationOnClickListener(v -> dismiss());

    // Template rows are read through the presenter's content manager; a tap picks the template and
    // a long tap does nothing.
    mTemplateAdapter = new TemplateAdapter(getPresenter().getContentManager(), getActivity(),
        new ItemClickListener<Template>() {
          @Override
          public void onClick(ModelViewHolder<Template> holder) {
            onTemplateSelected(holder.getModelObject());
          }

          @Override
          public void onLongClick(ModelViewHolder<Template> holder) {
          }
        });
    mTemplates.setLayoutManager(new LinearLayoutManager(getActivity()));
    mTemplates.setAdapter(mTemplateAdapter);

    mTemplateOutlines.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The outline rows are built here as well as on each template pick, so a restored dialog shows
    // the rows it had.
    setOutlines(mOutlineNames);

    // A limit of PAGE_TIME, which is 3, keeps all four pages alive around any current page, so the
    // lists and pickers keep their state while the wizard moves.
    mViewPager.setOffscreenPageLimit(PAGE_TIME);
    mViewPager.setAdapter(new WizardPagerAdapter(mTemplates, mTemplateOutlines, mDateSelect, mTimeSelect) {
      @Override
      int currentPage() {
        return mPage;
      }
    });
    showPage(mPage);

    // On recreation the pickers keep the values they had; only a new dialog starts them from the
    // presenter's clock.
    if (savedInstanceState == null) {
      // The pickers start at the presenter's clock.
      final LocalDateTime now = getPresenter().now();
      // DatePicker months count from 0, so a LocalDateTime month of 3 becomes 2.
      mDate.updateDate(now.getYear(), now.getMonthValue() - 1, now.getDayOfMonth());
      mTime.setCurrentHour(now.getHour());
      mTime.setCurrentMinute(now.getMinute());
    }

    // Requested on every view creation because onDestroyView closes the previous cursor; the
    // answer comes back through setTemplateCursor.
    getPresenter().requestTemplateCursor(mFolderId);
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
    outState.putString(STATE_TEMPLATE_ID, mTemplateId);
    outState.putStringArrayList(STATE_OUTLINES, mOutlineNames);
    outState.putString(STATE_OUTLINE_ID, mOutlineId);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The adapter's cursor is closed with the view, before unbinding, and a new one is requested
    // when the view is built again.
    mTemplateAdapter.closeCursor();
    mUnbinder.unbind();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A host that does not implement the listener is accepted; onCreateInspection then simply
    // skips the call.
    if (activity instanceof AddInspectionListener) {
      mCallback = (AddInspectionListener) activity;
    }
  }

  // ---------------------------------------------------------------------------------------------
  // AddInspectionView

  @Override
  public void setTemplateCursor(Cursor templateCursor) {
    mTemplateAdapter.changeCursor(templateCursor);
  }

  @Override
  public void onCreateInspection(Inspection inspection) {
    // Only an unscheduled inspection opens its detail screen, with the inspection id and this
    // dialog's asset id; a scheduled one is only reported.
    if (mDialogMode == MODE_UNSCHEDULED) {
      // An inspection started now is filled in straight away.
      Intent intent = new Intent(getActivity(), InspectionDetailActivity.class);
      intent.putExtra(InspectionDetailActivity.EXTRA_INSPECTION_ID, inspection.getId());
      intent.putExtra(InspectionDetailActivity.EXTRA_ASSET_ID, mAssetId);
      startActivity(intent);
    }
    if (mCallback != null) {
      mCallback.onInspectionAdded(inspection);
    }
    dismiss();
  }

  // ---------------------------------------------------------------------------------------------
  // Pages

  void onTemplateSelected(Template template) {
    // A compact template cannot be used yet, so the toast is the only effect and the wizard stays
    // on the template page.
    if (template.isCompact()) {
      // Only the summary of the template is on the device; its sections arrive with the next
      // sync.
      Toast.makeText(getActivity(), R.string.add_inspection_template_not_loaded, Toast.LENGTH_SHORT).show();
      return;
    }
    mTemplateId = template.getId();
    // Clears any outline picked for an earlier template, so a template without outlines is created
    // with a null outline id.
    mOutlineId = null;
    Collection<String> outlines = template.getOutlineNames();
    setOutlines(outlines == null ? new ArrayList<>() : new ArrayList<>(outlines));
    // With no outlines the outline page is skipped, so a template with zero names leads straight
    // to the date page or to creation.
    if (mOutlineNames.isEmpty()) {
      afterOutline();
    } else {
      showPage(PAGE_OUTLINE);
    }
  }

  private void setOutlines(List<String> outlineNames) {
    // The copy keeps later changes to the caller's list out of the saved names. The rows are one
    // default row plus one per name, so 2 names give 3 rows.
    mOutlineNames = new ArrayList<>(outlineNames);
    // The first choice leaves the outline to the asset's floor plan.
    List<OutlineChoice> choices = new ArrayList<>();
    choices.add(new OutlineChoice(null, getString(R.string.add_inspection_outline_default)));
    for (String name : mOutlineNames) {
      choices.add(new OutlineChoice(name, name));
    }
    mTemplateOutlines.setAdapter(new SimpleArrayAdapter<OutlineChoice>(choices, choice -> {
      // Picking the default row sets mOutlineId to null; any other row sets the outline name as
      // the id.
      mOutlineId = choice.mOutlineId;
      afterOutline();
    }));
  }

  private void afterOutline() {
    // Scheduled mode needs a date and a time next; otherwise creation starts with no start time.
    if (mDialogMode == MODE_SCHEDULED) {
      showPage(PAGE_DATE);
    } else {
      createInspection(null);
    }
  }

  /**
   * Back mirrors the forward path. The date page returns to the template page when the outline
   * page was skipped, and the time page returns to the date page.
   */
  public void onBack() {
    switch (mPage) {
      case PAGE_TEMPLATE:
        dismiss();
        break;
      case PAGE_OUTLINE:
        showPage(PAGE_TEMPLATE);
        break;
      case PAGE_DATE:
        showPage(mOutlineNames.isEmpty() ? PAGE_TEMPLATE : PAGE_OUTLINE);
        break;
      default:
        showPage(PAGE_DATE);
        break;
    }
  }

  public void onNext() {
    // Only the date and time pages show Next; the other pages move on when a row is tapped.
    if (mPage == PAGE_DATE) {
      showPage(PAGE_TIME);
    } else if (mPage == PAGE_TIME) {
      // Adds 1 to the picker's 0-based month, so picker month 11 with the clock at 9:30 becomes
      // December at 09:30.
      createInspection(LocalDateTime.of(mDate.getYear(), mDate.getMonth() + 1, mDate.getDayOfMonth(),
          mTime.getCurrentHour(), mTime.getCurrentMinute()));
    }
  }

  /**
   * @param scheduledStart the local date and time of a scheduled inspection; null for one started
   *                       now
   */
  private void createInspection(LocalDateTime scheduledStart) {
    // The progress view shows and both buttons are disabled, so the same inspection is not
    // requested twice while the presenter runs.
    mProgress.setVisibility(View.VISIBLE);
    mBack.setEnabled(false);
    mNext.setEnabled(false);
    if (scheduledStart == null) {
      getPresenter().requestCreateInspection(mFolderId, mUserId, mAssetId, mNewId, mTemplateId, mOutlineId);
    } else {
      getPresenter().requestCreateScheduledInspection(mFolderId, mUserId, mAssetId, mNewId, mTemplateId,
          mOutlineId, scheduledStart);
    }
  }

  void showPage(int page) {
    mPage = page;
    mViewPager.getAdapter().notifyDataSetChanged();
    mViewPager.setCurrentItem(page, false);
    mBack.setText(page == PAGE_TEMPLATE ? R.string.add_dialog_cancel : R.string.add_dialog_back);
    // Pages 2 and 3 show Next, which is labelled Create on the time page; pages 0 and 1 hide it.
    mNext.setVisibility(page >= PAGE_DATE ? View.VISIBLE : View.GONE);
    mNext.setText(page == PAGE_TIME ? R.string.add_inspection_create : R.string.add_dialog_next);
    switch (page) {
      case PAGE_TEMPLATE:
        mToolbar.setTitle(R.string.add_inspection_choose_template);
        break;
      case PAGE_OUTLINE:
        mToolbar.setTitle(R.string.add_inspection_choose_outline);
        break;
      case PAGE_DATE:
        mToolbar.setTitle(R.string.add_inspection_choose_date);
        break;
      default:
        mToolbar.setTitle(R.string.add_inspection_choose_time);
        break;
    }
  }

  /**
   * A row of the outline page; a null outline id lets the floor plan decide.
   */
  static class OutlineChoice {
    /**
     * Null for the default row; otherwise the outline name, which also serves as the outline id.
     */
    final String mOutlineId;
    final String mLabel;

    OutlineChoice(String outlineId, String label) {
      mOutlineId = outlineId;
      mLabel = label;
    }

    @Override
    public String toString() {
      return mLabel;
    }
  }
}
