/*
 * Keeps the list of signatories shown on the add-signatories screen, built from a JSON map of id
 * to signatory and sorted by generation time. The JSON string comes in through setSignatories and
 * is kept with @State, so onCreate can rebuild the list after recreation. Actions from the adapter
 * are forwarded to the activity callback, and the list and view are updated after an add or a
 * confirmed delete. setCallback must be called before any action, and a list must be loaded before
 * a view is attached or a signatory added.
 */
package com.caldedor.mildred.ui.controller;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.core.model.Signatory;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.ui.adapter.SignatoryAdaptor;

import icepick.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddSignatoriesPresenter extends ContentPresenter<AddSignatoriesView>
        implements SignatoryAdaptor.SignatoryAdaptorListener {

    /**
     * Sorts by getGeneratedAt in ascending order, so the oldest signatory comes first.
     */
    static final Comparator<Signatory> SIGNATORY_COMPARATOR = (o1, o2) ->
            o1.getGeneratedAt().compareTo(o2.getGeneratedAt());

    private List<Signatory> mSignatories;
    private AddSignatoryListener mCallback;
    private Signatory mSelectedSignatory;
    @State
    String mSavedSignatures;

    /**
     * Starts as an empty set, so permission checks return false until setGrantedPermissions is
     * called.
     */
    private Set<String> mGrantedPermissions = Collections.emptySet();


    @Override
    protected void onCreate(Bundle bundle) {
        HIApplication.getInjector().inject(this);
        super.onCreate(bundle);
        // Only a recreated presenter rebuilds the list here; on first creation the list stays null
        // until setSignatories is called.
        if (bundle != null) {
            loadSignatories(mSavedSignatures);
        }
    }

    @Override
    protected void onTakeView(AddSignatoriesView view) {
        super.onTakeView(view);
        // Passes whatever list is current, which is null if nothing has been loaded.
        view.setSignatures(mSignatories);
    }

    public void setCallback(Activity activity) {
        // An activity that is not an AddSignatoryListener fails here with its own name in the
        // message, not on first use.
        try {
            mCallback = (AddSignatoryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " should never happen"
                    + " (must be AddSignatoryListener).");
        }

    }

    public Signatory addSignatory(AddSignatoriesView view, String name) {
        // The activity builds the signatory. It is appended at the end without re-sorting, and the
        // view gets the whole list.
        Signatory mSignatory = mCallback.createSignatory(name);
        if (mSignatories.add(mSignatory)) {
            view.setSignatures(mSignatories);
        } else {
            mSignatory = null;
        }
        return mSignatory;
    }

    public void setSignatories(String signatories) {
        // Later adds and deletes change only mSignatories, so a rebuild from this string shows the
        // list as it stood when it was set.
        mSavedSignatures = signatories;
        loadSignatories(signatories);
    }

    @Override
    public void signNow(Signatory signatory, String name) {
        mCallback.signNow(signatory, name);
    }

    @Override
    public void convert(Signatory signatory) {
        // Remembers the signatory so callers can fetch it later through getSelectedSignatory, then
        // starts signing with no local path.
        mSelectedSignatory = signatory;
        mCallback.signNow(signatory, null);
    }

    @Override
    public void delete(Signatory signatory) {
        // The signatory leaves the list only when the activity reports it deleted, and the view is
        // refreshed only while one is attached.
        if (mCallback.delete(signatory)) {
            mSignatories.remove(signatory);
            if (getView() != null) {
                getView().setSignatures(mSignatories);
            }
        }
    }

    @Override
    public void view(Signatory signatory) {
        mCallback.view(signatory);
    }

    private void loadSignatories(String signatures) {
        // Expects a JSON object keyed by signatory id, for example {"s1":{...},"s2":{...}}.
        Map<String, Signatory> signatories =
                GsonHelper.getLocalGson().fromJson(signatures,
                        new TypeToken<HashMap<String, Signatory>>() {
                        }.getType());
        mSignatories = new ArrayList<>(signatories.size());

        for (Map.Entry<String, Signatory> entry : signatories.entrySet()) {
            // Each map key becomes that signatory's id, so {"s1":{...}} yields a signatory with id
            // s1 whatever the object itself held.
            entry.getValue().setId(entry.getKey());
            mSignatories.add(entry.getValue());
        }
        // Map iteration order carries no meaning, so the list is sorted by generation time
        // afterwards.
        Collections.sort(mSignatories, SIGNATORY_COMPARATOR);
    }

    public Signatory getSelectedSignatory() {
        return mSelectedSignatory;
    }

    public void setGrantedPermissions(Set<String> grantedPermissions) {
        mGrantedPermissions = grantedPermissions;
    }

    public boolean hasAddSignatoryPermission() {
        // True only when the granted set holds exactly this permission string.
        return mGrantedPermissions.contains("inspect:report.addSignatory");
    }

    public interface AddSignatoryListener {
        /**
         * Creates a signatory.
         *
         * @param name of the Signatory
         */
        Signatory createSignatory(String name);

        /**
         * Called to directly draw the signature of a signatory.
         */
        void signNow(Signatory signatory, String localPath);

        /**
         * Called when a signatory is to be deleted.
         *
         * @return true if the signatory was deleted
         */
        boolean delete(Signatory signatory);

        /**
         * Called when a signatory is clicked.
         */
        void view(Signatory signatory);
    }
}
