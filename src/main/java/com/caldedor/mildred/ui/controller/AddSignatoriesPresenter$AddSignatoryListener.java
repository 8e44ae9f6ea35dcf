package com.caldedor.mildred.ui.controller;

import com.caldedor.core.model.Signatory;

/**
 * Implemented by the activity hosting the signatory list; the presenter passes actions through to
 * it.
 */
public interface AddSignatoriesPresenter$AddSignatoryListener {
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
