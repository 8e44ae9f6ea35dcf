/*
 * Display callbacks the add-signatories presenter uses to show its current signatory list.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.model.Signatory;

import java.util.List;

public interface AddSignatoriesView {
    void setSignatures(List<Signatory> e);

    void showSavingError();
}
