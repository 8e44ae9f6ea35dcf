/*
 * Base dialog for adding or editing an asset. Subclasses supply the layout, the title, how an
 * asset fills the views and how a new asset is made. On first creation the arguments choose the
 * mode, and on recreation Icepick restores the fields. onCreateView builds the toolbar with close
 * and save, then asks the presenter for the asset (edit) or only sets the folder (add). setAsset
 * stores the delivered asset. Save picks the stored or a freshly made asset and hands it to
 * onSave, which persists it through the presenter, dismisses the dialog and notifies the host
 * activity.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.caldedor.core.model.Asset;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.controller.AddEditAssetPresenter;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;

import icepick.Icepick;
import icepick.State;
import timber.log.Timber;

public abstract class AddEditAssetDialogFragment extends NucleusDialogFragment<AddEditAssetPresenter> implements Toolbar.OnMenuItemClickListener {
    public static final String ARG_FOLDER_ID = "folder_id";
    public static final String ARG_ACCOUNT = "account";
    public static final String ARG_ASSET_ID = "asset_id";
    public static final String ARG_NEW_ASSET_ID = "new_asset_id";

    private MenuItem mSaveItem;
    /**
     * Stays true until the first setAsset call and survives recreation, so the asset request and
     * the view fill each happen once.
     */
    protected @State boolean mFirstLoad = true;
    @State String mFolderId;
    @State String mNewAssetId;
    @State String mAssetId;
    @State Account mAccount;
    /**
     * Not in saved state, so it is empty again after recreation until setAsset runs.
     */
    private Asset mAsset;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * True when the arguments carry ARG_ASSET_ID; decides whether save uses mAsset or builds a new
     * asset.
     */
    @State boolean mEditMode;

    AddEditAssetDialogListener mCallback;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; later the saved fields win over the
        // arguments.
        if (savedInstanceState == null) {
            mFolderId = getArguments().getString(ARG_FOLDER_ID);
            mAccount = getArguments().getParcelable(ARG_ACCOUNT);
            // Only the key's presence counts, so a null asset id still selects edit mode.
            // newEditInstance puts ARG_ASSET_ID (edit); newInstance puts ARG_NEW_ASSET_ID (add).
            if (getArguments().containsKey(ARG_ASSET_ID)) {
                mEditMode = true;
                mAssetId = getArguments().getString(ARG_ASSET_ID);
                mNewAssetId = null;
            } else {
                mEditMode = false;
                mNewAssetId = getArguments().getString(ARG_NEW_ASSET_ID);
                mAssetId = null;
            }
        } else {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }

        // On phones the dialog gets a full-screen style. It is set here because a DialogFragment
        // style must be in place before its dialog is created.
        if (!ViewUtil.isTablet(getResources())) {
            setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then the window is
        // left alone.
        if (d != null) {
            if (ViewUtil.isTablet(getResources())) {
                // Tablets keep content width and take a fixed height from ViewUtil. Phones fill
                // the screen.
                d.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtil.getDialogHeight(getResources()));
            } else {
                d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Resizes the window for the soft keyboard so the lower fields stay reachable.
            d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    protected abstract
    @LayoutRes
    int getLayoutRes();

    protected abstract
    @StringRes
    int getTitleRes();

    protected abstract void updateAssetView(Asset asset);

    protected abstract Asset newAsset(String assetId);

    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // mToolbar and the subclass's bound fields are null until this bind, so nothing below may
        // run before it.
        mUnbinder = ButterKnife.bind(this, view);

        mToolbar.setTitle(getTitleRes());
        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        materialMenu.a(MaterialMenuDrawable.IconState.X);
        mToolbar.setNavigationIcon(materialMenu);
        mToolbar.setNavigationOnClickListener(v -> dismiss());
        mSaveItem = mToolbar.getMenu().add(Menu.NONE, R.id.menu_save, 0, R.string.menu_save);
        mSaveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(this);
        
        // Taps outside cannot close the dialog; only the close icon or a successful save dismisses
        // it.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        // Skipped after setAsset has run, so a recreated dialog does not request the asset again.
        if (mFirstLoad) {
            if (mEditMode) {
                getPresenter().requestAsset(mFolderId, mAssetId);
            } else {
                getPresenter().setFolderId(mFolderId);
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        // Only the save item is handled; false for any other item lets the toolbar treat it
        // normally.
        if (item == mSaveItem) {
            Asset asset = mAsset;
            // In add mode a new asset is built from mNewAssetId on every save, and mAsset is not
            // used.
            if (!mEditMode) {
                assert mNewAssetId != null;
                asset = newAsset(mNewAssetId);
            }

            onSave(asset);
            handled = true;
        }

        return handled;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement the listener; a failed cast is rethrown with the
        // activity's name in the message.
        try {
            mCallback = (AddEditAssetDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AddEditAssetDialogListener");
        }
    }

    protected void onSave(Asset asset) {
        // On success the dialog is dismissed and the host gets the asset id. On error the failure
        // is only logged, and the dialog stays open with the user's input.
        getPresenter().onAssetChanged(asset).subscribe(ignored -> {
            dismiss();
            mCallback.onAssetChanged(asset.getId());
        }, error -> Timber.e(error, "Saving asset failed"));
    }

    public void setAsset(Asset asset) {
        mAsset = asset;
        // Views are filled only on the first delivery, so a later delivery does not overwrite what
        // the user has typed.
        if (mFirstLoad) {
            updateAssetView(asset);
        }
        mFirstLoad = false;
    }

    public interface AddEditAssetDialogListener {
        void
        onAssetChanged(String assetId);
    }
}
