/*
 * Shows a dialog listing report types to pick from, backed by an AddReportPresenter that loads the
 * types and handles the choice. onCreate injects dependencies and arguments and gives the account
 * to the presenter. onCreateView binds views and sets up the toolbar. onActivityCreated builds the
 * list and, on a fresh start only, gives the presenter the folder, inspection and workflow and
 * requests types, which return through setReportTypes. onStart sizes the window for tablet or
 * phone and passes the presenter its callback activity, and dismiss also notifies the presenter.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.Stroke;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.adapter.ReportTypeAdapter;
import com.caldedor.mildred.ui.controller.AddReportPresenter;
import com.caldedor.mildred.ui.controller.AddReportView;
import com.caldedor.mildred.ui.misc.AlertDialogFragment;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.caldedor.mildred.util.Bundlers.ReportWorkflowBundler;

import icepick.Icepick;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(AddReportPresenter.class)
@FragmentWithArgs
public class AddReportDialogFragment extends NucleusDialogFragment<AddReportPresenter> implements AddReportView {

    /**
     * Filled by FragmentArgs.inject in onCreate from the Bundle made by
     * AddReportDialogFragmentBuilder, where all four arguments are required.
     */
    @Arg
    String mFolderId;

    @Arg(bundler = ReportWorkflowBundler.class)
    ReportWorkflow mReportWorkflow;

    @Arg
    Account mAccount;

    @Arg
    String mInspectionId;

    @BindView(R.id.toolbar)
    Toolbar mToolbarView;

    @BindView(R.id.report_type_view)
    RecyclerView mReportTypeView;

    private Unbinder mUnbinder;

    private ReportTypeAdapter mReportTypeAdapter;

    /**
     * Disposed in onDestroyView. A disposed CompositeDisposable disposes anything added to it
     * afterwards, so it cannot be reused once the view is gone.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AddReportDialogFragment() {
    }

    /**
     * The presenter is notified after the dialog closes, whether dismiss comes from the toolbar's
     * X or from any other caller.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        getPresenter().dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are ready for whatever the
        // superclass does during creation.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedInstanceState);

        // Arguments must be injected before mAccount is read on the next line; otherwise the
        // presenter would receive null.
        FragmentArgs.inject(this);
        getPresenter().setAccount(mAccount);

        // Icepick state is restored only when the fragment is being recreated.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }

        // Phones get a full-screen input theme and tablets a dark dialog theme. setStyle has to
        // run here, before the dialog is created, to take effect.
        if (!ViewUtil.isTablet(getResources()))
            setStyle(STYLE_NORMAL, R.style.Theme_Mildred_InputDialog_Fullscreen);
        else
            setStyle(STYLE_NORMAL, R.style.Theme_Mildred_ReportDialog_Dark);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_add_report, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);

        initToolbar();


        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A tap outside the dialog does not close it, so a stray touch cannot discard the choice.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(int messageResId) {
        AlertDialogFragment fragment = new AlertDialogFragmentBuilder(0)
                .title("Error")
                .messageRes(messageResId)
                .positiveButtonRes(R.string.alert_ok).build();
        // Shown in the child fragment manager, so the alert belongs to this dialog rather than to
        // the activity.
        fragment.show(getChildFragmentManager(), null);
    }

    private void initToolbar() {
        // The navigation icon is drawn in its X state. Tapping it runs this fragment's dismiss,
        // which also notifies the presenter.
        MaterialMenuDrawable navButton = new MaterialMenuDrawable(getActivity(), Color.WHITE, Stroke.THIN);
        navButton.setIconState(MaterialMenuDrawable.IconState.X);
        mToolbarView.setNavigationIcon(navButton);
        mToolbarView.setNavigationOnClickListener(v -> dismiss());

        mToolbarView.setTitle(R.string.title_dialog_choose_report_type);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set on every start, so after the activity is recreated the presenter refers to the
        // current activity.
        getPresenter().setCallback(getActivity());

        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown embedded rather than as a dialog, and
        // then the window setup is skipped.
        if (dialog != null)
        {
            if (ViewUtil.isTablet(getResources())) {
                // On tablets the width follows the content and the height comes from
                // ViewUtil.getReportDialogHeight. Phones fill the screen, matching the full-screen
                // theme chosen in onCreate.
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, ViewUtil.getReportDialogHeight(getResources()));
            }
            else {

                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }


            // Lets the window shrink when the soft keyboard appears, rather than the keyboard
            // covering content.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so nothing may touch mToolbarView or
        // mReportTypeView until the next onCreateView.
        mUnbinder.unbind();
        mCompositeDisposable.dispose();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list is rebuilt on every call because the view is new each time. The presenter setup
        // below runs only without saved state, so a recreated fragment makes no new request for
        // report types.
        initReportTypeList();

        if (savedInstanceState == null) {
            // The folder id is handed over before the request and the workflow after it; this
            // order is kept from the fresh-start path.
            getPresenter().setFolderId(mFolderId);
            getPresenter().requestReportTypes(mInspectionId);
            getPresenter().setReportWorkflow(mReportWorkflow);
        }
    }

    private void initReportTypeList() {
        // A click on a type passes both this fragment and the clicked type to the presenter.
        mReportTypeAdapter = new ReportTypeAdapter(getContext(), type -> getPresenter().onReportTypeClicked(AddReportDialogFragment.this, type));
        mReportTypeView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReportTypeView.setAdapter(mReportTypeAdapter);
        // With animations turned off, removing the item animator makes list changes appear at
        // once.
        if (!HIApplication.isAnimationsEnabled())
            mReportTypeView.setItemAnimator(null);
    }

    @Override
    public void setReportTypes(List<ReportType> reportTypes) {
        // Relies on the adapter created in onActivityCreated; a call made before that point would
        // find mReportTypeAdapter null.
        mReportTypeAdapter.setReportTypes(reportTypes);
    }
}
