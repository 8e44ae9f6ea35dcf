/*
 * Shows a dialog where the user reviews signatories and adds a new one. A Nucleus presenter holds
 * the list and the permission rules. onCreateView reads the builder's arguments, gives the
 * permissions to the presenter and seeds it with the serialised signatures. The presenter then
 * pushes the list back through setSignatures into the adapter. Adding a signatory goes to the
 * presenter, may start signing, and always closes the dialog. Back press and the toolbar close
 * icon share one exit check that may show a warning dialog instead of closing.
 */
package com.caldedor.mildred.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.fernandocejas.arrow.strings.Strings;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.core.model.Signatory;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.adapter.SignatoryAdaptor;
import com.caldedor.mildred.ui.controller.AddSignatoriesPresenter;
import com.caldedor.mildred.ui.controller.AddSignatoriesView;
import com.caldedor.mildred.ui.misc.WarningDialogFragmentBuilder;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.caldedor.mildred.util.Bundlers;
import com.jakewharton.rxbinding2.widget.RxTextView;

import icepick.Icepick;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Set;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

@RequiresPresenter(a = AddSignatoriesPresenter.class)
@FragmentWithArgs
public class AddSignatoriesDialogFragment extends NucleusDialogFragment<AddSignatoriesPresenter> implements AddSignatoriesView {

    @BindView(R.id.fragment_add_signatories_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.added_signatory_list)
    RecyclerView mSignatoriesListView;

    @BindView(R.id.fragment_simple_dialog_text_field)
    EditText mNewSignatoryTextField;

    @BindView(R.id.add_signatory_button)
    Button mAddButton;

    /**
     * The bundler class must match the one AddSignatoriesDialogFragmentBuilder uses to write this
     * set. The same set goes to both the presenter and the adapter.
     */
    @Arg(bundler = Bundlers.PermissionSetArgBundler.class)
    Set<String> mGrantedPermissions;

    /**
     * The builder stores a primitive boolean, so after injection this is never null when the exit
     * checks unbox it.
     */
    @Arg
    Boolean mConfirmExit;

    /**
     * This is given to the presenter only on a fresh creation; see the savedInstanceState check in
     * onCreateView.
     */
    @Arg
    String mSerialisedSignatures;

    private Unbinder mUnbinder;

    private SignatoryAdaptor mSignatoryAdaptor;

