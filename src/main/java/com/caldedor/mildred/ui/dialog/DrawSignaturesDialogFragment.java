/*
 * Shows a dialog where a signatory's handwritten signature is either drawn on an InkView or, once
 * the signatory is signed, shown read-only, together with the signer's name and signing date.
 * newInstance packs the flags and the signatory as JSON into arguments through the builder; they
 * are injected back into fields in onCreate and onCreateView, and the signing date survives
 * recreation through Icepick state. On first creation the JSON is handed to the presenter, which
 * fills the views through applySignatory and setSignatureBitmap, while menu actions forward save,
 * sign-later and name updates back to it. Name and date edits open separate input and date-picker
 * dialogs, and public methods let outside code apply a new name or date or complete a confirmed
 * save.
 */
package com.caldedor.mildred.ui.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.balysv.materialmenu.MaterialMenuDrawable.Stroke;
import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.strings.Strings;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.model.Signatory;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.controller.DrawSignaturesPresenter;
import com.caldedor.mildred.ui.controller.DrawSignaturesView;
import com.caldedor.mildred.ui.misc.DatePickerDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.InputDialogFragmentBuilder;
import com.caldedor.mildred.ui.misc.WarningDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.simplify.ink.InkView;
import com.simplify.ink.InkView.InkListener;

import icepick.Icepick;
import icepick.State;

import nucleus5.factory.RequiresPresenter;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import timber.log.Timber;

