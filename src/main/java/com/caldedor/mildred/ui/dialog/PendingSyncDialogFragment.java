/*
 * Lists the account's queued remote sync operations, with a toolbar action that resets and
 * restarts sync and per-item retry and error views. Arguments are injected in onCreate, views are
 * bound in onCreateView, and the adapter is attached in onActivityCreated, which asks the
 * presenter to load data on a fresh start. The presenter then calls setHolder to push results into
 * the adapter. While the fragment is resumed, each sync event for the account triggers another
 * reload, and that subscription ends at pause. A host activity that implements Listener is told
 * when the dialog is dismissed.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.core.model.network.RemoteOperation;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.adapter.RemoteOperationAdapter;
import com.caldedor.mildred.ui.controller.PendingSyncPresenter;
import com.caldedor.mildred.ui.misc.AlertDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.caldedor.mildred.util.NetworkUtils;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import icepick.Icepick;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

@FragmentWithArgs
@RequiresPresenter(a = PendingSyncPresenter.class)
public class PendingSyncDialogFragment extends NucleusDialogFragment<PendingSyncPresenter>
        implements RemoteOperationAdapter.RemoteOperationListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.upload_details_button)
    Button mUploadDetailsButton;

    /**
     * Read in onCreateView to decide whether the upload-details button gets a click handler or is
     * hidden.
     */
    @Arg
    boolean mShowUploadDetails;

    /**
     * Account whose sync switches are checked and whose operations are loaded; it is filled from
     * the arguments in onCreate, so it is null before then.
     */
    @Arg
    Account mAccount;

    /**
     * Created in onActivityCreated, after the views exist; setHolder swaps data into it, so it
     * relies on that step having run.
     */
    RemoteOperationAdapter mAdapter;
    private Listener mListener;
    private Unbinder mUnbinder;

    public interface Listener {
        void onPendingSyncDialogDismissed();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mAccount or mShowUploadDetails are used; it throws if the fragment was
        // created without the builder's arguments.
        FragmentArgs.inject(this);
        // Phones get a separate dialog style here, while tablets keep the default and are sized in
        // onStart.
        if (!ViewUtil.isTablet(getResources())) {
            setStyle(STYLE_NORMAL, 2131886091);
        }
    }

    @SuppressLint("MissingPermission")
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131492944, container, false);
        // The unbinder is kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, rootView);

        //setup toolbar
        final MaterialMenuDrawable materialMenu =
                new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        // The icon is put in its arrow state, and tapping it only dismisses the dialog.
        materialMenu.a(MaterialMenuDrawable.IconState.ARROW);

        mToolbar.setNavigationIcon(materialMenu);
        mToolbar.setNavigationOnClickListener(v -> dismiss());
        mToolbar.setTitle(getString(2131821025));

        //sync button
        MenuItem menuItem = mToolbar.getMenu().add(0, 0, 0, "Sync");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(menuItem1 -> {

            // Sync counts as enabled only when both the global auto-sync switch and this account's
            // switch for the provider authority are on.
            boolean syncEnabled = ContentResolver.getMasterSyncAutomatically() &&
                                          ContentResolver.getSyncAutomatically(mAccount,
                                                  HpyUriProvider.CONTENT_AUTHORITY);
            if (syncEnabled) {
                Timber.i("Reset all sync operations");
                NetworkUtils.logNetworkStatus(getContext());
                // Operations are reset before local sync is requested; the list itself is not
                // reloaded here, so a refresh comes from the presenter or from a sync event while
                // resumed.
                getPresenter().resetAllRemoteOperations();

                //request local sync
                SyncHelper.requestLocalSync(mAccount);
            }
            else {

                //prompt user to enable sync
                new AlertDialog.Builder(getContext())
                        .setTitle(2131821023)
                        .setMessage(2131821022)
                        .setPositiveButton(2131820803,
                                (dialogInterface, i) -> {
                                    // Confirming turns on both switches tested above, so a later
                                    // tap takes the enabled path; sync is requested here without
                                    // the reset that path performs.
                                    ContentResolver.setMasterSyncAutomatically(true);
                                    ContentResolver.setSyncAutomatically(mAccount,
                                            HpyUriProvider.CONTENT_AUTHORITY, true);

                                    // Go ahead and initiate sync
                                    SyncHelper.requestLocalSync(mAccount);
                                })
                        .setNegativeButton(2131820719, (dialogInterface, i) -> {
                        })
                        .setCancelable(true)
                        .show();
            }
            // Returning true marks the menu click as handled for both branches.
            return true;
        });

        //setup the details button
        if (mShowUploadDetails) {
            // The info dialog is shown through the child fragment manager, so it belongs to this
            // dialog rather than to the host activity.
            mUploadDetailsButton.setOnClickListener(v -> new AlertDialogFragmentBuilder(68765144)
                    .titleRes(2131821027)
                    .messageRes(2131821024)
                    .positiveButtonRes(2131821014)
                    .negativeButtonRes(2131820719)
                    .build().show(getChildFragmentManager(), null));
        }
        else {
            mUploadDetailsButton.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(PendingSyncDialogFragment.this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (ViewUtil.isTablet(getResources())) {
                // Window size is set in onStart, once the dialog window exists: tablets get
                // content width and a computed height, phones fill the screen, and the soft-input
                // mode lets the window resize for the keyboard.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtil.getDialogHeight(getResources()));
            }
            else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload the pending operations whenever a sync event arrives
        RxSyncBus.getObservable(mAccount)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), FragmentEvent.PAUSE))
                .subscribe((Consumer<SyncEvent>) syncEvent -> {
                    // Each sync event reloads the whole list for the account; a new subscription
                    // is made on every resume and ends at PAUSE, and an error is only logged at
                    // verbose level and ends the stream.
                    getPresenter().reloadPresenter(mAccount);
                }, (Consumer<Throwable>) throwable -> Timber.v(throwable, "Unable to process restart of sync"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; a second unbind would throw, so this must pair
        // with exactly one bind.
        mUnbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is set only when the host activity implements it, so other hosts get no
        // callback.
        if (mListener != null) mListener.onPendingSyncDialogDismissed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Listener) mListener = (Listener) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // set up adapter
        mAdapter = new RemoteOperationAdapter(getActivity(), this);

        // actually set up recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // When animations are off app-wide, list changes are applied with no item animation.
        if (!HIApplication.isAnimationsEnabled()) {
            mRecyclerView.setItemAnimator(null);
        }

        // After recreation no load is requested here, so the list then depends on the presenter or
        // on later sync events.
        if (savedInstanceState == null) {
            getPresenter().reloadPresenter(mAccount);
        }
    }

    @SuppressWarnings("unused")
    public void setHolder(final PendingSyncPresenter.SyncEntitiesHolder holder) {
        // Posted to the UI thread because the presenter may call this from elsewhere; the title is
        // formatted with the holder's total count.
        getActivity().runOnUiThread(() -> {
            mAdapter.swapHolder(holder);
            mToolbar.setTitle(getString(2131821026, holder.getTotal()));
        });
    }

    @Override
    public void onRemoteOperationRetry(RemoteOperation remoteOperation) {
        // Adapter callbacks are forwarded to the presenter, and the list is left unchanged here.
        getPresenter().retryRemoteOperation(remoteOperation);
    }

    @Override
    public void onRemoteOperationErrorDetails(RemoteOperation remoteOperation) {
        // Shows the operation's stored error text under a fixed title with a single button.
        new AlertDialogFragmentBuilder(-1)
                .title("Sync Error")
                .positiveButtonRes(2131821014)
                .message(remoteOperation.getErrorText())
                .build().show(getChildFragmentManager(), null);
    }

    @Override
    public void onRemoteFileOperationsRetry() {
        getPresenter().retryRemoteFileOperation();
    }
}