    /**
     * Holds the text-change subscription so that onDestroyView can end it along with the view
     * bindings.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    public AddSignatoriesDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones and tablets get different dialog styles, and onStart also sizes the window
        // differently for each.
        if (!ViewUtil.isTablet(getResources())) {
            setStyle(DialogFragment.STYLE_NORMAL, 2131886103);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, 2131886098);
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
        // Nulls the view fields set by ButterKnife.bind in onCreateView. Calling unbind a second
        // time would throw.
        mUnbinder.unbind();
        mDisposable.dispose();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overriding onBackPressed applies the same exit rule as the toolbar click. When
        // confirmation is on and Strings.d holds for the typed text, a warning dialog is shown and
        // this dialog stays open.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (mConfirmExit && Strings.d(mNewSignatoryTextField.getText())) {
                    new WarningDialogFragmentBuilder(123454789)
                        .theme(2131886098)
                        .tag("add_signatories_fragment")
                        .titleRes(2131820814)
                        .warningTextRes(2131820813)
                        .continueButtonRes(2131820812)
                        .build()
                        .show(getFragmentManager(), null);
                } else {
                    dismiss();
                }
            }
        };
        // Outside taps don't close the dialog, so the only exits are back, the toolbar icon and
        // the add button.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View rootView = inflater.inflate(2131492936, container, false);
        // This must run first, because every view field used below is null until bound.
        mUnbinder = ButterKnife.bind(this, rootView);

        // Fills mGrantedPermissions, mConfirmExit and mSerialisedSignatures, which the presenter
        // call on the next line needs.
        FragmentArgs.inject(this);
        getPresenter().setGrantedPermissions(mGrantedPermissions);

        // Without the add permission, the text field and the button are both hidden and disabled,
        // leaving only the list.
        final boolean hasAddSignatoryPermission = getPresenter().hasAddSignatoryPermission();
        mNewSignatoryTextField.setVisibility(hasAddSignatoryPermission ? View.VISIBLE : View.GONE);
        mNewSignatoryTextField.setEnabled(hasAddSignatoryPermission);
        mAddButton.setVisibility(hasAddSignatoryPermission ? View.VISIBLE : View.GONE);
        mAddButton.setEnabled(hasAddSignatoryPermission);

        // The adapter gets the presenter and the same permission set. Its rows are filled later
        // through setSignatures.
        mSignatoryAdaptor = new SignatoryAdaptor(getPresenter(), getContext(), mGrantedPermissions);
        mSignatoriesListView.setAdapter(mSignatoryAdaptor);
        mSignatoriesListView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With app animations off, removing the item animator makes list changes appear instantly.
        if (!HIApplication.isAnimationsEnabled()) {
            mSignatoriesListView.setItemAnimator(null);
        }

        // Each text change maps to whether the field is non-empty. For example, typing one
        // character switches the button to the first label, and clearing the field switches it
        // back. Errors are only logged.
        mDisposable.add(RxTextView.textChangeEvents(mNewSignatoryTextField)
            .map(event -> event.text().length() > 0)
            .subscribe((Consumer<Boolean>) isEntered -> {
                    if (isEntered) {
                        mAddButton.setText(2131821148);
                    } else {
                        mAddButton.setText(2131820626);
                    }
                }, (Consumer<Throwable>) error -> Timber.d(error, "Error adding signature")));

        mToolbar.setTitle(2131820672);
        final MaterialMenuDrawable menuDrawable = new MaterialMenuDrawable(getContext(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        menuDrawable.a(MaterialMenuDrawable.IconState.X);
        mToolbar.setNavigationIcon(menuDrawable);
        // Uses the same confirm-or-dismiss logic as the dialog's back handler.
        mToolbar.setNavigationOnClickListener(v -> {
            if (mConfirmExit && Strings.d(mNewSignatoryTextField.getText())) {
                new WarningDialogFragmentBuilder(123454789)
                    .theme(2131886098)
                    .tag("add_signatories_fragment")
                    .titleRes(2131820814)
                    .warningTextRes(2131820813)
                    .continueButtonRes(2131820812)
                    .build()
                    .show(getFragmentManager(), null);
            } else {
                dismiss();
            }
        });



        // A restored dialog skips this, so the original arguments don't overwrite the list the
        // presenter already holds.
        if (savedInstanceState == null) {
            //Not restored
            getPresenter().setSignatories(mSerialisedSignatures);
        }

        // Opens the keyboard at once and resizes the window around it. onStart later sets only the
        // resize flag.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return rootView;
    }

    /*
        AddSignatoriesView interface
     */
    @Override
    public void setSignatures(List<Signatory> signatories) {
        // Called by the presenter through AddSignatoriesView whenever the list changes.
        mSignatoryAdaptor.setSignatories(signatories);
    }

    /*
        End AddSignatoriesView interface
     */

    @OnClick(R.id.add_signatory_button)
    void onAddSignatory() {
        // The text is trimmed first, so "  abc  " is passed as "abc". A null result is treated as
        // a save failure.
        final Signatory signatory = getPresenter().addSignatory(this,
            mNewSignatoryTextField.getText().toString().trim());

        if (signatory != null) {
            mNewSignatoryTextField.setText(null);

            // A blank signatory is only added. Signing starts only for a non-blank one.
            if (!signatory.isBlank()) {
                // this can initiate sign now
                getPresenter().signNow(signatory, null);
            }
        } else {
            showSavingError();
        }

        // Runs on both paths, so the dialog closes even after the error toast.
        dismiss();
    }

    /**
     * Receives a serialised signatory and applies it to the presenter's currently selected
     * signatory.
     */
    public void onConvertSignatory(String serialisedSignatory) {
        if (getPresenter().getSelectedSignatory() == null) {
            Timber.e("Unable to retrieve selected signatory to update their name on conversion. Need to consider what to do here.");
            Toast.makeText(getContext(), "Unable to retrieve selected signatory to update their name on conversion.", Toast.LENGTH_SHORT).show();
        } else {

            final Signatory signatory = getPresenter().getSelectedSignatory();

            // Signing starts, and the dialog closes, only when Strings.c holds for the name.
            // Otherwise the saving error is shown and the dialog stays open.
            if (signatory != null && Strings.c(signatory.getName())) {
                getPresenter().signNow(signatory, serialisedSignatory);
                dismiss();
            } else {
                showSavingError();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Re-pointed on every start, so after the activity is recreated the presenter reports to
        // the current activity.
        getPresenter().setCallback(getActivity());

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Tablets wrap the content, while phones fill the screen.
            if (ViewUtil.isTablet(getResources())) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void showSavingError() {
        // Called by the presenter through the view interface and also by this fragment's own
        // failure paths.
        Toast.makeText(getContext(), 2131821152, Toast.LENGTH_SHORT).show();
    }
}
