/*
 * Shows an email form for sending a report, full-screen on phones and as a dialog on tablets. The
 * three recipient fields share one adapter that autocompletes from the device's email contacts.
 * The body starts with a template or greeting followed by a link placeholder. Arguments are
 * injected in onCreate, views are bound and filled in onCreateView, and they are released with the
 * contacts cursor in onDestroyView. Tapping Send completes any pending recipient input, hands
 * every field to the hosting Activity's SendReportListener and dismisses the dialog.
 */
package com.caldedor.mildred.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuDrawable.IconState;
import com.fernandocejas.arrow.strings.Strings;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.util.ViewUtil;
import com.caldedor.mildred.ui.view.ContactsCompletionView;
import com.caldedor.mildred.ui.view.Person;

import java.util.List;

@FragmentWithArgs
public class SendReportDialogFragment extends DialogFragment
                                      implements Toolbar.OnMenuItemClickListener {

    /**
     * The _ID column is included because a CursorAdapter needs an _id column; the name and address
     * columns feed both the list rows and the Person objects built in ContactAdapter.
     */
    @SuppressLint("InlinedApi")
    final static String[] PROJECTION = new String[] { // the contacts columns we will retrieve
            ContactsContract.CommonDataKinds.Email._ID,
            "display_name",
            ContactsContract.CommonDataKinds.Email.DATA1
    };

    /**
     * Drops rows whose address is the empty string; under SQL rules a NULL address also fails NOT
     * LIKE and is dropped.
     */
    private static final String SELECTION =
            ContactsContract.CommonDataKinds.Email.DATA1 + " NOT LIKE ''";

    // Contacts with a real name first, then those whose name is just an address
    private static final String ORDER =
            "CASE WHEN "
            + "display_name"
            + " NOT LIKE '%@%' THEN 1 ELSE 2 END, "
            + "display_name"
            + ", "
            + ContactsContract.CommonDataKinds.Email.DATA1
            + " COLLATE NOCASE";

    /**
     * Paired by position with TO_IDS, so the name goes to text1 and the address to text2 of
     * simple_list_item_2.
     */
    private static final String[] FROM_COLUMNS = {
            "display_name",
            ContactsContract.CommonDataKinds.Email.DATA1
    };

    private static final int[] TO_IDS = {
            android.R.id.text1, android.R.id.text2
    };

    /**
     * Appended to the initial body text and sent through onSendReport as part of the body string.
     */
    private static final String REPORT_LINK_PLACEHOLDER = "@reportlink@";

    @BindView(R.id.cc)
    ContactsCompletionView mCc;

    @BindView(R.id.bcc)
    ContactsCompletionView mBcc;

    @BindView(R.id.to)
    ContactsCompletionView mTo;

    @BindView(R.id.send_from)
    EditText mSendFrom;

    @BindView(R.id.subject)
    EditText mSubject;

    @BindView(R.id.body)
    EditText mBody;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Arg
    boolean mContactsAvailable;

    @Arg
    String mFromEmail;

    @Arg
    String mEmailTemplate;

    private MenuItem mSendItem;

    private SendReportListener mCallback; // container Activity must implement this interface

    private Unbinder mUnbinder;

    /**
     * Set only when contacts are available, so it stays null otherwise and onDestroyView checks it
     * before closing.
     */
    private Cursor mCursor;

    public SendReportDialogFragment() { }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be injected first because onCreateView reads them.
        FragmentArgs.inject(this);
        // The style is set here, before the dialog is created, so the theme takes effect.
        if (!ViewUtil.isTablet(getResources())) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_SendReportDialog_FullScreen);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; calling unbind a second time would throw, since the
        // binding clears itself.
        mUnbinder.unbind();
        if (mCursor != null) {
            mCursor.close();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_send_report, container, false);
        // Binding must happen before any of the view fields below are used.
        mUnbinder = ButterKnife.bind(this, view);

        MaterialMenuDrawable materialMenuDrawable = new MaterialMenuDrawable(getActivity(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
        materialMenuDrawable.a(IconState.ARROW);
        mToolbar.setNavigationIcon(materialMenuDrawable);

        mToolbar.setNavigationOnClickListener(v -> dismiss());
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setTitle(R.string.report);

        // The item reference is kept so that onMenuItemClick can recognise Send by identity.
        mSendItem = mToolbar.getMenu().add(getString(R.string.send));
        Drawable sendDrawable  = VectorDrawableCompat.create(getResources(), R.drawable.ic_send_white, null);
        mSendItem.setIcon(sendDrawable).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        initEmailAutocomplete();
        mSendFrom.setText(mFromEmail);
        initBody();

        // Asks the window to resize for the keyboard and to show the keyboard when the form opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return view;
    }

    private void initBody() {
        // The link is a localized prefix followed by the placeholder token, so a template "See
        // report" gives "See report " + prefix + "@reportlink@".
        String link = getString(R.string.placeholder_for_link_in_email) + REPORT_LINK_PLACEHOLDER;
        String initialEmailText;
        if (!Strings.b(mEmailTemplate)) {
            initialEmailText = mEmailTemplate + " " + link;
        } else {
            initialEmailText = "Hello, " + link;
        }
        mBody.setText(initialEmailText);
    }

    private void initEmailAutocomplete() {
        if (mContactsAvailable) {
            // The initial cursor lists all contacts with an address, in ORDER; the same adapter
            // instance serves To, Cc and Bcc.
            mCursor = getActivity().getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION, SELECTION, null, ORDER);
            SimpleCursorAdapter adapter = new ContactAdapter(getActivity(), android.R.layout.simple_list_item_2, mCursor, FROM_COLUMNS, TO_IDS, 0);
            adapter.setFilterQueryProvider(constraint -> getActivity().getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, PROJECTION,
                            ContactsContract.CommonDataKinds.Email.DATA1 + " LIKE ? OR "
                                    + "display_name" + " LIKE ?",
                            new String[] { constraint + "%", constraint + "%" }, ORDER));
            mTo.setAdapter(adapter);
            mCc.setAdapter(adapter);
            mBcc.setAdapter(adapter);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (ViewUtil.isTablet(getResources())) {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Replaces the whole soft input mode with adjust-resize alone, so the state-visible
            // flag set in onCreateView is not kept.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host Activity that does not implement SendReportListener causes a ClassCastException
        // here.
        mCallback = (SendReportListener) activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = false;
        if (item == mSendItem) {
            // Completion runs first so text typed into a recipient field but not yet turned into a
            // token can be included in the lists read below.
            performAutoCompletion();
            mCallback.onSendReport(
                    getEmails(mTo),
                    mSendFrom.getText().toString(),
                    getEmails(mCc),
                    getEmails(mBcc),
                    mSubject.getText().toString(),
                    mBody.getText().toString());
            dismiss();
            handled = true;
        }
        // Items other than Send return false.
        return handled;
    }

    private void performAutoCompletion() {
        mTo.performCompletion();
        mCc.performCompletion();
        mBcc.performCompletion();
    }

    /**
     * Maps the field's Person objects to their addresses in order; an empty field gives an empty
     * array.
     */
    private String[] getEmails(ContactsCompletionView completionView) {
        List<Person> objects = completionView.getObjects();

        String[] emails = new String[objects.size()];
        for (int i = 0; i < emails.length; i++) {
            emails[i] = objects.get(i).getEmail();
        }
        return emails;
    }

    public interface SendReportListener {

        void onSendReport(String[] to,
                                           String sendFrom,
                                           String[] cc,
                                           String[] bcc,
                                           String subject,
                                           String body);
    }

    class ContactAdapter extends SimpleCursorAdapter {

        public ContactAdapter(Context context,
                              int layout,
                              Cursor c,
                              String[] from,
                              int[] to,
                              int flags) {
            super(context, layout, c, from, to, flags);
        }

        @Override
        public Object getItem(int cursorPosition) {
            Cursor cursor = (Cursor)super.getItem(cursorPosition);
            int displayNameIndex = cursor.getColumnIndex("display_name");
            int dataIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1);
            return new Person(cursor.getString(displayNameIndex), cursor.getString(dataIndex));
        }
    }
}
