package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.Signatory;

/**
 * Callbacks fired by row clicks and overflow menu choices.
 */
public interface SignatoryAdaptor$SignatoryAdaptorListener {
    void convert(Signatory signatory);
    void delete(Signatory signatory);
    /**
     * The adapter always passes a null pin.
     */
    void signNow(Signatory signatory, String pin);
    void view(Signatory signatory);
}