@RequiresPresenter(DrawSignaturesPresenter.class)
@FragmentWithArgs
public class DrawSignaturesDialogFragment extends NucleusDialogFragment<DrawSignaturesPresenter> implements
    Toolbar.OnMenuItemClickListener, DrawSignaturesView, InkListener {

    /**
     * Medium localized date only, so the time of day is never displayed.
     */
    static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);

    /**
     * Public ids passed to the name-input and date-picker dialog builders.
     */
    public static final int EDIT_NAME_DRAW_SIG_DIALOG_ID = 34645645;
    public static final int EDIT_DATE_DRAW_SIG_DIALOG_ID = 34987539;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.view_switcher)
    ViewSwitcher mViewSwitcher;

    @BindView(R.id.view_signature_draw)
    InkView mSignatureDrawView;

    @BindView(R.id.view_signature_read_only)
    ImageView mSignatureReadOnlyView;

    @BindView(R.id.view_signatory_name)
    TextView mSignatoryNameView;

    @BindView(R.id.view_signature_date)
    TextView mSignatureDateView;

    /**
     * These menu items are looked up only when editable; otherwise they stay null and
     * onMenuItemClick bails out before comparing against them.
     */
    MenuItem mSaveItem;

    MenuItem mClearItem;

    MenuItem mSignLaterItem;

    MenuItem mEditNameItem;

    MenuItem mEditDateItem;

    /**
     * Exit warnings appear only when this is true, the dialog is editable and something has been
     * drawn.
     */
    @Arg
    boolean mConfirmExit;

    /**
     * When true, Save opens a warning dialog instead of saving, and the save then goes through
     * finishSave.
     */
    @Arg
    boolean mConfirmSave;

    /**
     * Set by newInstance to true only when the signatory has no signed-at time.
     */
    @Arg
    boolean mEditable;

    /**
     * Starts as the presenter's current time in onCreate and is later replaced by restored state,
     * the signatory's user-signed date or a picked date; this value is what gets saved.
     */
    @State
    Instant mCachedSignedDate;

    /**
     * Signatory serialized with the local Gson and handed to the presenter only on first creation.
     */
    @Arg
    String mSignatoryJson;

    /**
     * Caller-supplied name; onCreateView and applySignatory each check this value to decide
     * whether it or the signatory's own name is shown.
     */
    @Arg
    String mUpdatedName;

    private Unbinder mUnbinder;

    /**
     * Toggled by the InkView listener callbacks and not kept in saved state, so it starts false on
     * each new instance.
     */
    boolean mSignatureDrawn;

    /**
     * Editable follows the signatory's signed-at time; for an already signed signatory editable is
     * false and the following check is given updatedName == null, so a signed signatory may not be
     * renamed.
     */
    public static DrawSignaturesDialogFragment newInstance(boolean confirmExit, boolean confirmSave, @NonNull Signatory signatory,
                                                           @Nullable String updatedName) {
        boolean editable = signatory.getSignedAt() == null;

        if (!editable) {
            Preconditions.a(updatedName == null);
        }

        if (Strings.c(signatory.getName())) {
            // Signatory was created with empty name, so must provide it.
            Preconditions.a(editable && updatedName != null);
        }

        return new DrawSignaturesDialogFragmentBuilder(confirmExit, confirmSave, editable,
            GsonHelper.getLocalGson().toJson(signatory), updatedName)
            .build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default date is assigned before the Icepick restore so a saved date overwrites it;
        // swapping the order would discard the restored value.
        mCachedSignedDate = getPresenter().getNow();

        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }

        // Arguments are injected here and again in onCreateView from the same Bundle; injection
        // throws if any argument key is missing.
        FragmentArgs.inject(this);

        // Phones get the full-screen signature theme and tablets the plain dialog theme; onStart
        // sizes the window to match.
        if (!ViewUtil.isTablet(getResources())) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DrawSignatureFragmentTheme);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogTheme);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mUnbinder comes from onCreateView; unbinding clears the bound view fields and the click
        // listeners.
        mUnbinder.unbind();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses follow the same rule as the toolbar navigation: with edits allowed, exit
        // confirmation on and ink drawn, a warning dialog is shown instead of closing.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (mEditable && mConfirmExit && mSignatureDrawn) {
                    new WarningDialogFragmentBuilder(123454789)
                        .theme(R.style.DialogTheme)
                        .tag("draw_signature_fragment")
                        .titleRes(R.string.confirm_exit_save)
                        .warningTextRes(R.string.exit_save_popup_warning)
                        .continueButtonRes(R.string.exit)
                        .build()
                        .show(getFragmentManager(), null);
                } else {
                    super.onBackPressed();
                }
            }
        };

        // Outside taps cannot close it, so a drawing is only left through back, navigation or a
        // menu action.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_draw_signature, container, false);

        mUnbinder = ButterKnife.bind(this, root);
        FragmentArgs.inject(this);

        MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getContext(), Color.WHITE, Stroke.THIN);

        // The icon state passed follows mEditable: X when the signature can be edited, ARROW when
        // it is read-only.
        if (mEditable) {
            materialMenu.a(IconState.X);
        } else {
            materialMenu.a(IconState.ARROW);
        }

        mToolbar.setNavigationIcon(materialMenu);
        // Navigation taps go through onNavigationClick, which applies the exit-warning rule.
        mToolbar.setNavigationOnClickListener(v -> onNavigationClick(v));

        if (mEditable) {
            mToolbar.inflateMenu(R.menu.draw_signature_popup);
            mToolbar.setOnMenuItemClickListener(this);

            if (Strings.d(mUpdatedName)) {
                mSignatoryNameView.setText(mUpdatedName);
            }

            mSaveItem = mToolbar.getMenu().findItem(R.id.menu_save);
            mClearItem = mToolbar.getMenu().findItem(R.id.menu_clear);
            mSignLaterItem = mToolbar.getMenu().findItem(R.id.menu_sign_later);
            mEditNameItem = mToolbar.getMenu().findItem(R.id.menu_edit_name);
            mEditDateItem = mToolbar.getMenu().findItem(R.id.menu_edit_date);

            // The switcher toggles between its two children, so it is flipped only when the wanted
            // view is not already showing; an unconditional flip after recreation could land on
            // the wrong one.
            if (mViewSwitcher.getCurrentView() != mSignatureDrawView) {
                mViewSwitcher.showPrevious();
            }

            mSignatureDrawView.setColor(ContextCompat.getColor(getContext(), android.R.color.black));
            // Stroke width varies between 1.5 and 6.
            mSignatureDrawView.setMinStrokeWidth(1.5f);
            mSignatureDrawView.setMaxStrokeWidth(6f);
            // Registering the fragment as listener is what drives mSignatureDrawn.
            mSignatureDrawView.addListener(this);
        } else {
            if (mViewSwitcher.getCurrentView() != mSignatureReadOnlyView) {
                mViewSwitcher.showNext();
            }
        }

        // The instant is formatted in the device zone, so an instant at midnight UTC shows as the
        // previous day in a zone behind UTC.
        mSignatureDateView.setText(DATE_TIME_FORMATTER.format(mCachedSignedDate.atZone(ZoneId.systemDefault())));
        mSignatureDateView.setEnabled(mEditable);
        mSignatoryNameView.setEnabled(mEditable);

        // The signatory JSON goes to the presenter only on first creation; after recreation it is
        // not sent again.
        if (savedInstanceState == null) {
            getPresenter().setSignatory(mSignatoryJson);
        }

        // Resize plus visible keyboard here; onStart later sets ADJUST_RESIZE alone, replacing
        // this mode.
        getDialog().getWindow().setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return root;
    }

    void onNavigationClick(View v) {
        if (mEditable && mConfirmExit && mSignatureDrawn) {
            new WarningDialogFragmentBuilder(123454789)
                .tag("draw_signature_fragment")
                .theme(R.style.DialogTheme)
                .titleRes(R.string.confirm_exit_save)
                .warningTextRes(R.string.exit_save_popup_warning)
                .continueButtonRes(R.string.exit)
                .build()
                .show(getFragmentManager(), null);
        } else {
            dismiss();
        }
    }

    /**
     * Fills the views from a loaded signatory; the check requires a name from either the signatory
     * or mUpdatedName.
     */
    @Override
    public void applySignatory(Signatory signatory, Bitmap signatureBitmap) {
        Preconditions.b(signatory.getName() != null || Strings.d(mUpdatedName));

        if (Strings.c(mUpdatedName)) {
            mSignatoryNameView.setText(signatory.getName());
        }

        // An unsigned signatory keeps the signature title and the cached date, while a signed one
        // gets another title and its user-signed date replaces the cached date on screen.
        if (signatory.getSignedAt() == null) {
            mToolbar.setTitle(R.string.signature);
        } else {
            mToolbar.setTitle(R.string.mail_to_signatory);
            mCachedSignedDate = signatory.getUserSignedAt();
            mSignatureDateView.setText(DATE_TIME_FORMATTER.format(mCachedSignedDate.atZone(ZoneId.systemDefault())));
        }

        // The bitmap goes into the read-only view only when the signatory has an image id.
        if (signatory.getImageId() != null) {
            mSignatureReadOnlyView.setImageBitmap(signatureBitmap);
        }
    }

    @OnClick(R.id.view_signatory_name)
    public void onSignatureNameClick() {
        // Opens the same name-input dialog, with the same id, as the edit-name menu item; the name
        // view is disabled when not editable.
        new InputDialogFragmentBuilder(EDIT_NAME_DRAW_SIG_DIALOG_ID)
            .titleRes(R.string.report_type)
            .theme(R.style.DialogTheme)
            .positiveButtonRes(R.string.signature)
            .negativeButtonRes(R.string.cancel)
            .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
            .build()
            .show(getFragmentManager(), null);
    }

    @OnClick(R.id.view_signature_date)
    public void onSignatureDateClick() {
        launchEditDateDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Hands the current drawing to the presenter, while Icepick stores only the cached date in
        // the Bundle.
        getPresenter().setSignatureBitmap(mSignatureDrawView.getBitmap());
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The menu is inflated only in editable mode, so any click here otherwise is logged and
        // refused.
        if (!mEditable) {
            Timber.e("Shouldn't be a menu or be attempting to perform an action in non-editable state.");
            return false;
        }

        // Items are compared by identity with those looked up in onCreateView.
        if (item == mSaveItem) {
            // With confirmation on, the warning offers save or delay; without it the trimmed name,
            // e.g. " Lee " as "Lee", and the cached date are saved at once and the dialog closes.
            if (mConfirmSave) {
                new WarningDialogFragmentBuilder(987654654)
                    .tag("draw_signature_fragment")
                    .theme(R.style.DialogTheme)
                    .titleRes(R.string.confirm_save_save)
                    .continueButtonRes(R.string.report_save)
                    .cancelButtonRes(R.string.confirm_save_delay_save)
                    .warningTextRes(R.string.confirm_save_delay_save_dialog_text)
                    .build()
                    .show(getFragmentManager(), null);
            } else {
                Bitmap signatureBitmap = mSignatureDrawView.getBitmap();
                getPresenter().saveDrawnSignature(signatureBitmap, mSignatoryNameView.getText().toString().trim(), mCachedSignedDate);
                dismiss();
            }
        } else if (item == mClearItem) {
            mSignatureDrawView.clear();
        } else if (item == mSignLaterItem) {
            // The trimmed name is stored before sign-later runs and before the dialog is
            // dismissed.
            getPresenter().updateSignatoryName(mSignatoryNameView.getText().toString().trim());
            getPresenter().signLater();
            dismiss();
        } else if (item == mEditNameItem) {
            new InputDialogFragmentBuilder(EDIT_NAME_DRAW_SIG_DIALOG_ID)
                .titleRes(R.string.report_type)
                .theme(R.style.DialogTheme)
                .positiveButtonRes(R.string.signature)
                .negativeButtonRes(R.string.cancel)
                .inputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .build()
                .show(getFragmentManager(), null);
        } else if (item == mEditDateItem) {
            launchEditDateDialog();
        } else {
            Timber.w("An unknown action was selected.");
            return false;
        }

        return true;
    }

    private void launchEditDateDialog() {
        Instant curDate;

        // The picker opens on the presenter's signatory's user-signed date when present, otherwise
        // on the cached date, and is given the current time as toDate.
        if (getPresenter().getSignatory().getUserSignedAt() != null) {
            curDate = getPresenter().getSignatory().getUserSignedAt();
        } else {
            curDate = mCachedSignedDate;
        }

        new DatePickerDialogFragmentBuilder(EDIT_DATE_DRAW_SIG_DIALOG_ID, curDate)
            .theme(R.style.DatePickerTheme)
            .toDate(getPresenter().getNow())
            .build()
            .show(getFragmentManager(), null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The hosting activity becomes the presenter's callback on every start.
        getPresenter().setCallback(getActivity());

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Tablets wrap the width with a fixed height from ViewUtil; phones fill the screen.
            if (ViewUtil.isTablet(getResources())) {
                int width = ViewGroup.LayoutParams.WRAP_CONTENT;
                int height = ViewUtil.getDialogHeight(getResources());
                dialog.getWindow().setLayout(width, height);
            } else {
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setLayout(width, height);
            }

            // Replaces the mode set in onCreateView, dropping the visible-keyboard flag.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void showSavingError() {
        Toast.makeText(getContext(), R.string.error_saving_signature, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingError() {
        Toast.makeText(getContext(), R.string.error_loading_signatory, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setSignatureBitmap(Bitmap bitmap) {
        // Posted to the view's queue, so the bitmap is drawn at the top-left corner after the
        // current UI work finishes rather than immediately.
        mSignatureDrawView.post(() -> mSignatureDrawView.drawBitmap(bitmap, 0f, 0f, null));
    }

    public void updateSignatoryName(String name) {
        mSignatoryNameView.setText(name);
    }

    /**
     * The month is zero-based: month 0 becomes withMonth(1). The time of day comes from now in the
     * device zone, and setting the day last means that if withMonth clamps day 31 to a shorter
     * month, the chosen day still replaces it.
     */
    public void updateSignatureSignedDate(int year, int month, int dayOfMonth) {
        ZonedDateTime selectedLocalDate = getPresenter().getNow()
            .atZone(ZoneId.systemDefault())
            .withYear(year)
            .withMonth(month + 1)
            .withDayOfMonth(dayOfMonth);

        mSignatureDateView.setText(DATE_TIME_FORMATTER.format(selectedLocalDate));
        mCachedSignedDate = selectedLocalDate.toInstant();
    }

    /**
     * Same steps as saving without confirmation, exposed for the confirmed-save path.
     */
    public void finishSave() {
        Bitmap signatureBitmap = mSignatureDrawView.getBitmap();
        getPresenter().saveDrawnSignature(signatureBitmap, mSignatoryNameView.getText().toString().trim(), mCachedSignedDate);
        dismiss();
    }

    @Override
    public void onInkClear() {
        // Clearing the ink turns off the exit warning until something is drawn again.
        mSignatureDrawn = false;
    }

    @Override
    public void onInkDraw() {
        mSignatureDrawn = true;
    }
}
