package com.caldedor.mildred.ui.controller;

import android.graphics.Bitmap;

import com.caldedor.core.model.Signatory;

import org.threeten.bp.Instant;

public interface DrawSignaturesPresenter$DrawSignaturesListener
{
    /**
     * renameTo and reDateTo are null when the user left the name or date unchanged.
     */
    void saveDrawnSignature(final Signatory signatory, final Bitmap bitmap, final Instant now, final String renameTo, final Instant reDateTo);
    
    void updateSignatoryName(final Signatory signatory, final String signatoryName);
    
    void signLater();
}
