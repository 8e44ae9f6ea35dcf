/*
 * Shows the reports for one inspection in a dialog with a toolbar, a pull-to-refresh list and a
 * title that carries the report count. Arguments are injected in onCreate and views are bound in
 * onCreateView. The adapter is built in onActivityCreated, which on a first creation asks the
 * presenter for a cursor; setCursor is where a loaded cursor enters the list. While resumed, the
 * fragment listens on the sync bus for report events that drive the refresh spinner and show at
 * most one sync error dialog. A pull starts a forced sync when the device is online, and tapping a
 * report hands it to the host through ReportClickListener and closes the dialog.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.core.model.Report;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.BaseActivity;
import com.caldedor.mildred.ui.adapter.ItemClickListener;
import com.caldedor.mildred.ui.adapter.ModelViewHolder;
import com.caldedor.mildred.ui.adapter.ReportAdapter;
import com.caldedor.mildred.ui.controller.InspectionReportsPresenter;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import icepick.Icepick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

@FragmentWithArgs
@RequiresPresenter(a = InspectionReportsPresenter.class)
public class InspectionReportsDialogFragment extends NucleusDialogFragment<InspectionReportsPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Fragment tag for the sync error alert; looking it up before showing keeps a second copy from
     * opening.
     */
    private static final String REPORT_DIALOG_SYNC_ERROR = "report_dialog_sync_error";

    @BindView(R.id.inspection_report_swiperefresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.inspection_report_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.inspection_report_toolbar)
    Toolbar mToolbar;

    private Unbinder mUnbinder;

    private ReportAdapter mAdapter;

    @Arg
    String mFolderId;
    @Arg
    Account mAccount;
    @Arg
    String mInspectionId;
    /**
     * Set in onAttach from the host activity; report taps are forwarded to it.
     */
    ReportClickListener mCallback;

    public InspectionReportsDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
        // Icepick only restores fields when there is a saved bundle; on a fresh start there is
        // nothing to read.
        if (savedInstanceState != null) Icepick.restoreInstanceState(this, savedInstanceState);
        // Phones get a full-screen style and tablets a windowed one without an action bar; the
        // window size that matches each is applied in onStart.
        if (!ViewUtil.isTablet(getResources())) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_NoActionBar);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_inspection_report, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        initToolbar();
        return v;
    }

    private void initToolbar(){
        // This first title is replaced by the counted form once setCursor runs.
        mToolbar.setTitle(R.string.reports_header_init);
        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        materialMenu.a(MaterialMenuDrawable.IconState.ARROW);
        mToolbar.setNavigationIcon(materialMenu);
        // The navigation arrow only closes the dialog.
        mToolbar.setNavigationOnClickListener( v -> dismiss());
        mToolbar.setTitle(R.string.reports_header_init);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fix up Dialog so it doesn't cover the keyboard
        Dialog dialog = getDialog();
        if (dialog != null) {
            // On tablets the width wraps content and the height comes from ViewUtil; on phones the
            // window fills the screen, matching the full-screen style chosen in onCreate.
            if (ViewUtil.isTablet(getResources())) {
                int width = FrameLayout.LayoutParams.WRAP_CONTENT;
                int height = ViewUtil.getDialogHeight(getResources());
                dialog.getWindow().setLayout(width, height);
            } else {
                int width = FrameLayout.LayoutParams.MATCH_PARENT;
                int height = FrameLayout.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width, height);
            }
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The subscription is made on every resume and ends at PAUSE, so only one is live at a
        // time.
        RxSyncBus.getObservable(mAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(this.lifecycle(), FragmentEvent.PAUSE))
                .subscribe((Consumer<SyncEvent>) event -> {
                    // Skips the event when unbind has already cleared the bound views.
                    if (mSwipeRefreshLayout != null) {
                        if (event.getClazz().equals(Report.class)) {
                            // Type 0 turns the spinner on and type 1 turns it off. Type 2 shows
                            // the error message and then falls through into case 1, so an error
                            // also stops the spinner. Any other type leaves the spinner unchanged.
                            switch (event.getType()) {
                                case 0:
                                    mSwipeRefreshLayout.setRefreshing(true);
                                    break;
                                case 2:
                                    if (getFragmentManager().findFragmentByTag(REPORT_DIALOG_SYNC_ERROR) == null) {
                                        //noinspection ResourceType
                                        new AlertDialogFragmentBuilder(-1)
                                                .titleRes(R.string.sync_error_dialog_title)
                                                .message(event.getError().getMessage())
                                                .build()
                                                .show(getFragmentManager(), REPORT_DIALOG_SYNC_ERROR);
                                    }
                                case 1:
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    break;
                            }
                        } else {
                            // Events for any other model class also stop the spinner.
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, (Consumer<Throwable>) e -> Timber.d(e, "Unable to load / reload inspection report."));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // The adapter's cursor is closed together with the view; this depends on onActivityCreated
        // having created mAdapter.
        mAdapter.closeCursor();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A tap casts the row's model object to Report, forwards it to the host and closes the
        // dialog; long presses do nothing.
        mAdapter = new ReportAdapter(getPresenter().getContentManager(), getActivity(), new ItemClickListener<Report>() {
            @Override
            public void onClick(ModelViewHolder modelHolder) {
                mCallback.onSelectReport((Report) modelHolder.getModelObject());
                dismiss();
            }

            @Override
            public void onLongClick(ModelViewHolder modelViewHolder) {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);

        // Disable animations if the app is set using Settings->Disable Animations setting.
        if (!HIApplication.isAnimationsEnabled()) {
            mRecyclerView.setItemAnimator(null);
        }

        // After recreation from saved state, no new cursor request is made here.
        if (savedInstanceState == null) {
            getPresenter().requestCursor(mFolderId, mInspectionId);
        }
    }

    private void forceSync() {
        // The sync is aimed at the reports URI for this folder, under the fragment's account.
        SyncHelper.forceSync(mAccount, HpyUriProvider.getReportsUri(mFolderId).toString());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the host implements ReportClickListener, so a wrong host
            // becomes an error as soon as the fragment attaches.
            mCallback = (ReportClickListener) activity;
        } catch (ClassCastException e) {
            // The hosting activity did not implement our callback interface.
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onRefresh() {
        BaseActivity activity = (BaseActivity) getActivity();
        boolean connected = activity.readDataConnectionState();
        // Offline, the spinner started by the pull is switched off at once and a toast is shown;
        // online it stays on until a sync event turns it off.
        if (connected) {
            forceSync();
        } else {
            activity.showNoNetworkToast();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Swaps in the new cursor, stops the spinner and puts the row count into the title, so seven
     * rows give the format the number 7. Calling it before onActivityCreated would fail because
     * mAdapter would still be null.
     */
    public void setCursor(Cursor cursor) {
        mAdapter.swapCursor(cursor);
        mSwipeRefreshLayout.setRefreshing(false);
        mToolbar.setTitle(getString(R.string.reports_header, mAdapter.getItemCount()));
    }

    /**
     * Implemented by the host activity to receive the report the user picked.
     */
    public interface ReportClickListener {
        void onSelectReport(Report report);
    }
}
